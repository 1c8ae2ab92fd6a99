// Stand-in for the Audience Network SDK's NativeAdLayout (com.facebook.ads.NativeAdLayout): the frame a
// native banner ad is shown in, placed in layouts.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
