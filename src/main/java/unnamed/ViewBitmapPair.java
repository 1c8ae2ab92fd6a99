/*
 * Mutable holder pairing a view with a bitmap through public fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public class ViewBitmapPair
{
    public View view;
    public Bitmap bitmap;

    public ViewBitmapPair(View view, Bitmap bitmap)
    {
        this.view = view;
        this.bitmap = bitmap;
    }
}
