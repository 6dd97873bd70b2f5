package com.zalriren.beatly.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.sysalor.datasource.tempo.bean.PipTypeListItem;
import com.zalriren.beatly.fragment.MaterialFragment;
import com.zalriren.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import ads.BaseRenderer;
import app.viewmodel.MainViewModel;
import binding.ActivityMainBinding;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The video maker's main screen: a tab of templates for each category the server lists.
 */
public final class MainActivity extends BaseActivity {
    public ActivityMainBinding binding;
    public MainViewModel viewModel;
    public final List<PipTypeListItem> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return MaterialFragment.newInstance(categories.get(position).getId(), 0, null, null, 0);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getPipTypeLiveData().observe(this, pipTypeList -> {
            categories.clear();
            if (pipTypeList != null && pipTypeList.getList() != null) categories.addAll(pipTypeList.getList());
            binding.viewPager.getAdapter().notifyDataSetChanged();
        });
        viewModel.loadPipTypeList();
    }

    /**
     * An interstitial between a template and its preview, when the ad service has one ready.
     */
    public final void showInterstitialAd() {
        BaseRenderer.INSTANCE.showInterstitial(this);
    }
}
