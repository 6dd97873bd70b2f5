// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK screen that shows a full-screen ad: a plain page with the ad's unit id as its text and a
 * Close control. Opening it reports shown, impression and the paid value; Close reports dismissed.
 */
public class AdActivity extends Activity {
    private static Ad showing;

    /** A loaded full-screen ad and the callbacks the code set on it. */
    public static final class Ad {
        public final String adUnitId;
        public FullScreenContentCallback callback;
        public OnPaidEventListener paidListener;
        private Runnable onClosed;

        public Ad(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /** Opens the ad screen over [activity]; [onClosed] (a reward) runs when the ad closes, before dismissed. */
        public void show(Activity activity, Runnable onClosed) {
            this.onClosed = onClosed;
            showing = this;
            activity.startActivity(new Intent(activity, AdActivity.class));
        }
    }

    private Ad ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = showing;
        showing = null;
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(ad.adUnitId);
        page.addView(text);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        page.addView(close);
        setContentView(page);
        if (ad.callback != null) {
            ad.callback.onAdShowedFullScreenContent();
            ad.callback.onAdImpression();
        }
        if (ad.paidListener != null) ad.paidListener.onPaidEvent(AdValue.of(ad.adUnitId));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (isFinishing()) return;
        finish();
        if (ad.onClosed != null) ad.onClosed.run();
        if (ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
    }
}
