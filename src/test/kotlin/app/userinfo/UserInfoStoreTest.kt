/*
 * Checks the key-value backed user settings. UserInfoStore starts with an empty language and
 * version 0 and returns what is written. DeviceBlocklist decides from Build.DEVICE whether a
 * device is blocked for a given number, and a list stored under push_include_list plus that number
 * in the user_info store replaces the built-in list.
 */
package app.userinfo

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class UserInfoStoreTest {
    @Before fun setUp() = Screens.forgetProcessSingletons()

    @Test fun userInfoRoundTripsThroughTheKeyValueStore() {
        val store = UserInfoStore.instance
        assertEquals("", store.appLastLanguage); assertEquals(0L, store.appLastVersion)
        store.appLastLanguage = "de"; store.appLastVersion = 42L; store.setFirebaseMessageTokenSuc(true)
        assertEquals("de", store.appLastLanguage); assertEquals(42L, store.appLastVersion)
        assertTrue(store.isFirebaseMessageTokenSuc)
    }

    @Test fun blockedDevicesComeFromTheStoredListOrTheBuiltInOne() {
        // Build.DEVICE is a static field, so it is overwritten by reflection to choose the device
        // name the check sees.
        ReflectionHelpers.setStaticField(Build::class.java, "DEVICE", "lavender")
        assertTrue(DeviceBlocklist.instance.isBlockedDevice(7))
        // Comma-separated names stored for number 7 take over from the built-in list, which is why
        // the earlier device is no longer blocked.
        prefs.AppStorage.INSTANCE.put("user_info", "push_include_list7", "pixel,other")
        assertFalse(DeviceBlocklist.instance.isBlockedDevice(7))
        ReflectionHelpers.setStaticField(Build::class.java, "DEVICE", "other")
        // A name on the stored list is blocked.
        assertTrue(DeviceBlocklist.instance.isBlockedDevice(7))
    }
}
