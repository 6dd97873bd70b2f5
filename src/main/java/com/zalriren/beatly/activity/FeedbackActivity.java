/*
 * Sends feedback through another app: send trims the typed text and stops if it is empty.
 * Otherwise it offers a plain-text ACTION_SEND through a chooser, with the app name as subject and
 * DeviceInfo's report built from the text as body, and then closes the screen.
 */
package com.zalriren.beatly.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.zalriren.common.activity.BaseActivity;

import app.core.DeviceInfo;
import binding.ActivityFeedbackBinding;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Feedback: the user's text, with the device report, is handed to an app that sends it.
 */
public final class FeedbackActivity extends BaseActivity {
    public ActivityFeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnSend.setOnClickListener(v -> send());
    }

    public final void send() {
        String text = binding.etContent.getText().toString().trim();
        // Whitespace-only input trims to empty, so nothing is sent and the screen stays open.
        if (text.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, DeviceInfo.buildDeviceReport(this, text));
        startActivity(Intent.createChooser(intent, getString(R.string.send)));
        // finish runs right after the chooser starts, so the screen closes whether or not the user
        // completes the send.
        finish();
    }
}
