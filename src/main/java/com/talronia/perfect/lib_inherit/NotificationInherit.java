/*
 * Builds and posts a status-bar notification that reopens a given activity when tapped. On Android
 * O and later it first registers a channel, because notifications there need one. Older versions
 * use the compat builder with the same channel id.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts notification id 1 on construction; deleteNotification cancels the same id.
 */
public class NotificationInherit {
    String id;
    NotificationManager mNotificationManager;
    Notification.Builder nbNew;
    NotificationCompat.Builder nbOld;



  public NotificationInherit(Context context,int icon, Class nameActivityDest) {
   this.id = "my_channel_01";
   mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    NotificationChannel mChannel = new NotificationChannel(id, "chanel name", NotificationManager.IMPORTANCE_DEFAULT);


    mChannel.setDescription("test");
    mChannel.enableLights(true);
    mChannel.setLightColor(Color.RED);

    // Registering a channel with an id that already exists does not create a second channel, so
    // this runs safely on each construction.
    mNotificationManager.createNotificationChannel(mChannel);


    nbNew = new Notification.Builder(context,id)
            .setChannelId(id)
            .setSmallIcon(icon)
            .setContentIntent(goBackToActivity(context,nameActivityDest));

    mNotificationManager.notify(1, nbNew.build());
   } else {
    nbOld = new NotificationCompat.Builder(context,id)
            .setChannelId(id)
            .setSmallIcon(icon)
            .setContentIntent(goBackToActivity(context,nameActivityDest));
    mNotificationManager.notify(1, nbOld.build());
   }
  }

  /**
   * CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity to the front instead of
   * stacking a new one.
   */
  public PendingIntent goBackToActivity(Context con,Class activity) {

   Intent notificationIntent = new Intent(con, activity);

   notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
           | Intent.FLAG_ACTIVITY_SINGLE_TOP);

   // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 2 for a matching
   // intent before making this one.
   return PendingIntent.getActivity(con, 2, notificationIntent,
           PendingIntent.FLAG_CANCEL_CURRENT);
  }

  public void deleteNotification() {

   mNotificationManager.cancel(1);

  }

 }
