package com.zalriren.beatly.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zalriren.beatly.App;
import com.zalriren.common.activity.BaseActivity;

import app.core.AppHolder;
import app.core.StatisticsHelper;
import app.viewmodel.StartPageViewModel;
import binding.ActivityStartPageBinding;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The video maker's first screen: it asks the server for the cache codes and the shuffle
 * configuration, and keeps the codes for the lists that are read later.
 */
public class StartPageActivity extends BaseActivity {
    public ActivityStartPageBinding binding;
    public StartPageViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start_page);
        viewModel = new ViewModelProvider(this).get(StartPageViewModel.class);
        viewModel.getCode().observe(this, App::setCode);
        viewModel.fetchCode(StatisticsHelper.getUuid2(this, AppHolder.isDebuggable()));
        viewModel.fetchShuffleInfo();
    }
}
