package unnamed;

import com.landanix.photovideomaker.R;

/** The attribute arrays of the app's custom views (res/values/attrs.xml), read by index. */
public class Styleables {
    /** 0 grid colour, 1 grid opacity (0-1), 2 grid stroke width. */
    public static final int[] CropperView = R.styleable.CropperView;
    /** 0 draw the circle background. */
    public static final int[] PlayPause = R.styleable.PlayPause;
}
