/*
 * Runs playback as a foreground service around one player held in a public static field, which
 * replaceMediaPlayer swaps while releasing the old one. onCreate registers a receiver for five
 * package-prefixed actions and creates a main-thread Handler; each onStartCommand resolves the
 * video path from the intent or from PlayerState, posts the notification for it and posts
 * progressUpdater. onDestroy undoes these steps and cancels notification 2018. updateTimeText must
 * run before formatTime, since it creates the builder and formatter formatTime reuses.
 */
package com.obsavel.ijkplayer_ui.service;

import util.ProgressUpdater;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import notification.PlaybackActionReceiver;
import notification.PlaybackNotificationBuilder;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import z6.PlayerState;

public class MediaPlayerService extends Service {
    public static final AtomicBoolean isPlaybackActive = new AtomicBoolean(false);

    public static IMediaPlayer mediaPlayer;
    public PlaybackActionReceiver playbackReceiver;
    public String videoPath;
    public StringBuilder timeBuilder;
    public Formatter timeFormatter;
    public Handler handler;
    public String timeText = "00:00/00:00";
    public final ProgressUpdater progressUpdater;

    public final String logTag = MediaPlayerService.class.getSimpleName();

    public MediaPlayerService() {
        progressUpdater = new ProgressUpdater(this, 1);
    }


    /**
     * Stops the current player if it is playing and releases it before storing the new one;
     * passing the same instance just stores it again, and passing null releases the current player
     * and leaves none.
     */
    public static void replaceMediaPlayer(IMediaPlayer mediaPlayer1) {
        if (mediaPlayer != null && mediaPlayer != mediaPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = mediaPlayer1;
    }

    public final PlayerState getPlaylistManager() {
        return PlayerState.getInstance(getApplicationContext());
    }


    /**
     * Refreshes the text only while the player is playing; when paused or absent it returns the
     * last value, initially "00:00/00:00".
     */
    public final String updateTimeText() {
        if (timeBuilder == null) {
            timeBuilder = new StringBuilder();
        }
        if (timeFormatter == null) {
            timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            final int duration = (int) MediaPlayerService.mediaPlayer.getDuration();
            int currentPosition = (int) MediaPlayerService.mediaPlayer
                    .getCurrentPosition();
            timeText = formatTime(currentPosition) + "/"
                    + formatTime(duration);
        }
        return timeText;
    }

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour: 3725000 gives 3725 s, so 1:02:05,
     * while 65000 gives 01:05. The shared builder is cleared first because the Formatter appends
     * to it; each returned String is a copy, so the next clear does not change it.
     */
    public final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        timeBuilder.setLength(0);
        if (hours > 0) {
            return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Returns null, so the service cannot be bound and runs only when started.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String pauseAction = getPackageName() + ".PAUSE";
        String playAction = getPackageName() + ".PLAY";
        String nextAction = getPackageName() + ".NEXT";
        String previousAction = getPackageName() + ".PREVIOUS";
        String stopAction = getPackageName() + ".STOP_SERVICE";
        IntentFilter filter = new IntentFilter(pauseAction);
        filter.addAction(playAction);
        filter.addAction(nextAction);
        filter.addAction(previousAction);
        filter.addAction(stopAction);
        this.playbackReceiver = new PlaybackActionReceiver(this, stopAction, pauseAction, playAction,
                nextAction, previousAction);
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching the receiver.
        registerReceiver(this.playbackReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(playbackReceiver);
        stopForeground(true);
        // Removing queued progressUpdater runs before dropping the handler keeps them from running
        // after the service is gone.
        handler.removeCallbacks(progressUpdater);
        handler = null;
        NotificationManagerCompat.from(getApplicationContext()).cancel(2018);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the path lookup, the notification and the progress updates, going
        // straight to Service's default return.
        if (intent != null) {
            updateTimeText();
            // This key is the literal ".videoPath", without the package prefix that the position
            // key uses.
            if (intent.hasExtra(".videoPath")) {
                BaseBundle bundle = intent.getExtras();
                videoPath = bundle.getString(".videoPath");
            } else {
                // Without a path, an optional package-prefixed position sets the playlist
                // position, and -1 leaves it unchanged. videoPath then becomes the current video's
                // path, or "" if there is none.
                int positionInAlbum = intent.getIntExtra(getPackageName() + ".positionInAlbum", -1);
                if (positionInAlbum != -1) {
                    // The returned manager is discarded; the call only runs
                    // PlayerState.getInstance before the static position is written.
                    getPlaylistManager();
                    PlayerState.positionInAlbum = positionInAlbum;
                }
                VideoFileData currentFile = getPlaylistManager().currentVideo;
                if (currentFile != null) {
                    videoPath = currentFile.path;
                } else {
                    videoPath = "";
                }
            }
            try {
                // From Q on, the notification goes through
                // compat.ForegroundNotifier.startForegroundCompat; before Q, startForeground is
                // called directly with id 2018.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    compat.ForegroundNotifier.startForegroundCompat(this,
                            PlaybackNotificationBuilder.buildNotification(this, videoPath));
                } else {
                    startForeground(2018,
                            PlaybackNotificationBuilder.buildNotification(this, videoPath));
                }
            } catch (Exception exception) {
                exception.getMessage();
            }
            handler.post(this.progressUpdater);
        }
        return super.onStartCommand(intent, flags, startId);
    }



}
