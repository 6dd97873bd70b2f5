/*
 * Shows the progress dialog layout as a full activity and finishes itself as soon as it is paused,
 * so it never survives being covered or left.
 */
package com.obsavel.videodownload.ads.util;

import android.app.Activity;
import android.os.Bundle;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public class AdProgressActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
    }

    @Override
    public final void onPause() {
        super.onPause();
        finish();
    }
}
