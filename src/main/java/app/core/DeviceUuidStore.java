/*
 * Reads and writes the registered device UUID in the "user_info" store, with a separate key for
 * debug builds; the getters return an empty string when nothing is stored.
 */
package app.core;

import prefs.AppStorage;

/**
 * devide唯一标示（userinfo key中获取）
 */
public final class DeviceUuidStore {
    public static final DeviceUuidStore INSTANCE = new DeviceUuidStore();

    public final String getRegisterUuid() {
        return AppStorage.INSTANCE.getString("user_info", "register_device_uuid", "");
    }

    public final void setRegisterUuid(String uuid) {
        AppStorage.INSTANCE.putString("user_info", "register_device_uuid", uuid);
    }

    public final String getRegisterUuidDebug() {
        return AppStorage.INSTANCE.getString("user_info", "register_device_uuid_debug", "");
    }

    public final void setRegisterUuidDebug(String uuid) {
        AppStorage.INSTANCE.putString("user_info", "register_device_uuid_debug", uuid);
    }
}
