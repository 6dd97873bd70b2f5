package com.zalriren.beatly.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zalriren.beatly.App;
import com.zalriren.common.activity.BaseActivity;

import java.util.Locale;

import app.core.AppHolder;
import app.core.RemoteConfigLoader;
import app.core.StatisticsHelper;
import app.viewmodel.StartPageViewModel;
import binding.ActivityStartPageBinding;
import kotlin.Unit;
import language.LanguageSettings;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;
import push.FirebaseMessagingUtils;

/**
 * The video maker's first screen: it asks the server for the cache codes and the shuffle
 * configuration, keeps the codes for the lists that are read later, then opens the main screen
 * (also when the server cannot be reached), and over it the page a tapped push names. It also
 * registers the push token and language topics and loads the remote config.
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
        String uuid = StatisticsHelper.getUuid2(this, AppHolder.isDebuggable());
        viewModel.fetchCode(uuid);
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        FirebaseMessagingUtils.INSTANCE.registerToken(this, uuid, locale.getLanguage(), AppHolder.isDebuggable());
        FirebaseMessagingUtils.INSTANCE.updateLanguageTopics(this, locale.getLanguage(), locale.getCountry(), AppHolder.isDebuggable());
        // Whether or not the fetch succeeds, the SKUs and ad-value percentiles come from the values in force.
        RemoteConfigLoader.helper.init(this, 0, success -> {
            RemoteConfigLoader.helper.initBillingData();
            RemoteConfigLoader.helper.initAdLtvPercentiles();
            return Unit.INSTANCE;
        });
        viewModel.getShuffleInfo().observe(this, info -> openMain());
        viewModel.getException().observe(this, e -> openMain());
        viewModel.getTimestamp().observe(this, time -> openMain());
        viewModel.fetchShuffleInfo();
    }

    public final void openMain() {
        if (isFinishing()) return;
        // A tapped push names the page to open over the main screen; a home-page push opens the main screen itself.
        String[] click = FirebaseMessagingUtils.INSTANCE.parseClickExtras(getIntent());
        boolean homePush = click != null && "1".equals(click[0]) && String.valueOf(click[1]).split("_")[0].equals("VunklePushHomePage");
        if (!homePush) startActivity(new Intent(this, MainActivity.class));
        if (click != null) FirebaseMessagingUtils.INSTANCE.dispatchClick(this, click[0], click[1], click[2]);
        finish();
    }
}
