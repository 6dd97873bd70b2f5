package com.zalriren.beatly;

import com.sysalor.datasource.common.bean.GetCode;
import com.zalriren.BaseApplication;
import com.zalriren.beatly.ads.adImpl.admob.AdmobOpenAd;

import download.DownloadContext;

import toast.ToastHelper;

import listener.ToastListener;

import app.core.AdRevenueTracker;
import core.AppHolder;
import app.core.DeviceInfo;
import app.core.StatisticsHelper;
import app.store.KeyValueStore;
import media.MediaAppHolder;
import app.util.ActivityStack;

import billing.BillingManager;

import log.Logger;

import connection.DownloadFactory;

import consent.ConsentManager;

import datasource.DataSourceHolder;

import prefs.AppPreferences;
import prefs.AppStorage;

import ads.AdSdk;

import sdk.SdkInitializer;

import storage.StorageInitializer;

import xf.g_2;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class App extends BaseApplication {

    public static final Companion companion = new Companion(null);
    /**
     * Null until setCode is called; nothing in onCreate sets it.
     */
    public static GetCode appCode;

    @Override
    public void onCreate() {
        // Must stay first so BaseApplication.application is set before any setup below runs.
        super.onCreate();
        AppHolder.instance.setApplication(this);
        KeyValueStore.INSTANCE.init(this);
        MediaAppHolder.setApplication(this);
        // Read after AppHolder has the application, then passed to the logger, statistics and SDK
        // setup.
        boolean isDebug = AppHolder.isDebuggable();
        Logger.RenderLog.setDebug(isDebug);
        Logger.RenderLog.setRelease(false);
        ToastHelper.INSTANCE.init(this, new ToastListener(this));
        AppStorage.INSTANCE.init(this);
        AppPreferences.INSTANCE.init(this);
        AdSdk.Companion.init$default(AdSdk.companion, this, null, 2, null);
        StatisticsHelper.init(this, isDebug);
        AdRevenueTracker.instance.init(this);
        // The UUID comes from StatisticsHelper, so this must follow StatisticsHelper.init.
        SdkInitializer.init$default(SdkInitializer.INSTANCE, isDebug, DeviceInfo.getUserAgent(this), StatisticsHelper.getUuid(this, isDebug), null, null, 24, null);

        // Reads the key from the AdSdk config, so AdSdk has to be initialised earlier in this
        // method.
        DataSourceHolder.instance.init(this, AdSdk.companion.getConfig().getKey());
        StorageInitializer.instance.init(this);

        DownloadContext.init(new DownloadContext.Builder(this).setFactory(new DownloadFactory()).build());

        ConsentManager.update(false);
        // Registered as lifecycle callbacks here, the open ad only sees activities created after
        // this point.
        registerActivityLifecycleCallbacks(AdmobOpenAd.INSTANCE.getAd());
        ActivityStack.INSTANCE.register(this);
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(IjkPlayerFactory.create()).build());
        BillingManager.instance.init(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final GetCode getCode() {
            return App.getCode();
        }

        public final void setCode(GetCode getCode) {
            App.setCode(getCode);
        }
    }

    public static final GetCode getCode() {
        return appCode;
    }

    public static final void setCode(GetCode getCode) {
        appCode = getCode;
    }
}
