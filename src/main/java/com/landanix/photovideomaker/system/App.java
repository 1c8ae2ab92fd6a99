/*
 * Sets up process-wide state when the application starts. It stores itself in the static instance
 * and the application context in appContext. On API 28 and below it registers lifecycle callbacks
 * and schedules a one-off alarm. It then initialises the app and blur helpers, replaces the
 * StrictMode VM policy on Nougat and later, and ends by building a log configuration. Screens
 * reach shared data through it, such as the item list from getItems and the ad settings.
 */
package com.landanix.photovideomaker.system;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.landanix.photovideomaker.appjob.AlarmReceiver;

import java.util.List;

import unnamed.AdConfig;
import unnamed.AppInitializer;
import unnamed.BlurHelper;
import unnamed.ItemData;
import unnamed.LifecycleCallbacks;
import unnamed.LogConfig;
import unnamed.TaskRegistry;

public class App extends Application {
    /**
     * Assigned in onCreate and null until then.
     */
    public static Context appContext;
    public static App instance;

    /**
     * Returned by getItems; nothing in this class fills it, so it stays null unless it is set from
     * outside.
     */
    public List<ItemData> cachedItems;

    public AdConfig settings;

    public boolean enabled = true;

    public static App getInstance() {
        return instance;
    }

    public AdConfig getSettings() {
        return this.settings;
    }

    public void setSettings(AdConfig settings) {
        this.settings = settings;
    }

    public List<ItemData> getItems() {
        return cachedItems;
    }

    /**
     * Initialize custom log configuration
     */
    public void initConfig() {
        // The configuration is only built and printed through LogConfig.print; nothing here
        // installs it.
        LogConfig.Builder builder = LogConfig.builder();
        builder.setEnabled(false);
        builder.setFileLogging(false);
        builder.setTag(null);
        builder.setConsole(true);
        builder.setShowThread(false);
        builder.setPrefix("");
        builder.setSuffix("");
        builder.setStackTrace(true);
        builder.setMaxLines(2);
        builder.setMaxSize(2);
        builder.setLevel(1);

        LogConfig.print(builder.toString());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so getInstance works for any code called later in onCreate.
        instance = this;
        // On API 28 and below, register the task and schedule an alarm one hour ahead
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            TaskRegistry.getInstance(this).register(new LifecycleCallbacks());
            Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
            // RTC uses wall-clock time and does not wake the device. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses the same PendingIntent, so a later start replaces the
            // pending alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
        AppInitializer.init(this, true, new String[0]);
        BlurHelper.init(this);
        // Save application context
        appContext = getApplicationContext();
        // Replace the VM policy so that file URI exposure is only detected
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
        // Initialize log configuration
        initConfig();
    }
}
