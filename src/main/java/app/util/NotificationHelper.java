/*
 * Process-wide helper that posts notifications through the system NotificationManager and is
 * obtained lazily through getInstance. show registers the channel on Android 8 and later, can
 * override the notification's flags, and posts the notification under a fixed id.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ir.nordero.environment.ApplicationLoader;

public class NotificationHelper {

    public static volatile NotificationHelper instance = null;
    public NotificationManager manager;
    public String channelId = "default_channel";
    public String channelName = "default_channel";
    /**
     * Defaults to 0, which show writes over the built flags; -1 keeps the flags set by the
     * builder.
     */
    public int notificationFlags;

    public NotificationHelper() {
        this.manager = (NotificationManager) ApplicationLoader.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add another channel.
            NotificationChannel notificationChannel = new NotificationChannel(this.channelId, this.channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            this.manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }

        Notification lastNotification = builder.build();
        if (this.notificationFlags != -1) {
            lastNotification.flags = this.notificationFlags;
        }
        // Because the id is always 0, each new notification replaces the one shown before it.
        this.manager.notify(0, lastNotification);
    }

    public static NotificationHelper getInstance() {
        // Double-checked locking: the volatile field and the second read inside the lock ensure
        // that only one instance is created.
        NotificationHelper localInstance = instance;
        if (localInstance == null) {
            synchronized (NotificationHelper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NotificationHelper();
                }
            }
        }
        return localInstance;
    }

}
