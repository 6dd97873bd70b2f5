/*
 * Lets the user pick a start point in a local video and hands it back to the caller as an activity
 * result. onCreate gathers six thumbnail views, wires the controls and reads the "video_path"
 * extra, and loadVideo then starts looping playback. When the player reports state 2, setupSeekBar
 * sizes the crop bar from the video's duration and spreads one frame time per thumbnail, which
 * loadFrames then loads through Glide. Dragging the start handle seeks the player and updates the
 * start label, and playback pauses while the bar is touched. Confirm returns the handle's start
 * progress in seconds under "crop_video_start_time", with "crop_confirm" set to true.
 */
package com.zalriren.beatly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalriren.common.activity.BaseActivity;
import com.zalriren.common.widget.CustomWrapCropGroupView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ActivityVideoCropBinding;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

import xyz.doikki.videoplayer.player.VideoView;

import app.core.AdRevenueTracker;
import app.core.StatisticsHelper;
import app.util.TimeUtils;

public final class VideoCropActivity extends BaseActivity {
    /**
     * Lazy, so the first getBinding() call inflates the layout and sets it as the content view; in
     * onCreate that first call comes after super.onCreate and the status bar setup.
     */
    public final Lazy binding = LazyKt.lazy(new VideoCropBindingProvider(this, R.layout.activity_video_crop));
    /**
     * The thumbnail views, in the order they receive frame times; null before onCreate fills it,
     * in which case setupSeekBar and loadFrames return early.
     */
    public ArrayList<ImageView> videoViews;
    /**
     * Frame times in microseconds, as Glide's frameOf expects, one per thumbnail view; loadFrames
     * reads entry i for view i.
     */
    public List<Long> frameTimes = new ArrayList();
    public String videoPath;
    /**
     * Divided by 1000 in setupSeekBar to give the handle's initial start progress, so 3,000,000
     * here would place the handle at 3000.
     */
    public long startTime;

    /**
     * Sends the same event name to both StatisticsHelper and AdRevenueTracker.
     */
    public final void trackEvent(String str) {
        StatisticsHelper.reportNormalEvent(str);
        AdRevenueTracker.logEvent(AdRevenueTracker.INSTANCE, str, null, 2, null);
    }

    public final ActivityVideoCropBinding getBinding() {
        return (ActivityVideoCropBinding) this.binding.getValue();
    }

    /**
     * Goes through onBackPressed, so the player gets the first chance to consume the press.
     */
    public static final void onBackClick(VideoCropActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.trackEvent("编辑页_视频裁切页_返回按钮");
        activity.onBackPressed();
    }

