/*
 * Gives typed access to values kept by KeyValueStore under a group and a key. init starts that
 * store only while KeyValueStore.app is still null, so repeat calls leave it alone. Each getter
 * passes its default down and then checks the type of the object it gets back, so a value stored
 * as another type reads back as the default.
 */
package prefs;

import android.app.Application;

import app.store.KeyValueStore;

/**
 * Values kept in named groups, one KeyValueStore instance per group.
 */
public final class AppStorage {
    public static final AppStorage INSTANCE = new AppStorage();

    public final void init(Application application) {
        if (KeyValueStore.app == null) KeyValueStore.INSTANCE.init(application);
    }

    public final String getString(String group, String key, String defaultValue) {
        Object value = KeyValueStore.INSTANCE.getValueFrom(group, key, defaultValue);
        return value instanceof String ? (String) value : defaultValue;
    }

    public final Long getLong(String group, String key, long defaultValue) {
        Object value = KeyValueStore.INSTANCE.getValueFrom(group, key, defaultValue);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public final Boolean getBoolean(String group, String key, boolean defaultValue) {
        Object value = KeyValueStore.INSTANCE.getValueFrom(group, key, defaultValue);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * For example, a key written with put(group, key, 5L) and read through getInt returns
     * defaultValue, because the boxed Long fails the Integer check.
     */
    public final Integer getInt(String group, String key, int defaultValue) {
        Object value = KeyValueStore.INSTANCE.getValueFrom(group, key, defaultValue);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public final void put(String group, String key, Object value) {
        KeyValueStore.INSTANCE.putValueTo(group, key, value);
    }

    public final void putString(String group, String key, String value) {
        KeyValueStore.INSTANCE.putValueTo(group, key, value);
    }
}
