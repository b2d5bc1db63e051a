/*
 * Sets up a notification channel, returns notification builders on it, and makes PendingIntents
 * that open an activity. createItemNotification registers the channel first, because on API 26 and
 * later a builder's channel id must already exist. It returns the builder unposted, so the caller
 * builds and shows it.
 */
package com.talronia.perfect.lib_inherit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class Util_notification {
    public static void createNotificationChannel(Context context, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and later; on older versions nothing happens. The
            // channel id is the title argument, its visible name and description come from string
            // resources, and it plays the default notification sound.
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder();
            audioAttributes.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            audioAttributes.setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT);
            NotificationChannel channel = new NotificationChannel(title, context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.channel_description));
            channel.setSound(alarmSound, audioAttributes.build());
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static NotificationCompat.Builder createItemNotification(Context context, String title, String msg, int id, String channelID) {
        createNotificationChannel(context, channelID);
        return new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.afraid)
                .setContentTitle(title)
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }

    public static PendingIntent openActivity(Context context, Class activity, int code) {
        Intent intent = new Intent(context, activity);
        // NEW_TASK with CLEAR_TASK starts the activity as the root of a fresh task, finishing
        // whatever that task held. code keeps PendingIntents for the same activity apart.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return PendingIntent.getActivity(context, code, intent, 0);
    }

}
