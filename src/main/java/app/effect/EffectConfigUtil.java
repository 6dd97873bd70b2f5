/*
 * Static helpers that read effect settings from JSON files in an effect folder and probe how
 * capable the device is at rendering. The config readers pick the folder's config.json, its
 * sound.json or the parent folder's config.json, use a default when a file or key is absent, and
 * print and swallow any exception. The GL version is queried once and cached in a static field.
 * The quality level combines that cached version with the SDK level, a HarmonyOS check and total
 * memory.
 */
package app.effect;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.video.theme.NormalizedSubtitleEffect;
import app.core.AppHolder;
import app.media3.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class EffectConfigUtil {

    /**
     * Thresholds from largest to smallest, read in index order by getLevelForDistance; its
     * first-match tests depend on this order.
     */
    public static float[] levelRatios = {1.5555556f, 1.16666663f, 0.875f, 0.65625f};

    /**
     * Cache for getGlVersion; GL_00000000 means not yet queried, so putting that value back forces
     * a fresh query.
     */
    public static GlVersion glVersion = GlVersion.GL_00000000;

    /**
     * Maps origin linearly from the origin range onto the target range; values outside the range
     * extrapolate. For example, 5 in 0..10 mapped onto 100..200 gives 100 + 5 / 10 * 100 = 150. If
     * either span is narrower than MathUtil.EPSILON, the method logs it and returns 0.
     */
    public static float convertCoordinate(float originBegin, float originEnd,
                                          float targetBegin, float targetEnd, float origin) {
        float targetDistance = targetEnd - targetBegin;

        if (Math.abs(targetDistance) < MathUtil.EPSILON) {
            Log.e("Utility",
                    "Utility: CoordinateConversion: distance between targetEnd and targetBegin is too narrow!");
            return 0;
        }

        float originDistance = originEnd - originBegin;

        if (Math.abs(originDistance) < MathUtil.EPSILON) {
            Log.e("Utility",
                    "Utility: CoordinateConversion: distance between originEnd and originBegin is too narrow!");
            return 0;
        }
        // 平移到target的原点
        return targetBegin + (origin - originBegin) / originDistance * targetDistance;
    }

    /**
     * A missing file, a missing "Type" key or a parse error all give 0.
     */
    public static int getConfigType(String configPath) {
        int type = 0;
        String res;
        try {
            res = FileUtil.readString(configPath + "/config.json");
            if (res == null) {
                return 0;
            }
            JSONObject root = new JSONObject(res);
            type = root.has("Type") ? root.getInt("Type") : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Type 0 prefers the parent folder's config.json and falls back to the folder's own
     * config.json when that is empty; types 2 and 3 read sound.json; every other type reads
     * config.json.
     */
    public static EngineType getEngineType(String configPath, int type) {
        boolean typeDescribed = false;
        String res;
        try {
            if (type == 0) {
                res = FileUtil.readString(configPath + "/../config.json");
                if (TextUtils.isEmpty(res)) {
                    res = FileUtil.readString(configPath + "/config.json");
                }
            }
            else if(type == 2 || type == 3){
                res = FileUtil.readString(configPath + "/sound.json");
            }
            else {
                res = FileUtil.readString(configPath + "/config.json");
            }

            if (res == null) return EngineType.ENGINE_TYPE_1;
            JSONObject root = new JSONObject(res);
            // A true "EngineType" flag gives the second engine type unless a matching effectList
            // entry with is_append_clip 3 raises it to the third.
            typeDescribed = root.has("EngineType") && root.getBoolean("EngineType");
            if(typeDescribed){
                // Keeps the two characters before the last slash and everything after it, so
                // "a/b/xy/fx" gives "xy/fx". With no slash, or fewer than two characters before
                // it, substring throws, and the flag already read decides the result.
                String subFolder = configPath.substring(configPath.lastIndexOf('/') - 2);
                JSONArray list = root.getJSONArray("effectList");
                for(int i = 0; i < list.length(); i++){
                    JSONObject effect = list.getJSONObject(i);
                    String path = effect.has("path") ? effect.getString("path") : "";
                    if(path.equals(subFolder) && effect.has("is_append_clip")
                            && effect.getInt("is_append_clip") == 3){
                        return EngineType.ENGINE_TYPE_3;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeDescribed?EngineType.ENGINE_TYPE_2:EngineType.ENGINE_TYPE_1;
    }

    /**
     * A readable file without "play_mode" gives 1, while no file or a parse error gives 0.
     */
    public static int getPlayMode(String configPath) {
        String res = null;
        try {
            res = FileUtil.readString(configPath + "/sound.json");
            if (res == null) {
                res = FileUtil.readString(configPath + "/config.json");
                if (res == null) return 0;
            }

            JSONObject root = new JSONObject(res);
            return root.has("play_mode") ? root.getInt("play_mode") : 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the duration from sound.json, falling back to config.json; 2000 if none is given.
     *
     */
    public static float getDuration(String configPath) {
        // The integer read is widened to float; a parse error reaches the catch and returns 0, not
        // 2000.
        String res = null;
        try {
            res = FileUtil.readString(configPath + "/sound.json");
            if (res == null) {
                res = FileUtil.readString(configPath + "/config.json");
                if (res == null) return 2000f;
            }

            JSONObject root = new JSONObject(res);
            return root.has("duration") ? root.getInt("duration") : 2000f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * AppHolder.context must be set before the first uncached call, because it supplies the
     * ActivityManager.
     */
    public static GlVersion getGlVersion() {
        if (glVersion != GlVersion.GL_00000000) {
            return glVersion;
        }
        ActivityManager manager = (ActivityManager) AppHolder.context.getSystemService(Context.ACTIVITY_SERVICE);
        int reqGlEsVersion = manager.getDeviceConfigurationInfo().reqGlEsVersion;
        // Each of the four listed values has its own constant; every other value is stored as
        // GL_00020000, so the cache is filled after one call.
        switch (reqGlEsVersion){
            case 65537:
                glVersion = GlVersion.GL_00010001;
                break;
            case 196608:
                glVersion = GlVersion.GL_00030000;
                break;
            case 196609:
                glVersion = GlVersion.GL_00030001;
                break;
            case 196610:
                glVersion = GlVersion.GL_00030002;
                break;
            default:
                glVersion = GlVersion.GL_00020000;
                break;
        }
        return glVersion;
    }

    /**
     * The ordinal test depends on the enum's declaration order. Qualifying devices are tiered by
     * getTotalMemory / 1024.0: above 5.0 gives 7, above 1.5 gives 2, and anything else gives 1.
     * For example, 4096 gives 4.0 and so 2.
     */
    public static int getQualityLevel(){
        GlVersion version = getGlVersion();
        if(version.ordinal() >= GlVersion.GL_00030000.ordinal() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || isHarmonyOs())){
            if(FileUtil.getTotalMemory(AppHolder.context) / 1024.0 > 5.0){
                return 7;
            }
            if(FileUtil.getTotalMemory(AppHolder.context) / 1024.0 > 1.5){
                return 2;
            }
            return 1;
        }
        return 1;
    }

    public static boolean supportsExtendedQuality(){
        return getQualityLevel() > 1;
    }

    /**
     * "translationType" defaults to 3, and both millisecond lists are divided by 1000, so 1500
     * becomes 1.5.
     */
    public static NormalizedSubtitleEffect.TranslationInfo getTranslationConfig(String configPath){
        String res;
        try {
            res = FileUtil.readString(configPath+"/../config.json");
            if (res == null) {
                return null;
            }
            NormalizedSubtitleEffect.TranslationInfo ret = new NormalizedSubtitleEffect.TranslationInfo();
            JSONObject root = new JSONObject(res);
            ret.translationType = root.has("translationType")?root.getInt("translationType"):3;
            // An absent array leaves null here, the length call throws, and the catch returns
            // null, as with a missing file.
            JSONArray clip_duration = root.has("clip_duration")?root.getJSONArray("clip_duration"):null;
            ret.clipDurations = new float[clip_duration.length()];
            for(int i = 0; i < clip_duration.length(); i++){
                ret.clipDurations[i] = clip_duration.getInt(i)/1000.f;
            }
            JSONArray translationList  = root.has("effectList")?root.getJSONArray("effectList"):null;
            ret.effectDurations = new float[translationList.length()];
            ret.effectPaths = new String[translationList.length()];
            for(int i = 0; i < translationList.length(); i++){
                JSONObject translation = translationList.getJSONObject(i);
                ret.effectDurations[i] = translation.getInt("duration")/1000.f;
                // An entry without "path" gets an empty string, whereas a missing "duration"
                // throws and discards the whole result.
                ret.effectPaths[i] = translation.optString("path");
            }
            return ret;

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Any reflection failure, including an absent class, counts as not HarmonyOS.
     */
    public static boolean isHarmonyOs(){
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equals(osBrand);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * The returned levels are not in threshold order: 2, 3, 1, 5, then 4 at or below the last
     * ratio. For example, 1.2 exceeds 1.16666663 but not 1.5555556, so it returns 3.
     */
    public static int getLevelForDistance(double distance) {
        if (distance > ((double) levelRatios[0])) {
            return 2;
        }
        if (distance > ((double) levelRatios[1])) {
            return 3;
        }
        if (distance > ((double) levelRatios[2])) {
            return 1;
        }
        if (distance > ((double) levelRatios[3])) {
            return 5;
        }
        return 4;
    }

    public enum GlVersion {
        //当获取到GL_00000000的时候，则需要重新获取
        GL_00000000,
        GL_00010001,
        GL_00020000,
        GL_00030000,
        GL_00030001,
        GL_00030002,
    }
}
