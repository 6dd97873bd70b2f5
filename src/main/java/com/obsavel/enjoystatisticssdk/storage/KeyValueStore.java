/*
 * Persists the SDK's flags, durations, device identifiers and queued events in one MMKV store,
 * whose id is built from the API version. init must run first: until it has opened the store,
 * every getter returns its default (false, 0, an empty string or an empty list) and every setter
 * does nothing. On init, unless the import flag is set, the SharedPreferences file with the same
 * name is copied into MMKV and then emptied. Event lists are kept as one JSON string through
 * JsonHelper.
 */
package com.obsavel.enjoystatisticssdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储管理类
 * 默认单进程存储
 */
public final class KeyValueStore {
    // 存储容器
    private static MMKV mmkv;

    /**
     * Only one process is expected to open the store; MMKV's single-process mode skips
     * cross-process locking.
     */
    private static int processMode = MMKV.SINGLE_PROCESS_MODE;
    private static String storeId = "";

    /**
     * 初始化存储容器
     * 默认为单进程模式
     *
     * @param context     上下文
     * @param apiVersion  拼接在存储Id后的编号
     */
    public static void init(Context context, int apiVersion) {
        // Each API version gets its own store; for example, version 2 gives the id
        // "enjoy_statistics2".
        storeId = "enjoy_statistics" + apiVersion;
        try {
            // MMKV files go in an mmkv folder under the app's files directory, and its native
            // libraries are loaded through ReLinker instead of the default loader.
            MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    Logger.debug("重新加载库：" + libName);
                    ReLinker.loadLibrary(context, libName);
                }
            }, MMKVLogLevel.LevelDebug);
        } catch (Exception | UnsatisfiedLinkError e) {
            Logger.debug("mmkv相关库加载失败：" + storeId);
            // mmkv stays null after a load failure, so every accessor below falls back to its
            // default.
            return;
        }
        // 初始化，存储ID
        mmkv = MMKV.mmkvWithID(storeId, processMode);
        if (Logger.isDebug()) {
            Logger.debug("mmkv初始化完成：" + MMKV.getRootDir());
        }

        if (mmkv != null) {
            String mmapId = mmkv.mmapID();
            // The flag key includes the store id, so each versioned store tracks its own import.
            boolean isImported = mmkv.decodeBool("imported_data_"
                    + mmapId, false);
            if (isImported) {
                // 已经导入
                Logger.debug("sp中的数据已经导入过了");
            } else {
                // 未导入处理
                SharedPreferences sharedPreferences = context.getSharedPreferences(mmapId,
                        Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    // Copies every key of the SharedPreferences file named like the store id into
                    // MMKV.
                    mmkv.importFromSharedPreferences(sharedPreferences);
                    if (Logger.isDebug()) {
                        Logger.debug("导入后的键值对条数：" + mmkv.count() + "  占用空间大小：" + mmkv.totalSize());
                    }
                    Logger.debug("清理sp中的数据");
                    // commit() writes synchronously, so the old file is already empty when init
                    // returns; the data now lives only in MMKV.
                    sharedPreferences.edit()
                            .clear()
                            .commit();
                }
            }
        }
    }

    // 设备做了注册处理了
    public static void markDeviceRegistered() {
        if (mmkv == null) return;
        // Flags default to false, so a missing key and an unopened store both read as not
        // registered.
        mmkv.encode("device_register_success", true);
    }

    public static boolean isDeviceRegistered() {
        if (mmkv == null) return false;
        return mmkv.decodeBool("device_register_success", false);
    }

    public static void markUuidCreated() {
        if (mmkv == null) return;
        mmkv.encode("is_create_uuid", true);
    }

    public static boolean isUuidCreated() {
        if (mmkv == null) return false;
        return mmkv.decodeBool("is_create_uuid", false);
    }

    public static long getAppDuration() {
        if (mmkv == null) return 0;
        return mmkv.decodeLong(("app_duration"), 0);
    }

    public static void setAppDuration(long duration) {
        if (mmkv == null) return;
        mmkv.encode("app_duration", duration);
    }

    // 清理数据
    public static void clearEventDatas() {
        if (mmkv == null) return;
        // Writes an empty string instead of removing the key; getEventDatas turns that into an
        // empty list.
        mmkv.encode("event_datas", "");
    }

    public static void saveEventDatas(List<EnjoyStaInternal.EventData> eventDatas) {
        if (mmkv == null) return;
        // The whole list replaces the previous value; nothing is appended.
        String datas = JsonHelper.toJson(eventDatas);
        mmkv.encode("event_datas", datas);
    }

    public static List<EnjoyStaInternal.EventData> getEventDatas() {
        if (mmkv == null) return new ArrayList<>();
        String datas = mmkv.decodeString("event_datas", "");
        // Empty or malformed stored JSON yields an empty or partial list, not an exception.
        return JsonHelper.fromJsonList(datas, EnjoyStaInternal.EventData.class);
    }

    public static void setDeviceAndroidId(String androidId) {
        if (mmkv == null) return;
        mmkv.encode("device_android_id", androidId);
    }

    public static String getDeviceAndroidId() {
        if (mmkv == null) return "";
        return mmkv.decodeString("device_android_id", "");
    }

    public static String getDeviceUuid() {
        if (mmkv == null) return "";
        return mmkv.decodeString("device_uuid", "");
    }

    public static String getDeviceUuidFor(String id) {
        if (mmkv == null) return "";
        // Each id has its own key; for example, id "abc" reads "device_uuid_abc".
        return mmkv.decodeString("device_uuid_" + id, "");
    }

    public static void setDeviceUuidFor(String id,String uuid) {
        if (mmkv == null) return;
        mmkv.encode("device_uuid_" + id, uuid);
    }

    public static void markGpHistoryUploaded(String device_uuid) {
        if (mmkv == null) return;
        // Each device uuid has its own upload flag.
        mmkv.encode("gp_history_upload_" + device_uuid, true);
    }

    public static boolean isGpHistoryUploaded(String device_uuid) {
        if (mmkv == null) return false;
        return mmkv.decodeBool("gp_history_upload_" + device_uuid, false);
    }

    public static void markGpInstallReferrer() {
        if (mmkv == null) return;
        mmkv.encode("gp_install_referrer", true);
    }

    public static boolean isGpInstallReferrerDone() {
        if (mmkv == null) return false;
        return mmkv.decodeBool("gp_install_referrer", false);
    }

    public static String getInstallReferrer() {
        if (mmkv == null) return "";
        return  mmkv.decodeString("get_install_referrer", "");
    }
}
