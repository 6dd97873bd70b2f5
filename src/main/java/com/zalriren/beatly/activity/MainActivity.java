/*
 * Builds the main screen: a ViewPager holds one MaterialFragment per entry in the shared
 * categories list, with tab titles taken from the category names. MainViewModel's pip type list
 * replaces that list and tells the pager to refresh, and loadPipTypeList starts the load. The
 * settings panel, toggled from the toolbar, shows four VIP perks and six Setting rows, each
 * pairing an icon, a title, a target activity class and a label. currentTemplates finds the
 * resumed MaterialFragment and hands its items, without ads, to the works screen.
 */
package com.zalriren.beatly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysalor.datasource.tempo.bean.MaterialListItem;
import com.sysalor.datasource.tempo.bean.PipTypeListItem;
import com.zalriren.beatly.adapter.MaterialAdapter;
import com.zalriren.beatly.adapter.SettingAdapter;
import com.zalriren.beatly.adapter.SettingVipAdapter;
import com.zalriren.beatly.fragment.MaterialFragment;
import com.zalriren.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.VideoMakerAdHandler;
import app.settings.Setting;
import app.viewmodel.MainViewModel;
import binding.ActivityMainBinding;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The video maker's main screen: a tab of templates for each category the server lists.
 */
public final class MainActivity extends BaseActivity {
    public ActivityMainBinding binding;
    public MainViewModel viewModel;
    /**
     * The pager adapter reads this list for its count, pages and titles, so each change must be
     * followed by notifyDataSetChanged, as the observer does.
     */
    public final List<PipTypeListItem> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in front is resumed, and
        // currentTemplates relies on this to find the visible tab.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Only the category id varies between pages; the other arguments are the same
                // constants for every tab.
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
            // A null list or null payload leaves the categories empty, so the pager shows no tabs.
            if (pipTypeList != null && pipTypeList.getList() != null) categories.addAll(pipTypeList.getList());
            // setupWithViewPager makes the tab layout follow the adapter, so this one call
            // rebuilds both pages and tabs from the new categories.
            binding.viewPager.getAdapter().notifyDataSetChanged();
        });
        viewModel.loadPipTypeList();
        binding.ivSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        binding.ivStudio.setOnClickListener(v -> WorksActivity.Companion.launch(this, currentTemplates()));
        binding.ivSetting.setOnClickListener(v ->
                binding.llSetting.setVisibility(binding.llSetting.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        SettingVipAdapter vipAdapter = new SettingVipAdapter();
        binding.rvSettingVip.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSettingVip.setAdapter(vipAdapter);
        vipAdapter.setList(Arrays.asList(R.string.vip_no_ads, R.string.vip_all_templates, R.string.vip_no_watermark, R.string.vip_hd_export));
        SettingAdapter settingAdapter = new SettingAdapter();
        binding.rvSetting.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSetting.setAdapter(settingAdapter);
        settingAdapter.setList(Arrays.asList(
                new Setting(R.drawable.ic_setting_subscription, R.string.p555, GoogleVipActivity.class, "设置_订阅管理"),
                new Setting(R.drawable.ic_setting_language, R.string.language, LanguageActivity.class, "设置_语言"),
                new Setting(R.drawable.ic_setting_feedback, R.string.feedback, FeedbackActivity.class, "设置_反馈"),
                new Setting(R.drawable.ic_setting_rate, R.string.rate_us, RateUsActivity.class, "设置_五星好评"),
                new Setting(R.drawable.ic_setting_privacy, R.string.privacy_policy, PrivacyPolicyActivity.class, "设置_隐私政策"),
                new Setting(R.drawable.ic_setting_terms, R.string.terms_of_use, TeamOfServiceActivity.class, "设置_用户协议")));
    }

    /**
     * The templates of the tab in front, which the studio offers when there are no works yet.
     */
    public final ArrayList<MaterialListItem> currentTemplates() {
        // Takes the first resumed MaterialFragment; under the resume-only-current behavior that is
        // the tab in front.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MaterialFragment && fragment.isResumed()) {
                return MaterialAdapter.accessDataWithoutAd(((MaterialFragment) fragment).adapter);
            }
        }
        // With no resumed template tab, for example before categories have loaded, the result is
        // an empty list rather than null.
        return new ArrayList<>();
    }

    /**
     * An interstitial between a template and its preview, when the ad service has one ready.
     */
    public final void showInterstitialAd() {
        VideoMakerAdHandler.INSTANCE.showInterstitial(this);
    }
}
