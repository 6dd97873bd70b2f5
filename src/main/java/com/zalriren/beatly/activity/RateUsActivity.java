/*
 * Runs a two-step rating prompt. On the first showing it logs display events, and either button
 * relaunches this activity through Launcher with isSecond true and isCancel set to whether "not
 * now" was tapped, then finishes. On the second showing it offers feedback after a cancel, or else
 * shows five selectable stars; submitting logs the star count and opens the app's store page only
 * when all five are selected. The "from" extra picks a source label that is built into the
 * analytics event names.
 */
package com.zalriren.beatly.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalriren.common.activity.BaseActivity;

import app.core.AdRevenueTracker;

import config.AppConfig;

import ext.ViewExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import log.Logger;

import binding.ActivityRateUsBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class RateUsActivity extends BaseActivity {

    public static final Launcher Companion = new Launcher(null);

    /**
     * Source label used in event names; it stays at its initial value when from is not 0, 1 or 2.
     */
    public String fromName = "";

    public int from;

    public boolean isCancel;

    public boolean isSecond;

    public final Lazy binding = LazyKt.lazy(new RateUsBindingProvider(this, R.layout.activity_rate_us));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, the three fields keep their defaults (0, false, false), so the screen
        // acts as a first prompt from source 0.
        Bundle extras = getIntent().getExtras();

        this.from = extras == null ? from : extras.getInt("from");

        this.isSecond = extras == null ? isSecond : extras.getBoolean("isSecond");

        this.isCancel = extras == null ? isCancel : extras.getBoolean("isCancel");
        // Maps the launcher's source code to the label used in event names; for example, from = 2
        // picks the third label.
        switch (this.from) {
            case 0:
                this.fromName = "设置页";
                break;
            case 1:
                this.fromName = "预览页";
                break;
            case 2:
                this.fromName = "导出页";
                break;
        }
        Logger.renderLog.d("isSecond:" + this.isSecond + ",isCancel:" + this.isCancel);
        // The step and the button tapped on the first step choose the text set; the star row and
        // its hint are made visible only in the second-step, non-cancel branch.
        if (this.isSecond) {
            if (this.isCancel) {
                getBinding().tvContent.setText(R.string.rate_us_cancel_content);
                getBinding().btnCancel.setText(R.string.rate_us_cancel_cancel);
                getBinding().btnOk.setText(R.string.rate_us_cancel_ok);
            } else {
                getBinding().tvContent.setText(R.string.rate_us_ok_content);
                getBinding().layoutStars.setVisibility(View.VISIBLE);
                getBinding().starsHint.setVisibility(View.VISIBLE);
                getBinding().btnCancel.setText(R.string.not_now);
                getBinding().btnOk.setText(R.string.submit);
            }
        } else {
            // Display events are logged only on the first step: once under a fixed name and once
            // with the source label included.
            AdRevenueTracker tracker = AdRevenueTracker.instance;
            AdRevenueTracker.logEvent(tracker, "五星弹窗展示", null, 2, null);
            AdRevenueTracker.logEvent(tracker, "五星弹窗_" + this.fromName + "_展示", null, 2, null);
            getBinding().tvContent.setText(R.string.rate_us_content);
            getBinding().btnCancel.setText(R.string.rate_us_cancel);
            getBinding().btnOk.setText(R.string.rate_us_ok);
        }
        // Star taps only change the selection; nothing is submitted until a button is pressed.
        getBinding().star1.setOnClickListener(view -> onStar1Click(this, view));
        getBinding().star2.setOnClickListener(view -> onStar2Click(this, view));
        getBinding().star3.setOnClickListener(view -> onStar3Click(this, view));
        getBinding().star4.setOnClickListener(view -> onStar4Click(this, view));
        getBinding().star5.setOnClickListener(view -> onStar5Click(this, view));
        ViewExtKt.setSafeClickListener(getBinding().btnCancel, 0, new NotNowClick(), 1, null);
        ViewExtKt.setSafeClickListener(getBinding().btnOk, 0, new SubmitClick(), 1, null);
        // Full window width and content height, so the activity is sized like a dialog.
        getWindow().setLayout(-1, -2);
    }


    /**
     * Each star handler passes its position minus one to setStars, so star1 maps to index 0 and
     * star5 to index 4.
     */
    public static final void onStar1Click(RateUsActivity activity, View view) {
        activity.setStars(0);
    }


    public static final void onStar2Click(RateUsActivity activity, View view) {
        activity.setStars(1);
    }


    public static final void onStar3Click(RateUsActivity activity, View view) {
        activity.setStars(2);
    }


    public static final void onStar4Click(RateUsActivity activity, View view) {
        activity.setStars(3);
    }


    public static final void onStar5Click(RateUsActivity activity, View view) {
        activity.setStars(4);
    }

    /**
     * Selects every star up to and including the index and clears the rest; for example,
     * setStars(2) selects star1 to star3 and clears star4 and star5. Any star tap therefore leaves
     * star1 selected.
     */
    public final void setStars(int stars) {
        getBinding().star1.setSelected(stars >= 0);
        getBinding().star2.setSelected(stars >= 1);
        getBinding().star3.setSelected(stars >= 2);
        getBinding().star4.setSelected(stars >= 3);
        getBinding().star5.setSelected(stars >= 4);
    }

    /**
     * Routes a button press by step. On the first step it relaunches the activity as the second
     * step with isCancel = notNow. On the second step, "not now" just closes; the positive button
     * opens feedback after a cancel and otherwise records the rating.
     */
    public final void handleRating(boolean notNow) {
        int starCount = 1;
        if (this.isSecond) {
            if (!notNow) {
                if (this.isCancel) {
                    startActivity(new Intent(this, FeedbackActivity.class));
                } else {
                    // Finds the highest selected star; since setStars always selects a run
                    // starting at star1, this equals the number of selected stars, and 0 means no
                    // star was tapped.
                    if (getBinding().star5.isSelected()) {
                        starCount = 5;
                    } else if (getBinding().star4.isSelected()) {
                        starCount = 4;
                    } else if (getBinding().star3.isSelected()) {
                        starCount = 3;
                    } else if (getBinding().star2.isSelected()) {
                        starCount = 2;
                    } else if (getBinding().star1.isSelected()) {
                        starCount = 1;
                    } else {
                        starCount = 0;
                    }
                    // Rating events are logged only for a real selection, once with the count
                    // alone and once with the source label and count; for example, 4 stars from
                    // source 1 logs both names.
                    if (starCount > 0) {
                        AdRevenueTracker tracker = AdRevenueTracker.instance;
                        AdRevenueTracker.logEvent(tracker, "五星弹窗" + starCount + "星次数", null, 2, null);
                        AdRevenueTracker.logEvent(tracker, "五星弹窗_" + this.fromName + '_' + starCount + "星次数", null, 2, null);
                    }
                    // Only a five-star rating leads to the store page; a lower rating just closes
                    // the screen.
                    if (getBinding().star5.isSelected()) {
                        openStorePage();
                    } else {
                        finish();
                    }

                }
            }
            finish();
        } else {
            // The second-step instance is started before this one finishes, so it replaces the
            // first prompt on screen.
            Companion.start(this, this.from, true, notNow);
            finish();
        }
    }


    /**
     * Handler for the cancel / "not now" button; it calls handleRating with notNow = true.
     */
    final class NotNowClick extends Lambda implements Function1 {
        NotNowClick() {
            super(1);
        }

        public final void onClick(Button it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RateUsActivity.this.handleRating(true);
        }

        @Override
        public Object invoke(Object p1) {
            onClick((Button) p1);
            return Unit.INSTANCE;
        }
    }


    /**
     * Handler for the positive button; it calls handleRating with notNow = false.
     */
    final class SubmitClick extends Lambda implements Function1 {
        SubmitClick() {
            super(1);
        }

        public final void onClick(Button it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RateUsActivity.this.handleRating(false);
        }

        @Override
        public Object invoke(Object p1) {
            onClick((Button)p1);
            return Unit.INSTANCE;
        }
    }


    public final ActivityRateUsBinding getBinding() {
        return (ActivityRateUsBinding)this.binding.getValue();
    }


    public final void openStorePage() {
        // The rated flag is set before the store is launched, so it stays set even if
        // startActivity then fails.
        AppConfig.INSTANCE.setRated(true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // When the store app is installed, the intent targets its browser activity by class name
        // and carries a web details URL; otherwise an implicit market URI goes to whichever app
        // handles it.
        if (isGooglePlayInstalled()) {
            String str = "https://play.google.com/store/apps/details?id=" + getPackageName();
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setData(Uri.parse(str));
        } else {
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        }
        startActivity(intent);
    }

    public final boolean isGooglePlayInstalled() {
        boolean installed;
        try {
            // A NameNotFoundException means the store package is absent; it is logged and the
            // method returns false.
            getPackageManager().getPackageInfo("com.android.vending", 16384);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }


    /**
     * Builds the extras that onCreate reads back under the keys "from", "isSecond" and "isCancel".
     */
    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        // Fills in the defaults for the arguments flagged in mask
        public static void startDefault(Launcher launcher, Context context, int from, boolean isSecond, boolean isCancel, int mask, Object obj) {
            // Mask bits 2, 4 and 8 reset from, isSecond and isCancel to 0/false; for example, mask
            // 6 sets from to 0 and isSecond to false and keeps the passed isCancel.
            from = (mask & 2) != 0 ? 0 : from;
            isSecond = (mask & 4) != 0 ? false : isSecond;
            if ((mask & 8) != 0) {
                isCancel = false;
            }
            launcher.start(context, from, isSecond, isCancel);
        }

        public final void start(Context context, int from, boolean isSecond, boolean isCancel) {
            // The context must be non-null; the new activity is started from it directly.
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, RateUsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            bundle.putBoolean("isCancel", isCancel);
            bundle.putBoolean("isSecond", isSecond);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }


    }


}
