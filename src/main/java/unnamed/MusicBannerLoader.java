/*
 * Ad task that loads a banner into the music screen's layout unless the app settings list the
 * banner id as disabled.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.landanix.photovideomaker.music.MusicActivity;
import com.landanix.photovideomaker.system.App;

public class MusicBannerLoader extends BaseTask
{
    public final MusicActivity activity;

    public final RelativeLayout layout;

    public MusicBannerLoader(MusicActivity activity,
                             RelativeLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void loadAd()
    {
        super.loadAd();

        AdConfig settings = App.getInstance().getSettings();
        // contains is called on this value, so getDisableId must return a non-null string.
        String disableId = settings.getDisableId();
        // The banner is shown unless its id is listed as "[id]" in the disabled ids.
        if (!disableId.contains("[" + settings.getBannerId() + "]"))
        {
            // The cast requires the layout's parameters to be RelativeLayout.LayoutParams; margins
            // are zeroed before the banner is placed.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(params);
            // The loaded banner is handed to the activity, and the listener is given this task.
            MusicActivity.setAd(activity, BannerAdHelper.loadBanner(activity, settings.getBannerId(), layout,
                    new MusicBannerListener(this)));
        }
    }
}
