/*
 * Wraps the statistics SDK singleton: init configures it only when external-storage write
 * permission is granted, and the static report methods forward events to it. A device UUID is
 * taken from the SDK, then from the stored register UUID, then generated from ANDROID_ID or at
 * random. init also stores application, which reportDeviceIfOnline reads; deviceReported keeps the
 * register and active-device reports from being sent again once a network was seen.
 */
package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import log.Logger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public final class StatisticsHelper {
    public static final StatisticsHelper INSTANCE = new StatisticsHelper();

    public static Application application;
    public static String cachedUuid = "";
    public static boolean deviceReported = false;

    public static final void reportRegisterDevice() {
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
    }

    public static final void reportPurchase(String orderId, String itemId, long price, String currency) {
        EnjoyStaInternal.getInstance().eventReportPurchase(orderId, itemId, price,currency);
        // Purchase is the only report here that calls flushEvents right after it.
        flushEvents();
    }

    public static final void reportPurchaseHistory(ArrayList<FormatHistory> arrayList, String orderId) {
        EnjoyStaInternal.getInstance().eventReportPurchaseHistory(arrayList, orderId, false);
    }

    public static final void flushEvents() {
        EnjoyStaInternal.getInstance().flushEventReport();
    }

    /**
     * When resolveUuid is empty, one UUID is generated and cached in cachedUuid, so later calls
     * return the same value even if it came from the random branch. A failed generation returns
     * "", which is not kept, so the next call tries again.
     */
    public static final String getUuid2(Context context, boolean isDebug) {
        String uuid = resolveUuid(isDebug);
        boolean uuidLegal = !TextUtils.isEmpty(uuid);
        if (uuidLegal) {
            return uuid;
        } else {
            if (TextUtils.isEmpty(cachedUuid)) {
                cachedUuid = INSTANCE.generateUuid(context);
            }

            return cachedUuid;
        }
    }

    @SuppressLint("HardwareIds")
    public final String generateUuid(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // An empty id, or one equal to the listed constant, falls back to a random UUID.
            boolean validAndroidId = !TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId);
            String uuid2;

            if (validAndroidId) {
                byte[] androidIdBytes = androidId.getBytes(StandardCharsets.UTF_8);
                // nameUUIDFromBytes is deterministic, so the same id always gives the same UUID,
                // whereas the random branch differs on each call; any exception returns "".
                uuid2 = UUID.nameUUIDFromBytes(androidIdBytes).toString();
            } else {
                uuid2 = UUID.randomUUID().toString();
            }
            return uuid2;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Synchronized so concurrent calls do not interleave the read, clean and write-back of the
     * stored value. The SDK UUID wins; otherwise the debug or release key is read.
     */
    public static final synchronized String resolveUuid(boolean isDebug) {
        String uuid = getSdkUuid();
        if (uuid != null && uuid.length() != 0) {
            return uuid;
        }

        String result = isDebug ? DeviceUuidStore.INSTANCE.getRegisterUuidDebug() : DeviceUuidStore.INSTANCE.getRegisterUuid();
        if (result != null && result.length() != 0) {
            if (result.contains("\n")) {
                // 删掉uuid中的\n
                result = result.replace("\n", "");
            }
            // Written back even when unchanged; e.g. a stored "ab\ncd" is saved and returned as
            // "abcd".
            if (isDebug) {
                DeviceUuidStore.INSTANCE.setRegisterUuidDebug(result);
            } else {
                DeviceUuidStore.INSTANCE.setRegisterUuid(result);
            }
            return result;
        }
        // Empty when neither source has a value; getUuid2 then generates one.
        return "";
    }

    public static final String getSdkUuid() {
        return EnjoyStaInternal.getInstance().getUuid(true);
    }

    public static final void init(Application application, boolean isDebug) {
        // Stored before the permission check, so reportDeviceIfOnline has a context even when the
        // SDK was not initialized.
        StatisticsHelper.application = application;
        // Without the permission the SDK is not initialized. The mode passed is 1 in debug and 2
        // otherwise.
        boolean hasStoragePermission = ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasStoragePermission) {
            Logger.RenderLog.d("自家统计库初始化");
            EnjoyStaInternal.getInstance().setDebug(isDebug);

            EnjoyStaInternal.getInstance().init(application, isDebug ? 1 : 2);

        } else {
            Logger.RenderLog.d("没有权限,自家统计库没有初始化");
        }
    }


    public static final void reportNormalEvent(String eventId) {
        EnjoyStaInternal instance = EnjoyStaInternal.getInstance();
        instance.eventReportNormal(eventId);
    }

    public static final void reportActiveDevice() {
        EnjoyStaInternal.getInstance().eventReportActiveDevice();
    }

    /**
     * If no network is found the flag stays false and a later call retries; with a null
     * application, isNetworkAvailable returns false through its null checks.
     */
    public final void reportDeviceIfOnline() {
        if (!deviceReported) {
            if (isNetworkAvailable(application)) {
                // The flag is set before the two reports, so a report that throws is not sent
                // again on a later call.
                deviceReported = true;
                reportRegisterDevice();
                reportActiveDevice();
            }
        }
    }

    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) (context == null ? null
                : context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // From API 23 the active network counts only with a cellular, Wi-Fi or Ethernet transport;
        // no active network gives null capabilities and false, and any other transport also gives
        // false.
        if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) return false;

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true;
            }
            return false;
        } else {
            // Older releases, or a null ConnectivityManager, use the active NetworkInfo's
            // isAvailable; a null info gives false.
            NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable();
        }
    }
}
