/*
 * Stores product identifiers and a subscription flag in AppPreferences, with one key per slot, and
 * its getters fall back to a caller-supplied default. The static helpers ending in Default take a
 * bit mask: when the lowest bit is set, the default becomes the empty string. This lets callers
 * such as SkuProvider and BillingManager pass null and still test the result with length(). The
 * last successful purchase id is kept under its own key by a separate getter and setter pair.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import prefs.AppPreferences;

/**
 * SKU 偏好设置管理类
 * 用于管理应用内购买相关的SKU标识存储
 */
public final class SkuPreferences {

    // 单例模式实例
    public static final SkuPreferences INSTANCE = new SkuPreferences();

    // 当前支付成功的SKU标识
    public static final String getCurrentPaySuccessSkuId(Context context) {
        // Passes the empty string as the default for this key.
        String string = AppPreferences.INSTANCE.getString("current_pay_success_sku_id", "");
        Log.e("test", "test--skuId-result:" + string);
        return string;
    }

    public static final void setCurrentPaySuccessSkuId(String value) {
        AppPreferences.INSTANCE.putString("current_pay_success_sku_id", value);
    }

    // 以下方法在掩码第 1 位被置位时以空字符串作为默认值
    public static String getFirstSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        // Example: mask 1 gives 1 & 1 = 1, so getFirstSku receives "" instead of defaultSku. Mask
        // 0 passes defaultSku through unchanged, null included.
        return prefs.getFirstSku((mask & 1) != 0 ? "" : defaultSku);
    }

    public static String getGuideSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        return prefs.getGuideSku((mask & 1) != 0 ? "" : defaultSku);
    }

    public static String getOpenSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        return prefs.getOpenSku((mask & 1) != 0 ? "" : defaultSku);
    }

    public static String getPermanentSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        return prefs.getPermanentSku((mask & 1) != 0 ? "" : defaultSku);
    }

    public static String getRetentionSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        return prefs.getRetentionSku((mask & 1) != 0 ? "" : defaultSku);
    }

    public static String getSecondSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        return prefs.getSecondSku((mask & 1) != 0 ? "" : defaultSku);
    }

    public static String getThirdSkuDefault(SkuPreferences prefs, String defaultSku, int mask, Object marker) {
        return prefs.getThirdSku((mask & 1) != 0 ? "" : defaultSku);
    }

    // 永久商品的SKU标识
    public final String getPermanentSku(String defaultSku) {
        // If the preference yields null, defaultSku is returned instead. The result can therefore
        // be null only when defaultSku is null, and never when called through the Default helpers
        // with mask 1.
        String string = AppPreferences.INSTANCE.getString("permanentSku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setPermanentSku(String sku) {
        // Writes the same key that getPermanentSku reads. The other slots use snake-case keys but
        // this one does not, so both sides must be renamed together or stored values are lost.
        AppPreferences.INSTANCE.putString("permanentSku", sku);
    }

    // 第一个SKU标识
    public final String getFirstSku(String defaultSku) {
        String string = AppPreferences.INSTANCE.getString("first_sku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setFirstSku(String sku) {
        // Overwrites any earlier value. A later getFirstSku then returns it in place of its
        // default.
        AppPreferences.INSTANCE.putString("first_sku", sku);
    }

    // 引导场景的SKU标识
    public final String getGuideSku(String defaultSku) {
        String string = AppPreferences.INSTANCE.getString("guide_sku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setGuideSku(String sku) {
        AppPreferences.INSTANCE.putString("guide_sku", sku);
    }

    // 打开应用场景的SKU标识
    public final String getOpenSku(String defaultSku) {
        String string = AppPreferences.INSTANCE.getString("open_sku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setOpenSku(String sku) {
        AppPreferences.INSTANCE.putString("open_sku", sku);
    }

    // 第二个SKU标识
    public final String getSecondSku(String defaultSku) {
        String string = AppPreferences.INSTANCE.getString("second_sku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setSecondSku(String sku) {
        AppPreferences.INSTANCE.putString("second_sku", sku);
    }

    // 保留场景的SKU标识
    public final String getRetentionSku(String defaultSku) {
        // Reads the key written by setRetentionSku. Like the other slots, an unset value yields
        // the default.
        String string = AppPreferences.INSTANCE.getString("retention_sku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setRetentionSku(String sku) {
        AppPreferences.INSTANCE.putString("retention_sku", sku);
    }

    // 第三个SKU标识
    public final String getThirdSku(String defaultSku) {
        String string = AppPreferences.INSTANCE.getString("third_sku", defaultSku);
        return string == null ? defaultSku : string;
    }

    public final void setThirdSku(String sku) {
        AppPreferences.INSTANCE.putString("third_sku", sku);
    }

    // 是否是GooglePlay的订阅用户
    public final boolean isGooglePlaySub() {
        Boolean googlePlaySub = AppPreferences.INSTANCE.getBoolean("google_play_sub", false);
        // The value arrives boxed, so a null Boolean is treated as false.
        return googlePlaySub != null && googlePlaySub;
    }

    public final void setGooglePlaySub(boolean z) {
        AppPreferences.INSTANCE.putBoolean("google_play_sub", z);
    }
}
