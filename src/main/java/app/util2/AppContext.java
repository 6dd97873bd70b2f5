/*
 * Stores the application Context statically after init and hands out it and its ContentResolver.
 * The getters throw NullPointerException until init has received a non-null context.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;

import java.util.Objects;

public class AppContext {

    public static String packageName = "";
    public static Context appContext;

    public static void init(Context context){
        appContext = context;
        if(appContext != null){
            packageName = appContext.getPackageName();
        }
    }

    /**
     * Does not check initialization; before init it returns the field's initial value.
     */
    public static String getPackageName(){
        return packageName;
    }

    public static void checkInitialized(){
        Objects.requireNonNull(appContext, "s_context can not null");
    }

    public static ContentResolver getContentResolver(){
        checkInitialized();
        return appContext != null ? appContext.getContentResolver():null;
    }

    public static Context getContext(){
        checkInitialized();
        return appContext;
    }
}
