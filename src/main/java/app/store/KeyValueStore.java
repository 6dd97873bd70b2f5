/*
 * Process-wide key-value store that routes typed reads and writes to a named store, backed by MMKV
 * once init has loaded it and by Android SharedPreferences otherwise. init must run first: it
 * records the Application and sets initialized, which getPreferences consults when it first
 * creates a store for an id. Created stores are cached in storeCache, so each id keeps the backend
 * it got on first use. getValueFrom and putValueTo pick the typed call from the runtime type of
 * the default or value, and getValue and putValue do the same on the store named by defaultIdKey.
 */
package app.store;

import android.app.Application;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import log.LogCategory;
import log.LogTag;
import log.Logger;

import com.tencent.mmkv.MMKVLogLevel;

import kotlin.Unit;

import kotlin.text.Charsets;

public final class KeyValueStore extends LogTag {
    /**
     * Singleton that supplies the log tag in debug output; all state below is static and shared by
     * every caller.
     */
    public static final KeyValueStore INSTANCE;
    public static Application app;
    /**
     * Set by init before MMKV.initialize and cleared again if that throws.
     */
    public static boolean initialized;
    public static String importFinishKey;
    public static String defaultIdKey;
    /**
     * Holds one store per id; the synchronized map guards single get and put calls, and
     * getPreferences also locks on it while creating a store.
     */
    public static Map<String, SharedPreferences> storeCache;

    static {
        INSTANCE = new KeyValueStore();
        importFinishKey = "is_import_finish";
        KeyValueStore.defaultIdKey = "app_default_id";
        KeyValueStore.storeCache = Collections.synchronizedMap(new LinkedHashMap<String, SharedPreferences>());
    }

    /**
     * Places this class's log output in the store-data category.
     */
    @Override
    public LogCategory getCategory() {
        return LogCategory.LC_STORE_DATA;
    }

    public final Object getValue(String key, Object defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getValueFrom(defaultIdKey, key, defaultValue);
    }

