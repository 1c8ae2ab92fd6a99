package unnamed;

import kotlin.KotlinVersion;

public final class KotlinVersionKt {
  /**
   * Null if there's no version available (i.e. kotlin isn't present).
   */
  public static String currentVersion() {
    // Catching NoClassDefFoundError covers running without the Kotlin standard library.
    try {
      KotlinVersion kotlinVersion = KotlinVersion.CURRENT;
      return kotlinVersion.toString();
    } catch (NoClassDefFoundError ex) {
      return null;
    }
  }
}
