/*
 * Application subclass that stores the running instance in a static field during onCreate, so code
 * without a Context can reach it through the companion's getApplication.
 */
package com.zalriren;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BaseApplication extends Application {

    public static final Companion companion = new Companion(null);
    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs right after super.onCreate, so the field is set before any subclass onCreate
        // continues.
        companion.setApplication(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Application getApplication() {
            Application application = BaseApplication.application;
            if (application != null) {
                return application;
            }
            // Throws UninitializedPropertyAccessException if read before onCreate stored the
            // instance, so callers never receive null.
            Intrinsics.throwUninitializedPropertyAccessException("application");
            return null;
        }

        public final void setApplication(Application application) {
            Intrinsics.checkNotNullParameter(application, "<set-?>");
            BaseApplication.application = application;
        }
    }


}
