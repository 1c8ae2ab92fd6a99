/*
 * Plays one video whose path arrives in the "extra.video.entity" extra and offers share actions
 * for it. onPause records the playback position if the video is playing, and onResume seeks back
 * to it and restarts. Share buttons send the file either to the first installed app whose package
 * starts with a given prefix, opening its store page when none is found, or to a system chooser.
 * The player is released on back press and again in onDestroy, and a native banner ad loads when
 * ads are enabled.
 */
package com.landanix.photovideomaker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.facebook.ads.NativeBannerAd;
import com.landanix.photovideomaker.videoplayer.UniversalMediaController;
import com.landanix.photovideomaker.videoplayer.UniversalVideoView;

import java.io.File;

import unnamed.AdsConfig;
import unnamed.BaseActivity;
import unnamed.EventMessage;
import unnamed.NativeAdLoaderHelper;
import unnamed.NativeBannerAdHelper;
import unnamed.PreviewBannerAdListener;
import unnamed.FallbackBannerAd;
import unnamed.NativeAdLoader;

public class PreviewVideoActivity extends BaseActivity implements View.OnClickListener {
    public NativeBannerAd bannerAd;
    public NativeAdLoader nativeAdLoader;
    /**
     * Zero means there is nothing to restore; onPause sets it only while the video is playing.
     */
    public int savedPosition;
    public ImageView backButton;
    public FallbackBannerAd lifecycleHelper;
    public ImageView playButton;
    /**
     * The package name is appended at click time to build the shared text.
     */
    public String shareMessage = "Video had been created: https://play.google.com/store/apps/details?id=";
    /**
     * Stays null when the activity has no intent or no extra; the share buttons then do nothing.
     */
    public String videoPath;
    public UniversalVideoView videoView;

