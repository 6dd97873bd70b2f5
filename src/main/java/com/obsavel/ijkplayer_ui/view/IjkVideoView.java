/*
 * Wraps a DKPlayer video view that fills this frame and turns touches into player gestures.
 * onTouchEvent feeds each event to a GestureDetector. A single tap toggles the attached
 * controller, while a drag is locked to vertical or horizontal at its first scroll and reported to
 * the gesture listener, with onActionDown before it and onActionDone after it. The prepared and
 * completion callbacks of the inner player are passed on to the listeners set here. start and
 * seekTo read the inner player's current state to choose between resuming or starting, and between
 * an immediate or a deferred seek.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obsavel.ijkplayer_ui.VideoFragmentController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The player view: DKPlayer's video view (over the Android MediaPlayer) with the swipe gestures of
 * the player screen: left half up/down, right half up/down, sideways.
 */
public class IjkVideoView extends FrameLayout {
    public interface OnGestureMoveListener {
        void onActionDone();

        void onActionDown();

        void onLeftSwipeUpOrDown(boolean isUp);

        void onRightSwipeUpOrDown(boolean isUp);

        void onSwipeLeftOrRight(boolean isSwipeRight, float perc);
    }

    /**
     * The inner player that does the decoding and rendering. It is created in the constructor and
     * added so that it fills this frame.
     */
    private final xyz.doikki.videoplayer.ijk.IjkVideoView player;
    /**
     * Set by setMediaController. With null, a single tap is still consumed but toggles nothing.
     */
    private VideoFragmentController controller;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private OnGestureMoveListener gestureListener;
    private final GestureDetector detector;
    /** 0 none, 1 vertical, 2 horizontal for the running drag. */
    private int dragKind;
    /**
     * X of the last ACTION_DOWN. It picks the left or right half for vertical drags and is the
     * origin of the horizontal offset.
     */
    private float downX;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Subclasses the inner player to hear its prepared and completion callbacks. The base
        // handling runs first, then the listener set here, if there is one.
        player = new xyz.doikki.videoplayer.ijk.IjkVideoView(context) {
            @Override
            public void onPrepared() {
                super.onPrepared();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mediaPlayer);
                }
            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                if (completionListener != null) {
                    completionListener.onCompletion(mediaPlayer);
                }
            }
        };
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (controller != null) {
                    controller.toggle();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without a gesture listener, scrolls are not consumed and fall through to
                // super.onTouchEvent.
                if (gestureListener == null) {
                    return false;
                }
                // The first scroll of a drag fixes its kind for the rest of it. For example,
                // deltas dx 3 and dy 8 make the drag vertical, and later sideways movement still
                // reports as vertical.
                if (dragKind == 0) {
                    dragKind = Math.abs(distanceY) > Math.abs(distanceX) ? 1 : 2;
                }
                if (dragKind == 1) {
                    // On a view 1080 px wide, a drag that went down at x 400 goes to the left-hand
                    // callback.
                    if (downX < getWidth() / 2f) {
                        // distanceY is the previous Y minus the current Y since the last scroll,
                        // so a positive value means the finger moved up.
                        gestureListener.onLeftSwipeUpOrDown(distanceY > 0);
                    } else {
                        gestureListener.onRightSwipeUpOrDown(distanceY > 0);
                    }
                } else {
                    // perc is the finger's signed pixel offset from the down point, not a
                    // fraction: down at 100 and now at 160 gives 60.
                    gestureListener.onSwipeLeftOrRight(distanceX > 0, e2.getX() - downX);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The reset happens before the detector sees the down, so each drag picks its kind
            // afresh.
            dragKind = 0;
            downX = event.getX();
            if (gestureListener != null) {
                gestureListener.onActionDown();
            }
        }
        // The detector runs between the down hook and the up hook, so onActionDown comes before
        // any swipe callback and onActionDone comes after the last one.
        boolean handled = detector.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && gestureListener != null) {
            gestureListener.onActionDone();
        }
        return handled || super.onTouchEvent(event);
    }

    public void setVideoPath(String path) {
        // Releases any current source first so the new URL replaces it. Playback begins only when
        // start() is called.
        player.release();
        player.setUrl(path);
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri.toString());
    }

    /** Starts playback, preparing the set source first when needed. */
    public void start() {
        // A paused player, or one that completed before reaching its duration, resumes in place.
        // Any other state, such as idle after setVideoPath, goes through player.start().
        int state = player.getCurrentPlayState();
        if (state == BaseVideoView.STATE_PAUSED || state == BaseVideoView.STATE_PLAYBACK_COMPLETED
                && player.getCurrentPosition() < player.getDuration()) {
            player.resume();
        } else {
            player.start();
        }
    }

    public void pause() {
        player.pause();
    }

    public void release(boolean clearTargetState) {
        player.release();
    }

    /** Before the player is prepared the position is kept and taken when it starts. */
    public void seekTo(int position) {
        int state = player.getCurrentPlayState();
        if (state == BaseVideoView.STATE_IDLE || state == BaseVideoView.STATE_PREPARING) {
            player.skipPositionWhenPlay(position);
        } else {
            // Once the player is prepared, the seek goes straight to it, also while paused.
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        // Narrows the long millisecond value to int, which holds positions up to Integer.MAX_VALUE
        // ms, about 24.8 days.
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    /** The player as the listeners see it. */
    public final IMediaPlayer mediaPlayer = new IMediaPlayer() {
        @Override
        public void setSpeed(float speed) {
            player.setSpeed(speed);
        }

        @Override
        public long getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void start() {
            IjkVideoView.this.start();
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void stop() {
            player.release();
        }

        @Override
        public void release() {
            player.release();
        }
    };

    /** Render choice of the native player; the stand-in has one render. */
    public void setRender(int render) {
    }

    public void setIsForceAR43(boolean force) {
        // Passing false leaves the current scale type as it is rather than switching back; the
        // same holds for setIsForceFillScreen.
        if (force) {
            player.setScreenScaleType(BaseVideoView.SCREEN_SCALE_4_3);
        }
    }

    public void setIsForceFillScreen(boolean fill) {
        if (fill) {
            player.setScreenScaleType(BaseVideoView.SCREEN_SCALE_MATCH_PARENT);
        }
    }

    public void setMediaController(VideoFragmentController controller) {
        this.controller = controller;
        // Links both ways by handing this view to the controller. Passing null drops only this
        // side, and taps then stop toggling.
        if (controller != null) {
            controller.setPlayer(this);
        }
    }

    /**
     * Each setter replaces the previous listener, and null turns that callback off.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnGestureMoveListener(OnGestureMoveListener listener) {
        gestureListener = listener;
    }
}
