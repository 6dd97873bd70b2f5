/*
 * Receives a Glide bitmap load and posts the caller's prepared builder through the given
 * NotificationManager under one fixed id. On success the picture becomes the large icon and the
 * expanded image. On failure the notification is posted as it stands.
 */
package push;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Posts a push notification once its picture is loaded; without the picture it is posted plain.
 */
public final class NotificationImageTarget extends CustomTarget<Bitmap> {
    /**
     * Every post uses this id, so each new push replaces the one still shown instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1010;

    public final NotificationCompat.Builder builder;
    public final NotificationManager manager;

    public NotificationImageTarget(NotificationCompat.Builder builder, NotificationManager manager) {
        this.builder = builder;
        this.manager = manager;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        builder.setLargeIcon(resource);
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
