/*
 * Shows a fixed list of duration values in a grid, wires a back button, and loads a banner ad into
 * its container when ads are enabled. It also listens on the default EventBus while alive, and a
 * "DISABLE_ADS" message hides the ad area. onCreate sets things up in order: layout, EventBus
 * registration, views, then the ad. onDestroy releases both ad objects before super.onDestroy and
 * unregisters from EventBus after it.
 */
package com.landanix.photovideomaker;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

import unnamed.AdLoader;
import unnamed.AdsConfig;
import unnamed.BannerAdHelper;
import unnamed.DurationAdapter;
import unnamed.DurationBackClickListener;
import unnamed.DurationBannerAdListener;
import unnamed.EventMessage;
import org.greenrobot.eventbus.EventBus;
import unnamed.FallbackBannerAd;
import org.greenrobot.eventbus.Subscribe;
import androidx.appcompat.app.AppCompatActivity;

public class DurationActivity extends AppCompatActivity {
    /**
     * Shared static array handed unchanged to DurationAdapter in onCreate, so the grid gets these
     * ten strings in this order.
     */
    public static String[] durations = new String[]{"0.2", "0.5", "0.8", "1.0", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0"};
    public AdView bannerAd;
    public ImageView backImage;
    /**
     * Starts null and is set only through setAdLoader; onDestroy passes it to AdLoader.destroy
     * whether or not it was ever set.
     */
    public FallbackBannerAd adLoader;
    public GridView durationGrid;

    // Accessor used by the listener classes.
    public static FallbackBannerAd setAdLoader(DurationActivity activity, FallbackBannerAd adLoader) {
        activity.adLoader = adLoader;
        return adLoader;
    }

    /**
     * When AdsConfig.isEnabled() is false nothing loads and bannerAd stays null, which onDestroy
     * still hands to BannerAdHelper.destroy.
     */
    public final void loadBannerAd() {
        if (AdsConfig.isEnabled()) {
            RelativeLayout adContainer = findViewById(R.id.layoutBannerAds);
            // The listener receives the same container the ad is loaded into.
            this.bannerAd = BannerAdHelper.load(this, adContainer, "", new DurationBannerAdListener(this, adContainer));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duration);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep both calls or neither.
        EventBus.getDefault().register(this);
        this.backImage = findViewById(R.id.imageBack);
        this.backImage.setOnClickListener(new DurationBackClickListener(this));
        this.durationGrid = findViewById(R.id.listDuration);
        this.durationGrid.setAdapter(new DurationAdapter(this, durations));
        // Runs last because it looks up the ad container by id, which needs the inflated layout.
        loadBannerAd();
    }

    public void onResume() {
        super.onResume();

    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        BannerAdHelper.destroy(this.bannerAd);
        AdLoader.destroy(this.adLoader);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus calls this for each EventMessage posted while the activity is registered; only an
     * exact, case-sensitive "DISABLE_ADS" has any effect.
     */
    @Subscribe
    public void onMessageEvent(EventMessage eventMessage){
        if(eventMessage.message.equals("DISABLE_ADS")){
            // Hides linearAds, a different view id from layoutBannerAds that the banner was loaded
            // into.
            findViewById(R.id.linearAds).setVisibility(View.GONE);
        }
    }
}
