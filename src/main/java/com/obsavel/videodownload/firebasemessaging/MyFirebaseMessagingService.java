/*
 * Turns each incoming push message that carries a notification payload into a system notification.
 * The message is packed into two intents aimed at FireBaseOpenNotificationService, one for a click
 * (uActionType 1) and one for a dismissal (uActionType 0), and each is wrapped in a one-shot
 * PendingIntent. On Android O and later a channel is configured and registered before the builder
 * is made. A non-empty picUrl in the data hands the builder and manager to an image target through
 * Glide. Otherwise the notification is posted at once.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import channel.NotificationChannelHelper;

import java.util.Map;

import popup.PopupHolder;

import config.BuildFlags;

import push.NotificationChannels;
import push.NotificationImageTarget;

/**
 * 接收各种消息
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * 服务自身的引用
     */
    public MyFirebaseMessagingService serviceContext;

    @Override
    public final void onCreate() {
        super.onCreate();
        // This is the only place serviceContext is set, so the intents built in onMessageReceived
        // rely on the platform calling onCreate before delivering messages, which it does.
        serviceContext = this;
    }

    /**
     * 收到 FCM 消息时调用
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (BuildFlags.debug) {
            Thread.currentThread().getName();
        }
        String fromLog = "From: " + remoteMessage.getFrom();
        if (BuildFlags.debug && fromLog != null) {
            Thread.currentThread().getName();
        }
        if (remoteMessage.getData().size() > 0) {
            String payloadLog = "Message data payload: " + remoteMessage.getData();
            if (BuildFlags.debug && payloadLog != null) {
                Thread.currentThread().getName();
            }
        }
        // 指定启动哪个Service
        // 当用户滑动通知移除时调用的回调函数
        Intent intentDismiss = new Intent(serviceContext, FireBaseOpenNotificationService.class);
        intentDismiss.putExtra("uActionType", 0);
        // The whole RemoteMessage goes along as a parcelable extra, and the open-notification
        // service reads it back under the same key.
        intentDismiss.putExtra("uMessage", remoteMessage);
        // 当用户点击通知时调用的回调函数
        Intent intentClick = new Intent(serviceContext, FireBaseOpenNotificationService.class);
        intentClick.putExtra("uActionType", 1);
        intentClick.putExtra("uMessage", remoteMessage);
        // 如果远程消息包含通知负载，那么将执行此代码块-显示接收到的通知消息
        if (remoteMessage.getNotification() != null) {
            if (PopupHolder.isDebug(serviceContext)) {
                String bodyLog = "Message Notification Body: " + remoteMessage.getNotification().getBody();
                if (BuildFlags.debug && bodyLog != null) {
                    Thread.currentThread().getName();
                }
            }

            Map<String, String> data = remoteMessage.getData();
            String picUrl = null;
            // 附带图片连接的通知
            if (data.containsKey("picUrl")) {
                // A key that is present with an empty value still reaches the non-empty check
                // before anything is loaded.
                picUrl = data.get("picUrl");
            }
            String picUrlLog = "picUrl:" + picUrl;
            if (BuildFlags.debug && picUrlLog != null) {
                Thread.currentThread().getName();
            }
            // 通知标题
            String title = remoteMessage.getNotification().getTitle();
            // 通知内容
            String content = remoteMessage.getNotification().getBody();
            // A null body becomes empty text, and a null or empty title falls back to the app
            // name.
            if (content == null) {
                content = "";
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.string.app_name);
            }

            Context applicationContext = getApplicationContext();

            PendingIntent pendingIntent;
            // 设置点击通知启动的Service
            intentClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android S (API 31) a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is added there, and older releases get the same flags without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_UPDATE_CURRENT swaps in the newest message's extras on a matching
                // PendingIntent, and FLAG_ONE_SHOT lets it fire only once.
                pendingIntent = PendingIntent.getService(applicationContext, 0, intentClick,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(applicationContext, 0, intentClick,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            PendingIntent dismissPendingIntent;
            intentDismiss.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置用户滑动通知移除时调用的回调函数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 1, against 0 for the click, keeps the two PendingIntents apart,
                // because both intents target the same service and differ only in their extras,
                // which PendingIntent matching ignores.
                dismissPendingIntent = PendingIntent.getService(applicationContext, 1, intentDismiss,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                dismissPendingIntent = PendingIntent.getService(applicationContext, 1, intentDismiss,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // 通知管理对象
            NotificationManager manager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 通知渠道

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created by a helper, then configured and given lights, a light
                // colour and vibration in that order, so the pattern set next replaces any pattern
                // set before it.
                NotificationChannel channel = NotificationChannels.createChannel();
                NotificationChannelHelper.configure(channel);
                NotificationChannels.applyLights(channel);
                NotificationChannels.applyLightColor(channel);
                NotificationChannels.applyVibration(channel);
                // The values are milliseconds, alternating off and on: wait 100, vibrate 100, then
                // wait 200.
                channel.setVibrationPattern(new long[]{100, 100, 200});
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel id must match the id of the channel registered above, or on O and
                // later the notification will not show.
                builder = new NotificationCompat.Builder(this, "InsDownloader");
            } else {
                builder = new NotificationCompat.Builder(getApplicationContext());
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }

            builder.setAutoCancel(true);
            builder.setSmallIcon(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setContentIntent(pendingIntent);
            builder.setDeleteIntent(dismissPendingIntent);
            builder.setDefaults(Notification.DEFAULT_ALL);

            // Null and empty picUrl both take the plain path, and equals is reached only for a
            // non-null value. The plain path posts under the fixed id 1010, so each new plain
            // notification replaces the previous one instead of stacking.
            if (picUrl != null && !picUrl.equals("")) {
                // 加载图片，执行回调
                // 创建目标
                NotificationImageTarget target = new NotificationImageTarget(builder, manager);
                // No notify call is made on this path. Glide delivers the bitmap load result to
                // the target asynchronously, and the target holds the builder and manager.
                Glide.with(applicationContext).asBitmap().load(picUrl).into(target);
            } else {
                // 显示默认通知
                manager.notify(1010, builder.build());
            }

        }
    }

    @Override
    public final void onDeletedMessages() {
        if (BuildFlags.debug) {
            Thread.currentThread().getName();
        }
    }

    public final void f() {
        if (BuildFlags.debug) {
            Thread.currentThread().getName();
        }
    }

    @Override
    public final void onNewToken(String token) {
        String msg = "=======firebase-message： onNewToken方法：" + token;
        if (BuildFlags.debug && msg != null) {
            Thread.currentThread().getName();
        }
    }
}
