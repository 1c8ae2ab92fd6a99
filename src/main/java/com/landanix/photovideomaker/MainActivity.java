/*
 * Home screen of the app: it binds five menu entries, prepares an exit dialog with its own native
 * ad, loads a native ad on the main screen and, when launched with the splash extra, shows a
 * startup prompt. Every menu click goes through onClick, which builds one Intent and starts it, or
 * returns early. The two storage-gated entries request permission with codes 1 and 2, and
 * onRequestPermissionsResult finishes that navigation once the user answers. onDestroy dismisses
 * any showing dialogs, then releases the ad objects kept in fields.
 */
package com.landanix.photovideomaker;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.landanix.photovideomaker.gallery.GalleryActivity;
import com.landanix.photovideomaker.system.App;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdsConfig;
import unnamed.BaseActivity;
import unnamed.DisplayUtil;
import unnamed.EventMessage;
import unnamed.ExitCancelClickListener;
import unnamed.ExitConfirmClickListener;
import unnamed.MainBackgroundTask;
import unnamed.MainNativeAdListener;
import unnamed.NativeAdHelper;
import unnamed.NativeAdLoaderHelper;
import unnamed.RateCancelClickListener;
import unnamed.RateOkClickListener;
import unnamed.StartupPromptListener;
import unnamed.StartupPrompt;
import unnamed.NativeAdLoader;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read and written only through the static accessors; dismissed in onDestroy if it is showing.
     */
    public AlertDialog promoDialog;
    /**
     * Built once in setupExitDialog during onCreate and reused on each back press.
     */
    public Dialog exitDialog;
    public NativeAdLoader nativeAdLoader;
    public NativeAdLoader adLoader;

    public NativeAd nativeAd;
    /**
     * Loaded in setupExitDialog; stays null when ads are disabled or the native id is blocked.
     */
    public NativeAdLoader exitNativeAd;

    /**
     * Boolean intent extra key; when it is absent, onCreate reads false and skips the startup
     * prompt.
     */
    public static String EXTRA_IS_FROM_SPLASH = "IS_FROM_SPLASH";

    // Accessors used by the listener classes.
    public static NativeAdLoader setAdLoader(MainActivity activity, NativeAdLoader adLoader) {
        activity.adLoader = adLoader;
        return adLoader;
    }

    public static AlertDialog getPromoDialog(MainActivity activity) {
        return activity.promoDialog;
    }

    public static AlertDialog setPromoDialog(MainActivity activity, AlertDialog promoDialog) {
        activity.promoDialog = promoDialog;
        return promoDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.init(this);
        // The task runs on its own thread, at the same time as the rest of onCreate.
        new Thread(new MainBackgroundTask(this)).start();

        setContentView(R.layout.activity_main);
        ((App) getApplication()).enabled = true;

        // Needs the layout from setContentView above, because each menu view is found by id.
        bindMenuClickListeners();
        // Created here so that onBackPressed finds a dialog to show; the null check there only
        // covers calls made before this point.
        setupExitDialog();



        loadNativeAd();

        // Only a launch that carries EXTRA_IS_FROM_SPLASH set to true shows the prompt.
        if (getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false)) {
            showStartupPrompt();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so both are
        // dismissed first.
        if (promoDialog != null && promoDialog.isShowing()) {
            promoDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        // Each field may still be null here, for example exitNativeAd when the exit ad was never
        // loaded.
        NativeAdLoaderHelper.destroyNativeAdLoader(adLoader);
        NativeAdHelper.destroyNativeAd(nativeAd);
        NativeAdLoaderHelper.destroyNativeAdLoader(exitNativeAd);
        super.onDestroy();
    }

    /**
     * The BaseActivity handler runs first; on "DISABLE_ADS" the native area is hidden and
     * loadNativeAd runs again, which repeats the disable-id check.
     */
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        if (event.message.equals("DISABLE_ADS")) {
            findViewById(R.id.layoutNativeAds).setVisibility(View.GONE);
            loadNativeAd();
        }
    }

    /**
     * A back press shows the exit dialog if it is not already showing; otherwise the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Skips loading when the disable list contains the native id in square brackets; for example,
     * id "abc" is blocked when getDisableId() contains "[abc]".
     */
    public final void loadNativeAd() {
        final AdConfig settings = App.getInstance().getSettings();
        final RelativeLayout adContainer = findViewById(R.id.layoutNativeAds);
        if (!settings.getDisableId().contains("[" + settings.getNativeId() + "]")) {
            nativeAd = NativeAdHelper.loadNativeAd(this, adContainer, "", new MainNativeAdListener(this, settings, adContainer));
        }
    }

    /**
     * All five entries share this activity as the listener, and onClick tells them apart by view
     * id.
     */
    public final void bindMenuClickListeners() {
        findViewById(R.id.linearMakeVideo).setOnClickListener(this);
        findViewById(R.id.linearMyCreation).setOnClickListener(this);
        findViewById(R.id.linearMoreApps).setOnClickListener(this);
        findViewById(R.id.linearRateUs).setOnClickListener(this);
        findViewById(R.id.linearShareApp).setOnClickListener(this);
    }

    public boolean canHandleIntent(Intent intent) {
        // Only activities accepting CATEGORY_DEFAULT count, which are the ones startActivity can
        // launch.
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Each case either leaves a ready intent and breaks to the single startActivity at the end, or
     * returns without starting anything.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linearMakeVideo:
                // Below API 23 there are no runtime permission requests, so the screen opens
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent = new Intent(this, GalleryActivity.class);
                } else if (checkStoragePermission()) {
                    intent = new Intent(this, GalleryActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.linearMoreApps:
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.textimageeditor.textonpictures"));
                // Starting an intent that no activity can handle throws ActivityNotFoundException,
                // so this is checked first and a toast is shown instead.
                if (canHandleIntent(intent)) {
                    break;
                }
                Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                return;
            case R.id.linearMyCreation:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent = new Intent(this, MyVideoActivity.class);
                } else if (checkStoragePermissionForVideos()) {
                    intent = new Intent(this, MyVideoActivity.class);
                } else {
                    return;
                }
                break;
            // The rating dialog is shown in place of starting an activity, so this case returns
            // rather than breaking.
            case R.id.linearRateUs:
                showRateDialog();
                return;
            case R.id.linearShareApp:
                // Plain-text share whose message ends with this app's own package name.
                intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " With Music - Install from this link - https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                if (canHandleIntent(intent)) {
                    break;
                }
                Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Returns true when the permission is already granted; otherwise it sends the request and
     * returns false. The list never holds more than one entry.
     */
    public final boolean checkStoragePermission() {


        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");


        List<String> permissions = new ArrayList<>();

        // Any value but PERMISSION_GRANTED triggers a request.
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!permissions.isEmpty()) {
            // Request code 1 must match the case in onRequestPermissionsResult that opens
            // GalleryActivity.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Same check as checkStoragePermission, but uses request code 2 so that the result opens
     * MyVideoActivity.
     */
    public final boolean checkStoragePermissionForVideos() {

        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");


        List<String> permissions = new ArrayList<>();

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 2);
            return false;
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(this, GalleryActivity.class);
                    startActivity(intent);
                    break;
                }
                Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(this, MyVideoActivity.class);
                    startActivity(intent);
                    break;
                }
                Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * The dialog lives only in this local variable, and both button listeners are given it.
     */
    public final void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView, or it throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_rate);
        // A transparent window background lets the custom layout's own background show in place of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout btnCancel = dialog.findViewById(R.id.btnCancel);
        RelativeLayout btnOk = dialog.findViewById(R.id.btnOk);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        btnCancel.setOnClickListener(new RateCancelClickListener(this, dialog));
        btnOk.setOnClickListener(new RateOkClickListener(this, ratingBar, dialog));
        dialog.show();
    }

    public void setupExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit_app);
        // Full width and content height; this is set after setContentView, once the window has its
        // content.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (AdsConfig.isEnabled()) {
            final AdConfig settings = App.getInstance().getSettings();
            final RelativeLayout adContainer = exitDialog.findViewById(R.id.layoutNativeAds);
            // Same bracket check as loadNativeAd, but this ad is loaded only when
            // AdsConfig.isEnabled() is also true.
            if (!settings.getDisableId().contains("[" + settings.getNativeId() + "]")) {
                exitNativeAd = NativeAdLoaderHelper.loadNativeAdLoader(this, settings.getNativeId(), adContainer, null);
            }
        } else {
            // With ads off, the dialog's ad area is hidden so the dialog shows no space for it.
            exitDialog.findViewById(R.id.layoutNativeAds).setVisibility(View.GONE);
        }
        // Buttons are found inside the dialog, not the activity, since they belong to
        // dialog_exit_app.
        exitDialog.findViewById(R.id.btnConfirm).setOnClickListener(new ExitConfirmClickListener(this));
        exitDialog.findViewById(R.id.btnCancel).setOnClickListener(new ExitCancelClickListener(this));
    }

    public final void showStartupPrompt() {
        StartupPrompt promptDialog = new StartupPrompt(this);
        // The listener is attached before the prompt shows.
        promptDialog.setOnShowListener(new StartupPromptListener(this));
        promptDialog.show();
    }
}
