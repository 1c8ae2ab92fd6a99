package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.landanix.photovideomaker.MainActivity;

/** Native ad listener of the home screen: falls back to the native id of the settings, and hides the container when that fails too. */
public class MainNativeAdListener extends BaseTask {
    public final MainActivity activity;
    public final AdConfig settings;
    public final RelativeLayout container;

    public MainNativeAdListener(MainActivity activity, AdConfig settings, RelativeLayout container) {
        this.activity = activity;
        this.settings = settings;
        this.container = container;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The home screen checked the native id against the disabled ids before its first load.
        MainActivity.setAdLoader(activity, NativeAdLoaderHelper.loadNativeAdLoader(activity, settings.getNativeId(), container, this));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
    }
}
