/*
 * Runs as a started-only service that puts a low-priority notification showing the app name and a
 * play icon, then moves itself to the foreground so playback keeps running while the app's screens
 * are in the background. On API 26 and up it first registers the notification channel that the
 * channel-aware builder needs. Older releases use the builder without a channel.
 */
package com.galriza.de;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

//*************Notification Service: keeps the app in the foreground while music plays*************//
public class ExampleService extends Service {
    static final String CHANNEL_ID = "ExampleServiceChannel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From Android 8 a notification posted to a channel that does not exist is not shown. The
        // channel is created on every start; registering an existing ID again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setContentTitle(getString(R.string.app_name))
                .setContentText("جاري تشغيل الأغاني")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .build();
        // The id must be non-zero for startForeground. Reusing 1 on each start replaces the one
        // notification instead of stacking new ones.
        startForeground(1, notification);
        // If the process is killed, the system does not recreate the service; the next explicit
        // start brings it back.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be driven through start and
        // stop.
        return null;
    }
}
