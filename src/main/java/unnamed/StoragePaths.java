package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The app's folders on external storage, and file helpers.
 * Saved videos ("My creation") sit in the app folder; the editor's frames in its hidden frames
 * folder; the video maker's temporary files in its hidden temp folder.
 */
public class StoragePaths {
    private static final String APP_FOLDER = "PhotoVideoMaker";

    private static String folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name.isEmpty() ? APP_FOLDER : APP_FOLDER + "/" + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where saved videos go: the folder that "My creation" lists. */
    public static String getMergeDir() {
        return folder("");
    }

    /** The video maker's temporary files (slide video, muxed video, concat list). */
    public static String getAppDir() {
        return folder(".temp");
    }

    public static String getTempFolder() {
        return getAppDir();
    }

    public static String getBorderDir() {
        return getAppDir();
    }

    /** The frames that the editor saves and the video maker reads. */
    public static String getFrameDir() {
        return folder(".frames");
    }

    public static String getOutputDir() {
        return getFrameDir();
    }

    public static String getOutputFolder() {
        return getFrameDir();
    }

    /** Creates the folder, or empties it of what an earlier run left. */
    public static void prepareFolder(String path) {
        File dir = new File(path);
        dir.mkdirs();
        clearDir(path);
    }

    /** Deletes the files directly in the folder. */
    public static void clearDir(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static String hash(String text) {
        return Integer.toHexString(String.valueOf(text).hashCode());
    }

    /** The file path of a media-store item, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