    /**
     * The runtime type of defaultValue picks both the getter and the type returned. A null or
     * unsupported default gives Unit.INSTANCE, and a failed instance lookup gives null.
     */
    public final Object getValueFrom(String id, String key, Object defaultValue) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(key, "key");
        Object result = null;
        final SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return null;
        } else if (preferences instanceof MMKV) {
            // The MMKV branch returns directly and, unlike the SharedPreferences branch, logs
            // nothing for an unsupported default type.
            if (defaultValue instanceof String) {
                result = ((MMKV) preferences).decodeString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                result = ((MMKV) preferences).decodeBool(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                result = ((MMKV) preferences).decodeLong(key, (long) defaultValue);
            } else if (defaultValue instanceof Integer) {
                result = ((MMKV) preferences).decodeInt(key, (int) defaultValue);
            } else if (defaultValue instanceof Float) {
                result = ((MMKV) preferences).decodeFloat(key, (float) defaultValue);
            } else if (defaultValue instanceof byte[]) {
                result = ((MMKV) preferences).decodeBytes(key, (byte[]) defaultValue);
            } else if (defaultValue instanceof Double) {
                result = ((MMKV) preferences).decodeDouble(key, (double) defaultValue);
            } else {
                result = Unit.INSTANCE;
            }
            Logger.RenderLog.debug(INSTANCE.getTag(),result);
            return result;
        } else if (defaultValue instanceof String) {
            result = preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = preferences.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = preferences.getLong(key, (long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = preferences.getInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = preferences.getFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // Doubles are kept as strings on this backend, matching putValueTo; a missing key
            // parses the fallback "0" to 0.0 regardless of defaultValue.
            String value = preferences.getString(key, "0");
            if (value != null) result = Double.parseDouble(value);
        } else if (defaultValue instanceof byte[]) {
            // byte[] comes back as the UTF-8 bytes of the stored string; a missing key gives an
            // empty array regardless of defaultValue.
            String value = preferences.getString(key, "");
            if (value != null) result = value.getBytes(Charsets.UTF_8);
        } else {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA,
                    id, "不支持的数据格式",
                    defaultValue == null ? null : defaultValue.getClass());
            result = Unit.INSTANCE;
        }
        Logger.RenderLog.debug(INSTANCE.getTag(),result);
        return result;
    }

    public final SharedPreferences getPreferences(String id) {
        // Unlocked fast path: a cached store is returned at once.
        SharedPreferences preferences = storeCache.get(id);
        if (preferences == null) {
            synchronized (storeCache) {
                // MMKV when it initialised, plain SharedPreferences otherwise
                if (initialized) {
                    preferences = MMKV.mmkvWithID(id, MMKV.SINGLE_PROCESS_MODE);
                } else {
                    Application application = app;
                    // Before init has set app there is no Context, so this throws instead of
                    // creating a store.
                    if (application == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                    preferences = application.getSharedPreferences(id, 0);
                }
                // Only a non-null store is cached, so a failed creation is tried again on the next
                // call.
                if (preferences != null) {
                    Map<String, SharedPreferences> cache = storeCache;
                    cache.put(id, preferences);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return preferences;
    }

    public final String init(Application context) {
        Intrinsics.checkNotNullParameter(context, "context");
        app = context;
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
        // MMKV keeps its data under the app's files directory in an mmkv folder.
        String rootDir = filesDir.getAbsolutePath() + "/mmkv";
        final MMKVLogLevel logLevel = isLogEnabled() ? MMKVLogLevel.LevelInfo : MMKVLogLevel.LevelNone;
        // Set before initializing so the flag is true as soon as MMKV is up; the catch below
        // resets it to false.
        initialized = true;
        String mmkvRoot = null;
        try {
            mmkvRoot = MMKV.initialize(rootDir, new LibraryLoader(context), logLevel);
        } catch (Exception | UnsatisfiedLinkError e) {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA,
                    "mmkv相关库初始化失败");
            initialized = false;
        }
        return mmkvRoot;
    }

    public final void putValue(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        putValueTo(defaultIdKey, key, value);
    }

    public final void putValueTo(String id, String key, Object value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(key, "key");
        // A null value is logged and ignored, so nothing is written or removed.
        if (value == null) {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA, id, "保存的值是null");
            return;
        }
        final SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return;
        } else if (preferences instanceof MMKV) {
            // A value of any other type is dropped here without a log entry.
            if (value instanceof String) {
                ((MMKV) preferences).encode(key, (String) value);
            } else if (value instanceof Boolean) {
                ((MMKV) preferences).encode(key, (Boolean) value);
            } else if (value instanceof Long) {
                ((MMKV) preferences).encode(key, (long) value);
            } else if (value instanceof Integer) {
                ((MMKV) preferences).encode(key, (int) value);
            } else if (value instanceof Float) {
                ((MMKV) preferences).encode(key, (float) value);
            } else if (value instanceof byte[]) {
                ((MMKV) preferences).encode(key, (byte[]) value);
            } else if (value instanceof Double) {
                ((MMKV) preferences).encode(key, (double) value);
            }
        } else if (value instanceof String) {
            // Each write commits its own editor with apply(), which updates memory at once and
            // writes to disk asynchronously.
            preferences.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Long) {
            preferences.edit().putLong(key, (long) value).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (int) value).apply();
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (float) value).apply();
        } else if (value instanceof Double) {
            // Stored as its toString text, which getValueFrom reads back with Double.parseDouble.
            preferences.edit().putString(key, value.toString()).apply();
        } else if (value instanceof byte[]) {
            // stored as text in the same charset the read side decodes with
            preferences.edit().putString(key, new String((byte[]) value, Charsets.UTF_8)).apply();
        } else {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA,
                    id, "不支持的数据格式",
                    value.getClass());
        }
    }
}
