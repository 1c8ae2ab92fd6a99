package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen size, read once a screen starts, and the name of the ffmpeg concat list file. */
public class DisplayUtil {
    public static int screenWidth;
    public static int HEIGHT;
    public static String LIST_FILE_NAME = "concat_list.txt";

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        HEIGHT = metrics.heightPixels;
    }
}