    /**
     * The result is RESULT_OK with the start in seconds. For example, a start progress of
     * 2500 ms gives 2.5f.
     */
    public static final void onConfirmClick(VideoCropActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.trackEvent("编辑页_视频裁页_确认按钮");
        Intent intent = new Intent();
        // Always true on confirm; leaving by back sets no result extras at all.
        intent.putExtra("crop_confirm", true);
        intent.putExtra("crop_video_start_time", ((float) activity.getBinding().cropView.getStartProgress()) / 1000.0f);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Receives the player's duration in ms, sets the bar's range and labels, fills frameTimes and
     * loads the thumbnails. Example: a 12,000 ms video over six views gives stepMs 2000 and frame
     * times 0, 2,000,000, and so on up to 10,000,000 µs, so the first frame is the very start and
     * the last is one step before the end.
     */
    public final void setupSeekBar(int durationMs) {
        getBinding().cropView.setMaxProgress(durationMs);
        getBinding().cropView.setStartProgress((int) (this.startTime / 1000));
        getBinding().tvStartTime.setText(TimeUtils.formatDuration(getBinding().cropView.getStartProgress()));
        getBinding().tvDuration.setText(TimeUtils.formatDuration(durationMs));
        ArrayList<ImageView> arrayList = this.videoViews;
        if (arrayList == null) {
            return;
        }
        // Integer division drops the remainder, so no frame time passes the duration; 10,001 ms
        // over six views gives a 1666 ms step.
        int stepMs = durationMs / arrayList.size();
        int viewCount = arrayList.size();
        // stepMs is widened to long before the multiplications, so long videos do not overflow
        // int: a 60-minute video gives a 600,000 ms step, and frame 5 falls at 3,000,000,000 µs,
        // past the int range.
        if (viewCount > 0) {
            int next = 0;
            do {
                int index = next;
                next++;
                // frame positions in microseconds, evenly spread over the video
                this.frameTimes.add(Long.valueOf(index * (long) stepMs * 1000));
            } while (next < viewCount);
        }
        // Called only after frameTimes has been filled, because loadFrames looks up one entry per
        // view by index.
        loadFrames();
    }

    /**
     * Loads one still image per thumbnail view from the video file, using the frame at the same
     * index in frameTimes. Glide is told not to write these frames to its disk cache. It relies on
     * frameTimes holding at least as many entries as there are views, which setupSeekBar ensures
     * before it calls this.
     */
    public final void loadFrames() {
        RequestOptions requestOptionsOf;
        ArrayList<ImageView> arrayList = this.videoViews;
        if (arrayList == null) {
            return;
        }
        int size = arrayList.size();
        if (size <= 0) {
            return;
        }
        int next = 0;
        do {
            int index = next;
            next++;
            requestOptionsOf = RequestOptions.frameOf(this.frameTimes.get(index).longValue());
            Intrinsics.checkNotNullExpressionValue(requestOptionsOf, "frameOf(times[index].toLong())");
            RequestOptions diskCacheOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
            Intrinsics.checkNotNullExpressionValue(diskCacheOptions, "diskCacheStrategyOf(DiskCacheStrategy.NONE)");
            Glide.with(this).load(this.videoPath).apply(requestOptionsOf).apply(diskCacheOptions).into(arrayList.get(index));
        } while (next < size);
    }

    public final void initListeners() {
        getBinding().btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoCropActivity.onBackClick(VideoCropActivity.this, view);
            }
        });
        getBinding().btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoCropActivity.onConfirmClick(VideoCropActivity.this, view);
            }
        });
        // Only the start handle can move (see setRightCanDrag in onCreate), so the drag callback
        // follows the start progress only.
        getBinding().cropView.setListener(new CustomWrapCropGroupView.OnSeekBarListener() {
            @Override
            public void lineMove(CustomWrapCropGroupView videoSeekBar) {
            }

            @Override
            public void dragMove(CustomWrapCropGroupView videoSeekBar, CustomWrapCropGroupView.Thumb thumb) {
                // A null bar counts as progress 0, which seeks the player to the beginning and
                // shows 0 in the start label.
                int startProgress = videoSeekBar == null ? 0 : videoSeekBar.getStartProgress();
                VideoCropActivity.this.getBinding().videoView.seekTo(startProgress);
                VideoCropActivity.this.getBinding().tvStartTime.setText(TimeUtils.formatDuration(startProgress));
            }

            // Releasing the bar resumes playback that Down paused.
            @Override
            public void Up() {
                VideoCropActivity.this.getBinding().videoView.resume();
            }

            // Touching the bar pauses playback, so dragging shows the still frame at each seek
            // position.
            @Override
            public void Down() {
                VideoCropActivity.this.getBinding().videoView.pause();
            }
        });
    }

    public final void loadVideo(String str) {
        getBinding().videoView.setLooping(true);
        getBinding().videoView.setEnableAccurateSeek(true);
        getBinding().videoView.addFormatOption("safe", "0");
        getBinding().videoView.addFormatOption("protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        getBinding().videoView.setUrl(Intrinsics.stringPlus("file://", str));
        getBinding().videoView.start();
        getBinding().videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int i) {
                // State 2 is the point at which getDuration() is read; setupSeekBar runs on every
                // such report.
                if (i == 2) {
                    VideoCropActivity videoCropActivity = VideoCropActivity.this;
                    videoCropActivity.setupSeekBar((int) videoCropActivity.getBinding().videoView.getDuration());
                }
                // On state 7, playback more than a second before the start is moved to the start.
                // For example, with a start of 5000, position 3500 is below 4000 and seeks to
                // 5000, while position 4500 is left where it is.
                if (i == 7) {
                    int startProgress = VideoCropActivity.this.getBinding().cropView.getStartProgress();
                    if (VideoCropActivity.this.getBinding().videoView.getCurrentPosition() < startProgress - 1000) {
                        VideoCropActivity.this.getBinding().videoView.seekTo(startProgress);
                    }
                }
            }
        });
    }

    /**
     * If there is no intent or no "video_path" extra, videoPath stays null and nothing plays, so
     * the seek bar and thumbnails are never set up.
     */
    public final void readVideoPath() {
        Intent intent = getIntent();
        String stringExtra = intent == null ? null : intent.getStringExtra("video_path");
        this.videoPath = stringExtra;
        if (stringExtra == null) {
            return;
        }
        loadVideo(stringExtra);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        Intrinsics.checkNotNull(immersionBar, "this");
        immersionBar.statusBarColor(R.color.base_background);
        immersionBar.init();
        // Locks the right handle, so the only value the user can change, and the only one confirm
        // returns, is the start.
        getBinding().cropView.setRightCanDrag(false);
        // Array order decides which frame time each view gets: videoOne takes frameTimes[0], and
        // videoSix takes the last one.
        ImageView[] imageViewArr = new ImageView[6];
        ImageView imageView = getBinding().videoOne;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.videoOne");
        imageViewArr[0] = imageView;
        ImageView imageView2 = getBinding().videoTwo;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.videoTwo");
        imageViewArr[1] = imageView2;
        ImageView imageView3 = getBinding().videoThree;
        Intrinsics.checkNotNullExpressionValue(imageView3, "binding.videoThree");
        imageViewArr[2] = imageView3;
        ImageView imageView4 = getBinding().videoFour;
        Intrinsics.checkNotNullExpressionValue(imageView4, "binding.videoFour");
        imageViewArr[3] = imageView4;
        ImageView imageView5 = getBinding().videoFive;
        Intrinsics.checkNotNullExpressionValue(imageView5, "binding.videoFive");
        imageViewArr[4] = imageView5;
        ImageView imageView6 = getBinding().videoSix;
        Intrinsics.checkNotNullExpressionValue(imageView6, "binding.videoSix");
        imageViewArr[5] = imageView6;
        this.videoViews = CollectionsKt.arrayListOf(imageViewArr);
        // Listeners are attached before readVideoPath starts playback and the player begins
        // reporting state changes.
        initListeners();
        readVideoPath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        getBinding().videoView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback whenever the activity comes back to the foreground, matching the pause
        // in onPause.
        getBinding().videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getBinding().videoView.pause();
    }

    @Override
    public void onBackPressed() {
        // The player handles the press first; only when it does not consume it does the activity
        // close, and with no result set the caller receives RESULT_CANCELED.
        if (!getBinding().videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
