/*
 * Loads MMKV's native libraries through ReLinker with the stored Application. It logs each
 * attempt, and logs then rethrows any Exception so the caller still sees the failure.
 */
package app.store;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import log.LogCategory;
import log.Logger;

import com.getkeepsafe.relinker.ReLinker;

public final class LibraryLoader implements MMKV.LibLoader {
    public final Application application;

    public LibraryLoader(Application application) {
        this.application = application;
    }

    @Override
    public final void loadLibrary(final String libName) {
        Logger.RenderLog.debug(LogCategory.LC_STORE_DATA, "加载库", libName);
        try {
            ReLinker.loadLibrary(this.application, libName);
        } catch (Exception e) {
            Logger.RenderLog.error(LogCategory.LC_STORE_DATA,
                    "mmkv相关库加载失败", libName);
            throw e;
        }
    }
}
