package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.landanix.photovideomaker.DurationActivity;
import com.landanix.photovideomaker.system.App;

/** Banner listener of the duration screen: falls back to the banner id of the settings, and hides the container when that fails too. */
public class DurationBannerAdListener extends BaseTask {
    public final DurationActivity activity;
    public final RelativeLayout container;

    public DurationBannerAdListener(DurationActivity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        AdConfig settings = App.getInstance().getSettings();
        // An id listed as "[id]" in the disabled ids is not loaded.
        if (settings.getDisableId().contains("[" + settings.getBannerId() + "]")) {
            container.setVisibility(View.GONE);
        } else {
            DurationActivity.setAdLoader(activity, new FallbackBannerAd(activity, settings.getBannerId())).loadAd(this);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
    }
}
