package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs bitmaps in place: two box-blur passes each way, close to a Gaussian blur. */
public class BlurHelper {
    private static BlurHelper instance;

    public static void init(Context context) {
        instance = new BlurHelper();
    }

    public static BlurHelper getInstance() {
        return instance;
    }

    /** Blurs the (mutable) bitmap by the radius in pixels; a radius below 1 leaves it as it is. */
    public Bitmap blur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurRows(pixels, turned, w, h, radius);
            blurRows(turned, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Averages each row of in (w x h) over 2r+1 pixels, edges repeated, and writes it as a column
    // of out (h x w).
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
                int gone = in[row + Math.max(x - r, 0)];
                int come = in[row + Math.min(x + r + 1, w - 1)];
                a += (come >>> 24) - (gone >>> 24);
                red += ((come >> 16) & 0xFF) - ((gone >> 16) & 0xFF);
                green += ((come >> 8) & 0xFF) - ((gone >> 8) & 0xFF);
                blue += (come & 0xFF) - (gone & 0xFF);
            }
        }
    }
}
