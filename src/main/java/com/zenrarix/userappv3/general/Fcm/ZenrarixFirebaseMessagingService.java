/*
 * Turns each incoming FCM message into a system notification that opens the splash screen when
 * tapped. onMessageReceived takes the notification payload and data map from the message and
 * passes both to sendNotification. That method picks the title and body and downloads a big
 * picture if the data names one. It also makes sure the channel exists on Android 8 and later,
 * then posts under one fixed id.
 */
package com.zenrarix.userappv3.general.Fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SplashScreen;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.SystemInformationUtility;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * Builds a local notification from each FCM message; tapping it opens the splash screen with the
 * message's "link" value. It is the service registered for the messaging event, so it also
 * inherits the token registration (checkDevice).
 */
public class ZenrarixFirebaseMessagingService extends ZenrarixFirebaseInstanceIDService {

    /**
     * Data key whose value, if non-empty, is a picture URL shown in the expanded notification.
     */
    public static final String FCM_PARAM = "picture";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    private int numMessages = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The notification payload is null for data-only messages, in which case sendNotification
        // falls back to the data map for text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        LogUtility.vd("RemoteMessage=" + remoteMessage.toString());
        sendNotification(notification, data);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param data FCM message body received.
     */
    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {

        Intent intent = new Intent(this, SplashScreen.class);
        // If the data has no link entry, this extra is null.
        intent.putExtra("link", data.get("link"));

        // The request code and notification id are both fixed at 0, so each new message replaces
        // the previous notification and updates its pending intent with the new link.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The notification payload wins. Otherwise the data's title and body are used only when
        // both keys exist, and with neither the notification shows empty strings.
        String title = "", body = "";
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        } else if (data != null && data.containsKey("title") && data.containsKey("body")) {
            title = data.get("title");
            body = data.get("body");
        }
        String appName = SystemInformationUtility.getAppName(getResources());

        // On Android 8 and later the channel's settings govern sound, lights and vibration; the
        // builder's sound, lights and defaults take effect on older versions.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setContentInfo(appName)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.appicon))
                        .setColor(getColor(R.color.theme_main_color))
                        .setLights(Color.RED, 1000, 300)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.ic_notification);

        try {
            String pictureUrl = data.get(FCM_PARAM);
            if (pictureUrl != null && !"".equals(pictureUrl)) {
                // The picture is downloaded synchronously before posting. A malformed URL or a
                // read failure raises an IOException, which is caught, so the notification is
                // still posted without the picture.
                URL url = new URL(pictureUrl);
                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(body));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // reset its importance, lights or vibration, so repeating this for each message leaves the
        // user's settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(CHANNEL_DESC);
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            //震動模式
            notificationChannel.setVibrationPattern(new long[] { 100 /* 停止 */, 200 /* 震動 */, 300, 400, 500 });
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
