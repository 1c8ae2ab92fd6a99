package com.landanix.photovideomaker.appjob;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.SplashActivity;

import unnamed.TaskRegistry;

/**
 * The alarm App sets an hour after it starts (API 28 and below): unless a screen of the app is on
 * view, it posts a notification that reminds of the app and opens it.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TaskRegistry.getInstance(context).isAppOnView()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Turn your photos into a video with music")
                .setContentIntent(openApp)
                .setAutoCancel(true);
        manager.notify(1, builder.build());
    }
}
