/*
 * Calls each ad network's helper object through reflection, so a network's helper is used only if
 * its class exists at runtime. init and addTestDevicesId call the same-named static method on each
 * helper that is found, in a fixed order. getAdLoader picks one helper by a network type string.
 * findMethod does the lookup and turns any failure into null, so a missing helper is skipped
 * silently.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.interfaces.AdLoader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object Utils {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun init(context: Context) {
        // invoke(null, …) works because the helpers' methods are @JvmStatic. An exception inside a
        // helper arrives as InvocationTargetException and stops the helpers after it.
        Utils.findMethod(
            "com.sysalor.ad.AdMobUtils",
            "init",
            arrayOf(Context::class.java)
        )?.invoke(null, context)
        Utils.findMethod(
            "com.sysalor.ad.MaxUtils",
            "init",
            arrayOf(Context::class.java)
        )?.invoke(null, context)
        Utils.findMethod(
            "com.sysalor.ad.CnUtils",
            "init",
            arrayOf(Context::class.java)
        )?.invoke(null, context)
        Utils.findMethod(
            "com.sysalor.ad.TradPlusUtils",
            "init",
            arrayOf(Context::class.java)
        )?.invoke(null, context)
    }

    fun getAdLoader(type: String?): AdLoader? {
        // A null or unknown type returns null, as does a missing helper or a result that is not an
        // AdLoader.
        when (type) {
            "admob" -> {
                return findMethod("com.sysalor.ad.AdMobUtils", "getAdLoader", null)?.invoke(null) as? AdLoader
            }
            "max" -> {
                return findMethod("com.sysalor.ad.MaxUtils", "getAdLoader", null)?.invoke(null) as? AdLoader
            }
            "chuanshanjia" -> {
                return findMethod("com.sysalor.ad.CnUtils", "getAdLoader", null)?.invoke(null) as? AdLoader
            }
            "tradplus" -> {
                return findMethod("com.sysalor.ad.TradPlusUtils", "getAdLoader", null)?.invoke(null) as? AdLoader
            }
        }
        return null
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun addTestDevicesId(context: Context, assetPath: String) {
        Utils.findMethod(
            "com.sysalor.ad.AdMobUtils",
            "addTestDevicesId",
            arrayOf(Context::class.java, String::class.java)
        )?.invoke(null, context, assetPath)
        Utils.findMethod(
            "com.sysalor.ad.MaxUtils",
            "addTestDevicesId",
            arrayOf(Context::class.java, String::class.java)
        )?.invoke(null, context, assetPath)
        Utils.findMethod(
            "com.sysalor.ad.CnUtils",
            "addTestDevicesId",
            arrayOf(Context::class.java, String::class.java)
        )?.invoke(null, context, assetPath)
        Utils.findMethod(
            "com.sysalor.ad.TradPlusUtils",
            "addTestDevicesId",
            arrayOf(Context::class.java, String::class.java)
        )?.invoke(null, context, assetPath)
    }

    /**
     * 通过反射查找静态方法，找不到时返回null
     */
    @JvmStatic
    fun findMethod(
        className: String,
        methodName: String,
        params: Array<Class<out Any>>?
    ): Method? {
        // getMethod finds only public methods. Exceptions such as ClassNotFoundException or
        // NoSuchMethodException become null, but Errors raised by Class.forName initializing the
        // class are not caught.
        return try {
            val clz = Class.forName(className)
            // With null params the no-argument overload is looked up; an empty array has the same
            // effect.
            params?.let {
                clz.getMethod(methodName, *params)
            } ?: clz.getMethod(methodName)
        } catch (e: Exception) {
            null
        }
    }
}
