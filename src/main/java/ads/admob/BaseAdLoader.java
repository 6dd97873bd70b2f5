/*
 * Shared base for the ad loaders: it holds the ad unit id, display tag, loaded flag and optional
 * load listener that subclasses read and update, builds default ad requests, and sends paid events
 * to the app's revenue tracker. runOnMainThread posts a callback to the main looper and, once
 * there, defers it again until that queue is idle, so loading work runs on the main thread after
 * pending messages are handled.
 */
package ads.admob;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.core.AdRevenueTracker;
import app.core.AppHolder;

import kotlin.jvm.functions.Function0;

import listener.AdLoadListener;

import log.Logger;

import kotlin.Unit;

import toast.ToastHelper;

public abstract class BaseAdLoader {
    public AdLoadListener loadListener;
    /**
     * Defaults to empty so log and toast text built from it shows nothing, not "null", until a
     * setter runs.
     */
    public String adUnitId = "";
    public boolean loaded;
    public String tag = "";

    public abstract void trackEvent(String eventName);

    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build(); // 构建 AdRequest 对象
    }

    public final AdLoadListener getLoadListener() {
        return loadListener; // 返回 loadListener
    }

    public final String getAdUnitId() {
        return adUnitId; // 返回 adUnitId
    }

    public final String getTag() {
        return tag; // 返回 tag
    }

    public final OnPaidEventListener createPaidEventListener(String adapterClass) {
        return adValue -> { // 返回支付事件监听器，处理支付事件
            reportPaidEvent(adapterClass, adValue); // 报告支付事件
        };
    }

    public static void reportPaidEvent(String adapterClass, AdValue adValue) {
        // Micros divided by one million give currency units, e.g. 2500 micros logs 0.0025.
        Logger.RenderLog.debug("PaidEvent", "执行了" + (double) adValue.getValueMicros() / 1000000);

        // Passes the raw micros, the precision type as a string, the currency code, null, and the
        // adapter class name, which may itself be null.
        AdRevenueTracker.INSTANCE.trackAdImpression(adValue.getValueMicros(),
                String.valueOf(adValue.getPrecisionType()), adValue.getCurrencyCode(),
                null, adapterClass);
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void runOnMainThread(Function0<Unit> callBack) {
        // A fresh Handler on the main looper, so the callback reaches the main thread whatever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(() -> { // 切到主线程，空闲时执行回调
            postIdleCallback(callBack);
        });
    }

    public static void postIdleCallback(Function0<Unit> callBack) {
        // Looper.myQueue() runs inside the posted runnable, so it is the main thread's queue.
        Looper.myQueue().addIdleHandler(() -> {
            return runIdleCallback(callBack);
        });
    }

    public static boolean runIdleCallback(Function0<Unit> callBack) {
        callBack.invoke();
        // Returning false removes the idle handler after its first run, so each callback runs
        // once.
        return false;
    }

    public final void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setAdUnitId(String str) {
        this.adUnitId = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void logStatus(String status) {
        // Toasts appear only in debuggable builds; release builds skip them.
        if (AppHolder.isDebuggable()) {
            ToastHelper.INSTANCE.show(tag + " 加载广告---" + adUnitId + "---" + status);
        }
    }
}
