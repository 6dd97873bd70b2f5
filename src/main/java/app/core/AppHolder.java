/*
 * Holds the process Application in static fields so code without a Context can reach it. init
 * casts the context's application context to Application, and setApplication stores that one
 * object in application and all four aliases. Until then every field is null and isDebuggable
 * returns false, because its flags stay 0.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppHolder {
    public static final AppHolder INSTANCE = new AppHolder();
    public static Application application;
    /**
     * The same application under the names the editor's callers read.
     */
    public static Application context, appContext, app, instance;

    /**
     * 判断是否为Debug包
     */
    public static final boolean isDebuggable() {
        int appFlags = 0;
        if (application != null) {
            ApplicationInfo applicationInfo = application.getApplicationInfo();
            if (applicationInfo != null) {
                appFlags = applicationInfo.flags;
            }
        }
        return (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Keeps the application of any context.
     */
    public static final void init(Context context) {
        INSTANCE.setApplication((Application) context.getApplicationContext());
    }

    public final void setApplication(Application application) {
        AppHolder.application = application;
        context = appContext = app = instance = application;
    }
}
