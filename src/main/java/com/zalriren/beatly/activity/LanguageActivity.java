/*
 * Lists the names from the language_names string array in a LanguageAdapter. This screen only
 * fills the list and handles back; no click listener is set here, so a tap is handled inside the
 * adapter.
 */
package com.zalriren.beatly.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalriren.beatly.adapter.LanguageAdapter;
import com.zalriren.common.activity.BaseActivity;

import java.util.Arrays;

import binding.ActivityLanguageBinding;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The language list; a tap applies the language and restarts the app at its start page.
 */
public final class LanguageActivity extends BaseActivity {
    public ActivityLanguageBinding binding;
    public final LanguageAdapter adapter = new LanguageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLanguage.setAdapter(adapter);
        // Arrays.asList keeps the array's order, so adapter positions match indexes in the
        // language_names resource.
        adapter.setList(Arrays.asList(getResources().getStringArray(R.array.language_names)));
    }
}
