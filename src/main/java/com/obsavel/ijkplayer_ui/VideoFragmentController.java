/*
 * Builds the player's bottom bar in code and drives its visibility. show makes the bar, the action
 * bar and every added control view visible, restarts a 500 ms progress loop and schedules a hide
 * after the timeout. hide reverses this unless the lock is on. setPlayer must be called before
 * play, seek or progress can reach the player. Outside code wires the full-screen, previous/next,
 * lock and speed taps through the setters.
 */
package com.obsavel.ijkplayer_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import format.DurationFormatter;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The player's control bar: play/pause, seek bar with times, speed, previous/next, lock and full
 * screen; it also shows and hides the top bar and the extra control views handed to it.
 */
public class VideoFragmentController extends FrameLayout {
    /**
     * Starts true, so the first tap on the play icon pauses.
     */
    private boolean play = true;
    /**
     * Read by the progress loop, which stops once the controls are hidden.
     */
    public boolean showing;
    public final TextView speedTv;
    private final ImageView playIv;
    private final ImageView previousIv;
    private final ImageView nextIv;
    private final ImageView lockIv;
    private final ImageView fullScreenIv;
    private final SeekBar seekBar;
    private final TextView timeTv;
    private final LinearLayout bar;
    private final List<View> controlViews = new ArrayList<>();
    private View actionBar;
    private IjkVideoView player;
    private boolean locked;
    /**
     * Kept as one Runnable object, so removeCallbacks can cancel a pending hide.
     */
    private final Runnable hide = this::hide;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && showing) {
                setProgress(player.getCurrentPosition(), 0, player.getDuration(), false, false);
                // Reposts itself, and ends once the player is unset or the controls are hidden.
                postDelayed(this, 500);
            }
        }
    };

    public VideoFragmentController(Context context) {
        this(context, null);
    }

    public VideoFragmentController(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundResource(R.color.color_player_bar);
        // Icons join the bar in the order they are made, so the bar reads previous, play, next,
        // seek bar, time, speed, lock and full screen.
        previousIv = icon(R.drawable.ic_player_previous);
        playIv = icon(R.drawable.ic_player_play);
        nextIv = icon(R.drawable.ic_player_next);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take whatever width the other views leave.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeTv = new TextView(context);
        bar.addView(timeTv);
        speedTv = new TextView(context);
        speedTv.setPadding(16, 0, 16, 0);
        bar.addView(speedTv);
        lockIv = icon(R.drawable.ic_player_lock);
        fullScreenIv = icon(R.drawable.ic_player_full_screen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playIv.setOnClickListener(v -> {
            // The state flips before the player is told, so the icon and the player call agree.
            setPlay(!play);
            if (player != null) {
                if (play) {
                    player.start();
                } else {
                    player.pause();
                }
            }
            show(5000);
        });
        // A default lock toggle; setLockButtonListener replaces it with one that also swaps the
        // icon.
        lockIv.setOnClickListener(v -> locked = !locked);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only drags by the user seek, so the progress loop's own updates never seek back.
                if (fromUser && player != null) {
                    player.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // No timeout while dragging keeps the bar from hiding under the finger.
                show(Integer.MAX_VALUE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                show(5000);
            }
        });
        setVisibility(GONE);
    }

    private ImageView icon(int drawable) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        view.setPadding(12, 12, 12, 12);
        bar.addView(view);
        return view;
    }

    public void setPlayer(IjkVideoView player) {
        this.player = player;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
        // Selects the drawable's playing level (1) or paused level (0).
        playIv.setImageLevel(play ? 1 : 0);
    }

    /** Shows the controls for [timeout] ms (Integer.MAX_VALUE: until hidden). */
    public void show(int timeout) {
        showing = true;
        setVisibility(VISIBLE);
        if (actionBar != null) {
            actionBar.setVisibility(VISIBLE);
        }
        for (View view : controlViews) {
            view.setVisibility(VISIBLE);
        }
        // Removing before posting keeps a single progress loop running even when show is called
        // again and again.
        removeCallbacks(progress);
        post(progress);
        // Cancelling the old hide restarts the countdown; e.g. show(5000) called two seconds after
        // an earlier one hides five seconds after the second call.
        removeCallbacks(hide);
        if (timeout != Integer.MAX_VALUE) {
            postDelayed(hide, timeout);
        }
    }

    public void hide() {
        // While locked the controls stay up; a timed hide that arrives then does nothing, and no
        // new one is scheduled.
        if (locked) {
            return;
        }
        showing = false;
        setVisibility(GONE);
        if (actionBar != null) {
            actionBar.setVisibility(GONE);
        }
        for (View view : controlViews) {
            view.setVisibility(GONE);
        }
        removeCallbacks(progress);
    }

    public void toggle() {
        if (showing) {
            hide();
        } else {
            show(5000);
        }
    }

    public void setProgress(int position, int buffered, int duration, boolean dragging, boolean showTime) {
        // A negative duration gives a maximum of 0.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        // Shows the formatted position and duration, separated by a slash.
        timeTv.setText(DurationFormatter.format(position) + "/" + DurationFormatter.format(duration));
    }

    public void setSupportActionBar(View actionBar) {
        this.actionBar = actionBar;
    }

    public void addControlView(View view) {
        controlViews.add(view);
    }

    public void setFullScreenListener(View.OnClickListener listener) {
        fullScreenIv.setOnClickListener(listener);
    }

    public void setEnablePreviousNextBtn(boolean enable) {
        // Both buttons share one switch, and GONE also frees their space in the bar.
        previousIv.setVisibility(enable ? VISIBLE : GONE);
        nextIv.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setNextListener(View.OnClickListener listener) {
        nextIv.setOnClickListener(listener);
    }

    public void setPreviousListener(View.OnClickListener listener) {
        previousIv.setOnClickListener(listener);
    }

    public void setLockButtonListener(View.OnClickListener listener) {
        // Replaces the constructor's lock toggle; the state and the icon change before the
        // caller's listener runs.
        lockIv.setOnClickListener(v -> {
            locked = !locked;
            lockIv.setImageLevel(locked ? 1 : 0);
            listener.onClick(v);
        });
    }

    public void setSpeedListener(View.OnClickListener listener) {
        speedTv.setOnClickListener(listener);
    }
}
