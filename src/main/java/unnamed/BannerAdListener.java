package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.landanix.photovideomaker.gallery.GalleryActivity;
import com.landanix.photovideomaker.system.App;
import com.landanix.photovideomaker.ui.EditorActivity;

/**
 * Banner listener of the editor, gallery and select-audio screens: falls back to the banner id
 * of the settings (kept by the editor and the gallery), and hides the container when that fails
 * too or when the screen keeps no fallback.
 */
public class BannerAdListener extends BaseTask {
    public final Activity activity;
    public final AdConfig config;
    public final ViewGroup container;

    public BannerAdListener(Activity activity, ViewGroup container) {
        this(activity, App.getInstance().getSettings(), container);
    }

    public BannerAdListener(Activity activity, AdConfig config, ViewGroup container) {
        this.activity = activity;
        this.config = config;
        this.container = container;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        String bannerId = config.getBannerId();
        // An id listed as "[id]" in the disabled ids is not loaded.
        if (config.getDisableId().contains("[" + bannerId + "]")) {
            container.setVisibility(View.GONE);
        } else if (activity instanceof EditorActivity) {
            EditorActivity.setFallbackBannerAd((EditorActivity) activity, new FallbackBannerAd(activity, bannerId)).loadAd(this);
        } else if (activity instanceof GalleryActivity) {
            GalleryActivity.assignAdRequest((GalleryActivity) activity, new AdRequest(activity, bannerId)).loadAd(this);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
    }
}
