/*
 * Reads device and app facts from Build, PackageManager, StatFs and Runtime, and composes them
 * into a user-agent string or into a multi-line report that ends with the user's text. Storage
 * sizes are bytes, computed as block size times block count. The package lookups rethrow their
 * checked exception unchecked through sneakyThrow, and buildDeviceReport then catches it.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备信息
 */
public final class DeviceInfo {

    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * Keeps only runs of letters, digits, hyphens, whitespace, dots, semicolons and slashes, and
     * drops any run that is exactly one space. For example "A™ ™B" gives the runs "A", " " and
     * "B", and the result is "AB"; an empty model returns an empty string.
     */
    public final String getDeviceModel() {
        String model = Build.MODEL;

        Pattern pattern = Pattern.compile("[a-zA-Z0-9-\\s\\.;/]+");
        Matcher matcher = pattern.matcher(model);

        StringBuilder builder = new StringBuilder();
        int start = 0;
        while (matcher.find(start)) {
            String value = matcher.group();
            if (!value.equals(" ")) {
                builder.append(value);
            }

            start = matcher.end();
            // Stops once a match ends at the end of the model; otherwise the next search resumes
            // where the previous match ended.
            if (start >= model.length()) {
                break;
            }
        }

        return builder.toString();
    }

    public final long getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            // Below API 28 the int versionCode is widened to long; from API 28 getLongVersionCode
            // also carries the major version in its high bits.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? (long) packageInfo.versionCode : packageInfo.getLongVersionCode();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            String versionName = packageInfo.versionName;

            return versionName;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Bytes on the data partition as block size times block count, e.g. 4096 × 1,000,000 =
     * 4,096,000,000; getAvailableDataSize does the same with the available blocks.
     */
    public static final long getTotalDataSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlockSize = stat.getBlockCountLong();
        return blockSize * totalBlockSize;
    }

    public static final long getAvailableDataSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getAvailableBlocksLong();
        return blockSize * blockCount;
    }

    /**
     * Returns {total, available} bytes of the app's external files directory, or of its internal
     * files directory when the external one is null; both stay 0 when external storage is not
     * mounted.
     */
    public static final long[] getStorageSizes(Context context) {
        long[] sizes = new long[2];
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = context.getExternalFilesDir("");
            if (path == null) path = context.getFilesDir();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long count = statFs.getBlockCountLong();
            sizes[0] = blockSize * count;
            long avaliCount = statFs.getAvailableBlocksLong();
            sizes[1] = blockSize * avaliCount;
        }
        return sizes;
    }

    public static final int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static final String getUserAgent(Context context) {
        String key = String.valueOf(context.getPackageName());
        return "GOOGLEPLAY/" + key + "/" + INSTANCE.getVersionName(context) + " (Linux; U; Android " + Build.VERSION.RELEASE + "; " + INSTANCE.getDeviceModel() + "/" + Build.BRAND + ")";
    }

    public static final String buildDeviceReport(Context context, String userContent) {
        DeviceInfo info = INSTANCE;
        // Storage sizes are read and formatted before the try, so a StatFs failure is not caught
        // by the catch below and escapes the method.
        String dataSize = Formatter.formatFileSize(context, getTotalDataSize());
        String avaliDataSize = Formatter.formatFileSize(context, getAvailableDataSize());
        long[] sdSizes = getStorageSizes(context);
        String sdSize = Formatter.formatFileSize(context, sdSizes[0]);
        String sdAvaliSize = Formatter.formatFileSize(context, sdSizes[1]);
        StringBuilder sb = new StringBuilder();

        try {
            // getVersionName throws NameNotFoundException undeclared; this lets the catch below compile
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            sb.append("\n\n--------------------------------------------\n");
            sb.append("App Version:" + info.getVersionName(context) + "\n");
            sb.append("Android Version:" + Build.VERSION.RELEASE + "\n");
            sb.append("Device Model:" + Build.BRAND + "-" + Build.MODEL + "\n");
            int width = ScreenUtilsKt.getScreenWidth(context);
            sb.append("Device Width:" + width + "\n");
            int height = ScreenUtilsKt.getScreenHeight(context);
            sb.append("Device Height:" + height + "\n");
            sb.append("Device CPU:" + getCpuAbi() + "\n");
            sb.append("Device GPU:" + GLES30.glGetString(7937) +
                    "  " + GLES30.glGetString(7936) + "\n");
            sb.append("Device Capacity:" + dataSize + "\n");
            sb.append("Device Available:" + avaliDataSize + "\n");
            sb.append("Device Capacity(SD Card):" + sdSize + "\n");
            sb.append("Device Available(SD Card):" + sdAvaliSize + "\n");
            sb.append("--------------------------------------------\n");
            // The user's text follows the closing separator line; null adds nothing.
            if (userContent != null) {
                sb.append(userContent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the version lookup throws, the report keeps only the opening separator, because
            // the App Version line is built before it is appended and every later line is skipped.
            e.printStackTrace();
        }

        String report = sb.toString();

        return report;
    }

    /**
     * 判断cpu架构
     */
    public static final String getCpuAbi() {
        // Returns the first, most preferred entry of SUPPORTED_ABIS, or "ARMv7" when the list is
        // null or empty.
        String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
        boolean noAbis = SUPPORTED_ABIS == null || SUPPORTED_ABIS.length == 0;
        String ans;
        if (noAbis) {
            ans = "ARMv7";
        } else {
            ans = Build.SUPPORTED_ABIS[0];
        }
        return ans;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so no throws clause is demanded;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...) to end
        // the method.
        throw (T) thrown;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }
}
