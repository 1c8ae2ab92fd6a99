package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.landanix.photovideomaker.PreviewVideoActivity;
import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.system.App;

/** Native banner listener of the preview screen: falls back to the native id of the settings, and hides the container when that fails too. */
public class PreviewBannerAdListener extends BaseTask {
    public final PreviewVideoActivity activity;

    public PreviewBannerAdListener(PreviewVideoActivity activity) {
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
            PreviewVideoActivity.setNativeAdLoader(activity, NativeAdLoaderHelper.loadNativeAdLoader(activity, settings.getNativeId(), container, this));
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.findViewById(R.id.native_banner_ad_container).setVisibility(View.GONE);
    }
}