    // Accessor used by the banner ad listener.
    public static NativeAdLoader setNativeAdLoader(PreviewVideoActivity activity, NativeAdLoader nativeAdLoader) {
        activity.nativeAdLoader = nativeAdLoader;
        return nativeAdLoader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        loadBannerAd();
        Intent intent = getIntent();
        if (intent != null) {
            this.videoPath = intent.getStringExtra("extra.video.entity");
            // setupVideoView receives the path as is, even when it is null.
            setupVideoView(this.videoPath);
        }
        if (intent != null) {
            intent.getBooleanExtra("IS_MY_VIDEO", false);
        }
        findViewById(R.id.btnShareFace).setOnClickListener(this);
        findViewById(R.id.btnShareInsta).setOnClickListener(this);
        findViewById(R.id.btnShareWhatsApp).setOnClickListener(this);
        findViewById(R.id.btnShareYoutube).setOnClickListener(this);
        findViewById(R.id.btnShareMore).setOnClickListener(this);
        this.backButton = findViewById(R.id.imageBack);
        this.backButton.setOnClickListener(this);
        this.playButton = findViewById(R.id.ivPlayPreView);
        this.playButton.setOnClickListener(this);
        findViewById(R.id.imageHome).setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
        // A saved position of 0 skips the restore, and resetting it afterwards stops a later
        // onResume from seeking again without a new pause.
        if (this.videoView != null && savedPosition > 0) {
            this.videoView.seekTo(this.savedPosition);
            this.videoView.start();
            this.savedPosition = 0;
        }
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.resume();
        }
    }

    public void onPause() {
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.pause();
        }
        super.onPause();
        // Only a video that is playing gets its position saved, so one the user paused stays
        // paused after returning.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.savedPosition = this.videoView.getCurrentPosition();
            this.videoView.pause();
        }
    }

    public void onDestroy() {
        // The player is released before the ad objects and the superclass are torn down.
        if (this.videoView != null) {
            this.videoView.releasePlayer();
        }
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.destroy();
        }
        super.onDestroy();
        NativeAdLoaderHelper.destroyNativeAdLoader(nativeAdLoader);
        NativeBannerAdHelper.destroyNativeBannerAd(bannerAd);
    }

    public final void setupVideoView(String mediaFile) {
        this.videoView = findViewById(R.id.videoView);
        // The controller is attached before the path is set.
        this.videoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller));
        this.videoView.setVideoPath(mediaFile);
    }

    public void shareToApp(String videoPath, String title, String message, String packageName) {
        File videoFile = new File(videoPath);
        // The MIME type comes from the file extension; "clip.mp4" gives "mp4" and then
        // "video/mp4". With no dot, lastIndexOf returns -1, the +1 makes it 0, and the whole name
        // is looked up.
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoFile.getName().substring(videoFile.getName().lastIndexOf(".") + 1));
        Intent share = new Intent("android.intent.action.SEND");
        share.setType(mimeTypeFromExtension);
        share.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
        share.putExtra("android.intent.extra.SUBJECT", title);
        share.putExtra("android.intent.extra.TEXT", message);
        boolean found = false;
        // The first resolved activity whose package name starts with the given prefix wins, and
        // the loop stops there.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(share, 0)) {
            if (info.activityInfo.packageName.startsWith(packageName)) {
                ComponentName activity = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                share.addCategory("android.intent.category.LAUNCHER");
                // Because setFlags replaces any flags already set, the launch uses exactly
                // NEW_TASK and CLEAR_TOP.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                share.setComponent(activity);
                found = true;
                break;
            }
        }
        if (found) {
            startActivity(share);
            return;
        }
        // No matching app is installed, so this opens the store page for that package.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        startActivity(intent);
    }

    /**
     * Uses a system chooser in place of a fixed target; any exception is only printed, so a
     * failure shows nothing to the user.
     */
    public void shareVideo(String path, String title, String message) {
        try {
            File videoFile = new File(path);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoFile.getName().substring(videoFile.getName().lastIndexOf(".") + 1));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(mimeTypeFromExtension);
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
            intent.putExtra("android.intent.extra.SUBJECT", title);
            intent.putExtra("android.intent.extra.TEXT", message);
            startActivity(Intent.createChooser(intent, "Share using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadBannerAd() {
        if (AdsConfig.isEnabled()) {
            findViewById(R.id.native_banner_ad_container).setVisibility(View.VISIBLE);
            this.bannerAd = NativeBannerAdHelper.loadNativeBannerAd(this, findViewById(R.id.native_banner_ad_container), "", new PreviewBannerAdListener(this));
        }
    }

    /**
     * The play button forwards to the media controller's turn button, so play and pause go through
     * the controller's own handling.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.ivPlayPreView) {
            switch (id) {
                case R.id.btnShareFace:
                    if (this.videoPath != null) {
                        // Each share button uses the app name as subject and shareMessage plus
                        // package name as text, with a different package prefix per button.
                        shareToApp(this.videoPath, getString(R.string.app_name), this.shareMessage + getPackageName(), "com.facebook.katana");
                        return;
                    }
                    return;
                case R.id.btnShareInsta:
                    if (this.videoPath != null) {
                        shareToApp(this.videoPath, getString(R.string.app_name), this.shareMessage + getPackageName(), "com.instagram.android");
                        return;
                    }
                    return;
                case R.id.btnShareMore:
                    if (this.videoPath != null) {
                        shareVideo(this.videoPath, getString(R.string.app_name), this.shareMessage + getPackageName());
                        return;
                    }
                    return;
                case R.id.btnShareWhatsApp:
                    if (this.videoPath != null) {
                        shareToApp(this.videoPath, getString(R.string.app_name), this.shareMessage + getPackageName(), "com.whatsapp");
                        return;
                    }
                    return;
                case R.id.btnShareYoutube:
                    if (this.videoPath != null) {
                        shareToApp(this.videoPath, getString(R.string.app_name), this.shareMessage + getPackageName(), "com.google.android.youtube");
                        return;
                    }
                    return;
                default:
                    // Navigation ids are handled in this nested switch after the share ids.
                    switch (id) {
                        case R.id.imageBack:
                            onBackPressed();
                            return;
                        case R.id.imageHome:
                            Intent intent = new Intent(this, MainActivity.class);
                            // Returns to an existing MainActivity and clears the screens above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        default:
                            return;
                    }
            }
        } else {
            ((UniversalMediaController) findViewById(R.id.media_controller)).getmTurnButton().performClick();
        }
    }

    @Override
    public void onMessageEvent(EventMessage event){
        super.onMessageEvent(event);
        if(event.message.equals("DISABLE_ADS")){
            findViewById(R.id.layoutNativeAds).setVisibility(View.GONE);
        }
    }

    public void onBackPressed() {
        // The player is released before the default back handling finishes the activity; onDestroy
        // calls releasePlayer again afterwards.
        if (this.videoView != null) {
            this.videoView.releasePlayer();
        }
        super.onBackPressed();
    }
}
