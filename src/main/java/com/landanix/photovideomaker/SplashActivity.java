package com.landanix.photovideomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.landanix.photovideomaker.system.App;

import unnamed.AdConfig;
import unnamed.AdConfigCallback;
import unnamed.AdsConfig;
import unnamed.AsyncResult;
import unnamed.Callback;
import unnamed.InterstitialAdManager;
import unnamed.NativeAdHelper;
import unnamed.RemoteConfig;

/**
 * Launcher screen: fetches the remote config, whose AdConfigCallback stores the ad settings and
 * starts this screen's ads, then opens the home screen, also when the fetch fails.
 */
public class SplashActivity extends AppCompatActivity implements Callback<Boolean>, AdListener {
    public RemoteConfig remoteConfig;
    public NativeAd nativeAd;

    // Accessors used by AdConfigCallback.
    public static void callShowNativeAd(SplashActivity activity) {
        activity.showNativeAd();
    }

    public static void callLoadAd(SplashActivity activity) {
        activity.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        remoteConfig = RemoteConfig.getInstance(this);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // The listeners run in this order, so the settings are stored before the home screen opens.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new AdConfigCallback(this, remoteConfig)).addOnCompleteListener(this);
    }

    @Override
    protected void onDestroy() {
        NativeAdHelper.destroyNativeAd(nativeAd);
        super.onDestroy();
    }

    /** The native ad of this screen, unless ads are off or its id is disabled. */
    public void showNativeAd() {
        AdConfig settings = App.getInstance().getSettings();
        if (AdsConfig.isEnabled() && !settings.getDisableId().contains("[" + settings.getNativeId() + "]")) {
            nativeAd = NativeAdHelper.loadNativeAd(this, (RelativeLayout) findViewById(R.id.layoutNativeAds), "", this);
        }
    }

    /** Loads the interstitial that later screens show. */
    public void loadAd() {
        InterstitialAdManager.getInstance().loadAd(this);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        findViewById(R.id.layoutNativeAds).setVisibility(View.GONE);
    }

    @Override
    public void onResult(AsyncResult<Boolean> task) {
        if (!task.isSuccessful()) {
            // Without the remote config the app runs with empty settings, that is without ads.
            App.getInstance().setSettings(AdConfig.newBuilder().build());
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_IS_FROM_SPLASH, true);
        startActivity(intent);
        finish();
    }
}
