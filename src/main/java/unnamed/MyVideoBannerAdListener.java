package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.landanix.photovideomaker.MyVideoActivity;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.system.App;

/** Native banner listener of the my-videos screen: falls back to the native id of the settings, and hides the container when that fails too. */
public class MyVideoBannerAdListener extends BaseTask {
    public final MyVideoActivity activity;

    public MyVideoBannerAdListener(MyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        AdConfig settings = App.getInstance().getSettings();
        ViewGroup container = activity.findViewById(R.id.native_banner_ad_container);
        // An id listed as "[id]" in the disabled ids is not loaded.
        if (settings.getDisableId().contains("[" + settings.getNativeId() + "]")) {
            container.setVisibility(View.GONE);
        } else {
            MyVideoActivity.setNativeAdLoader(activity, NativeAdLoaderHelper.loadNativeAdLoader(activity, settings.getNativeId(), container, this));
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.findViewById(R.id.native_banner_ad_container).setVisibility(View.GONE);
    }
}
