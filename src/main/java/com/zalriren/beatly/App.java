/*
 * Process startup for the app, run on the main thread: onCreate first runs the base class, which
 * publishes the instance, then initializes Firebase, storage, logging, toasts, ads, statistics,
 * the data source, downloading, consent, activity tracking, video playback and billing in a fixed
 * sequence. A static GetCode value is kept alongside, reachable through both static and companion
 * accessors.
 */
package com.zalriren.beatly;

import com.sysalor.datasource.common.bean.GetCode;
import com.zalriren.BaseApplication;
import com.zalriren.beatly.ads.adImpl.admob.AdmobOpenAd;

import com.google.firebase.FirebaseApp;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;

import toast.ToastHelper;

import listener.ToastListener;

import app.core.AdRevenueTracker;
import app.core.AppHolder;
import app.core.DeviceInfo;
import app.core.StatisticsHelper;
import app.store.KeyValueStore;
import app.util.ActivityStack;

import billing.BillingManager;

import log.Logger;


import consent.ConsentManager;

import datasource.DataSourceHolder;

import prefs.AppPreferences;
import prefs.AppStorage;

import ads.AdManager;
import ads.AdSdk;
import ads.VideoMakerAdHandler;

import sdk.SdkInitializer;

import storage.StorageInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class App extends BaseApplication {

    public static final Companion companion = new Companion(null);
    /**
     * Starts null and changes only through setCode; onCreate never assigns it.
     */
    public static GetCode appCode;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        AppHolder.INSTANCE.setApplication(this);
        KeyValueStore.INSTANCE.init(this);
        AppHolder.init(this);
        // Read after AppHolder.init, and this one flag feeds logging, statistics, the SDK
        // initializer and the uuid lookup so they agree on debug mode.
        boolean isDebug = AppHolder.isDebuggable();
        Logger.RenderLog.setDebug(isDebug);
        Logger.RenderLog.setRelease(false);
        ToastHelper.INSTANCE.init(this, new ToastListener(this));
        AppStorage.INSTANCE.init(this);
        AppPreferences.INSTANCE.init(this);
        AdSdk.companion.init(this, null);
        StatisticsHelper.init(this, isDebug);
        AdRevenueTracker.instance.init(this);
        SdkInitializer.INSTANCE.init(isDebug, DeviceInfo.getUserAgent(this), StatisticsHelper.getUuid2(this, isDebug));

        // Must follow AdSdk.companion.init above, because the data source key is read from the ad
        // SDK config.
        DataSourceHolder.instance.init(this, AdSdk.companion.getConfig().getKey());
        StorageInitializer.instance.init(this);

        // Installs a process-wide OkDownload singleton using the plain URL connection factory.
        OkDownload.setSingletonInstance(new OkDownload.Builder(this).connectionFactory(new DownloadUrlConnection.Factory()).build());

        ConsentManager.update(false);
        // The ad object is registered for activity lifecycle callbacks, so it sees every activity
        // created after this point.
        registerActivityLifecycleCallbacks(AdmobOpenAd.INSTANCE.getAd());
        AdManager.INSTANCE.setHandler(VideoMakerAdHandler.INSTANCE);
        VideoMakerAdHandler.INSTANCE.load();
        ActivityStack.INSTANCE.register(this);
        // Every video view created afterwards uses the ijkplayer-backed factory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(IjkPlayerFactory.create()).build());
        BillingManager.instance.init(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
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
