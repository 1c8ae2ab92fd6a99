/*
 * Static helpers for the editor screens: random integers, status bar height, sticker size, preset
 * image views, m:ss time text and a descending sort of scored items. They share no state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewUtils {

    public static int randomInt(int min, int max) {
        // Both ends are inclusive: min 3, max 5 scales Math.random() into [0,3), which truncates
        // to 0..2 and becomes 3..5 after adding min.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own dimension by name and returns 0 when no such resource
        // exists.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** The length of a new sticker's longer side: half the screen width. */
    public static int getStickerSize(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels / 2;
    }


    public static ImageView createImageView(Context context, int leftMargin, int topMargin, int newWidth, int newHeight) {
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(newWidth, newHeight);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the image to exactly newWidth by newHeight, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }



    public static String formatTime(long durationMs) {
        // For 125000 ms this gives 5 seconds and 2 minutes, so the result is "2:05". Minutes wrap
        // at 60, so 1 h 2 min 5 s also prints "2:05".
        long seconds = (durationMs / 1000) % 60;
        long minutes = (durationMs / 60000) % 60;
        // Minutes are never zero-padded, while seconds always take two digits.
        return new StringBuilder().append(minutes == 0 ? "0" : minutes < 10 ? String.valueOf(minutes) : String.valueOf(minutes)).append(":").append(seconds == 0 ? "00" : seconds < 10 ? "0" + seconds : String.valueOf(seconds)).toString();
    }

    /**
     * Sorts in place by bubble sort, highest score first, and leaves a null or empty list
     * untouched. It swaps only on a strict less-than, so equal scores keep their order. For 2, 5,
     * 3, the first pass gives 5, 2, 3 and then 5, 3, 2.
     */
    public static void sortByScoreDesc(ArrayList<ScoredItem> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                for (int j = 1; j < arrayList.size() - i; j++) {
                    if (arrayList.get(j - 1).getScore() < arrayList.get(j).getScore()) {
                        ScoredItem swapped = arrayList.get(j - 1);
                        arrayList.set(j - 1, arrayList.get(j));
                        arrayList.set(j, swapped);
                    }
                }
            }
        }
    }
}
