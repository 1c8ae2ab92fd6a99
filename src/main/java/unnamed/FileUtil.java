package unnamed;

import com.landanix.photovideomaker.system.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the app's bundled files (assets, resources) out to a file path. */
public class FileUtil {

    /** Copies the asset at {@code from} (e.g. "music/vut_tan.mp3") to the file {@code to}. */
    public static void copy(String from, String to) {
        try {
            copy(App.getInstance().getAssets().open(from), to);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the stream to the file {@code to}, making its folder, and closes the stream. */
    public static void copy(InputStream in, String to) throws IOException {
        new File(to).getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
