#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources): $1 = target dir, $2 = project dir.
# target/aars-main.txt / aars-test.txt: ':'-separated AAR paths written by dependency:build-classpath.
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) goes to target/classes (main) or target/test-classes (test-only AARs)
#  2. aapt (Debian's, against Debian's framework-res.apk): app res + every main AAR's res -> R.java, target/resources.ap_
#  3. each library package gets an R whose inner classes extend the app's R (same ids, nothing to recompile twice)
#  4. com/android/tools/test_config.properties tells Robolectric where the manifest and the resource APK are
set -euo pipefail
T=$1; B=$2; M=$B/src/main/AndroidManifest.xml; G=$T/generated-sources/aapt
P=$T/test-classes/com/android/tools/test_config.properties   # written last: also the up-to-date stamp
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
if [ -f "$P" ] && [ -z "$(find "$B/pom.xml" "$B/aar.sh" "$M" "$B/src/main/res" "$B/src/main/assets" -newer "$P" | head -1)" ]; then exit 0; fi
rm -rf "$T/aar" "$G"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$G"
res=(); pkgs=()
unpack() { # $1 = aar, $2 = classes dir, $3 = yes to compile its res
  local d="$T/aar/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  if [ "$3" = yes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # what aapt 1 / API 29 cannot take: <id name=".."/> (lifecycle 2.3+, savedstate 1.1+), a format on an android: attr
    # (constraintlayout 2), a fraction in <dimen> (material 1.6), a forward @id/ in a layout (material 1.3+),
    # resources for API 30+ (material 1.6 values-v31)
    sed -i -e 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
           -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
           -e 's/<dimen name="\([^"]*\)">\([0-9.]*%\)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' \
           "$d"/res/values*/*.xml
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    rm -rf "$d"/res/*-v3[0-9]*
    res+=(-S "$d/res"); pkgs+=("$(pkg "$d/AndroidManifest.xml")")
  fi
}
main=$(tr ':' '\n' < "$T/aars-main.txt")
for a in $main; do unpack "$a" "$T/classes" yes; done
for a in $(tr ':' '\n' < "$T/aars-test.txt"); do
  grep -qxF "$a" <<< "$main" || unpack "$a" "$T/test-classes" no
done
aapt package -f -m --auto-add-overlay -M "$M" -S "$B/src/main/res" "${res[@]}" -A "$B/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$G" -F "$T/resources.ap_"
app=$(pkg "$M"); appR=$G/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$appR"
kinds=$(sed -n 's/.*public static class \([a-z_]*\).*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$G/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $app.R.$k {}"; done; echo "}"; } > "$G/${p//.//}/R.java"
done
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$M" "$B/src/main/assets" "$T/resources.ap_" "$app" > "$P"
