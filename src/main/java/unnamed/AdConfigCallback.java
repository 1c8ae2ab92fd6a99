/*
 * Turns a finished remote-config fetch into the app's ad settings. When the fetch succeeds, it
 * copies nine ad keys from the remote config into an AdConfig and stores it on the App singleton.
 * It then asks the splash activity to show its native ad and load ads. A failed fetch changes
 * nothing and calls neither activity method.
 */
package unnamed;

import com.landanix.photovideomaker.SplashActivity;
import com.landanix.photovideomaker.system.App;

public class AdConfigCallback implements Callback<Boolean>
{
    public final SplashActivity activity;

    public final RemoteConfig config;

    public AdConfigCallback(SplashActivity activity,
                            RemoteConfig config)
    {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onResult(AsyncResult<Boolean> task)
    {
        if (task.isSuccessful())
        {
            // Each setter reads one remote-config key by the exact string shown, so a renamed key
            // on the config side yields whatever default getBoolean or getString returns for it.
            AdConfig.Builder builder = AdConfig.newBuilder();

            builder.setShowAd(config.getBoolean("is_show_ad"));
            builder.setAppId(config.getString("admob_app_id"));
            builder.setBannerId(config.getString("banner_id"));
            builder.setInterstitialId(config.getString("interstitial_id"));
            builder.setInterstitialId2(config.getString("interstitial_id2"));
            builder.setNativeId(config.getString("native_id"));
            builder.setVideoRewardId(config.getString("video_reward_id"));
            builder.setDisableId(config.getString("disable_id"));
            builder.setIntervalId(config.getString("interval_id"));

            AdConfig adConfig = builder.build();
            // The settings are stored before the two activity calls below, so those calls run with
            // this AdConfig already in place.
            App.getInstance().setSettings(adConfig);

            SplashActivity.callShowNativeAd(activity);
            SplashActivity.callLoadAd(activity);
        }
    }


}
