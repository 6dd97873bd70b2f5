/*
 * Opens content descriptors for URI or path keys through an interceptor. The interceptor can reuse
 * read-only descriptors from a keyed cache and otherwise opens them on an AnrAvoidManager worker
 * with a timeout. Callers pair openFd with releaseWithInterceptor, which either returns a
 * read-only descriptor to FdCache or closes it. FdCache keeps a list of descriptors per key under
 * one lock; entries shrink while they sit unused, and putFd empties the whole cache once too many
 * keys are held. Caching happens only while interceptEnabled is true; otherwise every release
 * closes the descriptor.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import hl.productor.aveditor.ffmpeg.ScopedStorageURI;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ContentOpener {

    public static String logTag = "content_opener";
    public static int openTimeoutMs = 5 * 1000; //5秒
    public static int maxCachedFds = 200; //最大的缓存fd数
    public static FdCache fdCache = new FdCache();
    public static long fdIdleMs = 5 *1000;


    public static long openWaitMs = 5 * 1000; // 5秒
    public static boolean interceptEnabled = false;

    public static String getTag(){
        return logTag;
    }
    public static int getOpenTimeout() {
        return openTimeoutMs;
    }
    public static int getMaxCached(){
        return maxCachedFds;
    }

    public static FdCache getFdCache() {
        return fdCache;
    }

    public static boolean isInterceptEnabled(){return interceptEnabled;}

    public static long getOpenWaitMs() {
        return openWaitMs;
    }

    public interface OpenInterceptor{

        /**
         * 打开Fd
         */
        AssetFileDescriptor onOpen(String key, String openMode);

        /**
         * 关闭Fd
         */
        boolean onRelease(String key,String openMode, AssetFileDescriptor fd);
    }

    public static Handler cleanHandler = null;

    /**
     * Trims every cache entry by idle time. When a cleanHandler is set, the task reposts itself to
     * run again after twice the open timeout.
     */
    public static Runnable cleanTask = new Runnable() {
        @Override
        public void run() {

            //执行清理
            getFdCache().cleanAll();

            if(getCleanHandler() != null){
                getCleanHandler().postDelayed(getCleanTask(),2 * getOpenTimeout());
            }


        }
    };

    public static Handler getCleanHandler() {
        return cleanHandler;
    }

    public static Runnable getCleanTask() {
        return cleanTask;
    }


    public static class CachedFds{
        public String key;
        public ArrayList<AssetFileDescriptor> fds = new ArrayList<>();
        public long createdTime = 0;
        public long lastUsedTime = 0;

        public CachedFds(String key,AssetFileDescriptor fd){
            this.createdTime = this.lastUsedTime = System.currentTimeMillis();
            this.key = key;
            this.fds.add(fd);
        }

        /**
         * 检查并清理
         */
        public boolean trim(boolean force){
            // abs guards against the wall clock moving backward. With the 5000 ms timeout nothing
            // is released until the idle time reaches 10 s. After that the list keeps size / times
            // descriptors and releases the oldest first. Example: 6 descriptors idle for 15 s
            // gives times 3, so 2 are kept and 4 are closed. force closes all of them.
            long idleMs = Math.abs(System.currentTimeMillis() -  lastUsedTime) ;
            long times = idleMs / getOpenTimeout();

            if(times > 1 || force){
                int count = force ? 0:(fds.size() / ((int) times));

                while (fds.size() > count) {
                    AssetFileDescriptor fd = fds.remove(0);
                    releaseFd(this.key,fd);
                }
            }
            return fds.isEmpty();
        }

        public boolean isEmpty(){
            return fds.isEmpty();
        }

        /**
         * Refreshes lastUsedTime, the time trim measures idleness from, even when the list is
         * empty. It hands out the front of the list, which is the oldest added descriptor.
         */
        public AssetFileDescriptor takeLast(){
            AssetFileDescriptor fd = null;
            this.lastUsedTime = System.currentTimeMillis();
            if(!fds.isEmpty()){
                fd = fds.remove(0);
            }
            return fd;
        }

        /**
         * Only createdTime changes here, so returning a descriptor to the cache does not reset the
         * idle time that trim uses.
         */
        public void addFd(AssetFileDescriptor fd){
            this.fds.add(fd);
            this.createdTime = System.currentTimeMillis();
        }
    }

    public static class FdCache{

        public Object lock = new Object();
        public ArrayMap<String,CachedFds> fdMap = new ArrayMap<>();

        /**
         * Callers must hold lock. The map is rebuilt with only the entries that still hold
         * descriptors after trimming, so emptied keys disappear.
         */
        public final void cleanEntries(boolean force){
            if(fdMap.size() > 0){
                ArrayMap<String,CachedFds> newMap = new ArrayMap<>();
                for (String key : fdMap.keySet()){
                    CachedFds sub = fdMap.get(key);

                    sub.trim(force);
                    if(!sub.isEmpty()){
                        newMap.put(key,sub);
                    }
                }
                fdMap = newMap;
            }
            if(fdMap.size() > 0){
                Log.d(ContentOpener.getTag(),"checkClean left " + fdMap.size());
            }else{
                Log.d(ContentOpener.getTag(),"checkClean all ");
            }
        }

        public void cleanAll(){
            synchronized (lock){
                cleanEntries(false);
            }
        }

        public AssetFileDescriptor takeFd(String key){
            AssetFileDescriptor fd = null;
            synchronized (lock){
                // An entry emptied by this take is removed, so no empty lists stay in the map.
                if(fdMap.containsKey(key)){
                    fd = fdMap.get(key).takeLast();
                    if(fdMap.get(key).isEmpty()){
                        fdMap.remove(key);
                    }
                }
            }

            if(fd != null){
                Log.d(ContentOpener.getTag(),"hit fd for " + key);
            }

            return fd;
        }

        public void putFd(String key, AssetFileDescriptor fd){
            if(fd == null){
                return;
            }
            synchronized (lock){
                // The limit counts keys, not descriptors. Once more than maxCachedFds keys are
                // held, every cached descriptor is closed before the new one is added.
                if(fdMap.size() > ContentOpener.getMaxCached()){
                    cleanEntries(true);
                }

                if(fdMap.containsKey(key)){
                    fdMap.get(key).addFd(fd);
                }else{
                    fdMap.put(key,new CachedFds(key,fd));
                }
            }

            Log.d(ContentOpener.getTag(),"cache fd for " + key);
        }
    }


    public static OpenInterceptor interceptor = new OpenInterceptor() {
        @Override
        public AssetFileDescriptor onOpen(String key,String openMode) {
            AssetFileDescriptor fd = null;
            // Only a null or empty mode, or exactly "r", counts as read-only. Any other mode, such
            // as "rw", always opens fresh and is closed on release.
            final boolean readOnly = TextUtils.isEmpty(openMode) || openMode.equals("r");
            if(readOnly && isInterceptEnabled()){
                //有缓存，直接获得
                fd = getFdCache().takeFd(key);
            }

            // On a cache miss the open runs on a worker thread and returns null if it does not
            // finish within openWaitMs, so a stalled provider blocks the caller no longer than
            // that.
            if(fd == null){
                AnrAvoidManager manager = AnrAvoidManager.getInstance();
                fd = manager.runGuarded(new Callable<AssetFileDescriptor>() {
                    @Override
                    public AssetFileDescriptor call() {
                        return openRaw(key,openMode);
                    }
                },getOpenWaitMs());
            }
            return fd;
        }

        @Override
        public boolean onRelease(String key,String openMode, AssetFileDescriptor fd) {
            //缓存
            final boolean readOnly = TextUtils.isEmpty(openMode) || openMode.equals("r");
            if(readOnly && isInterceptEnabled()){
                getFdCache().putFd(key,fd);
            }else{
                releaseFd(key,fd);
            }
            // Always reports the descriptor as handled, so releaseWithInterceptor does not close
            // it a second time.
            return true;
        }
    };


    public static void releaseWithInterceptor(String key,String openMode,AssetFileDescriptor fd){
        if(fd == null){
            return;
        }
        // With no interceptor, or when the interceptor declines, the descriptor is closed here.
        boolean needCall = true;
        if(getInterceptor() != null){
            needCall = !getInterceptor().onRelease(key,openMode,fd);
        }
        if(needCall){
            //默认直接关闭
            closeFd(key,fd);
        }
    }

    public static AssetFileDescriptor openRaw(String key,String openMode){

        return rawOpenFd(key,openMode);
    }

    private static OpenInterceptor getInterceptor() {
        return interceptor;
    }


    public static void releaseFd(String key,AssetFileDescriptor fd){
        closeFd(key,fd);
    }

    public static void closeFd(String key,AssetFileDescriptor fd){
        Log.d(logTag,"close fd from " + key);

        if(fd != null){
            try {
                Log.d(logTag,"close fd = " + fd.getParcelFileDescriptor().getFd());
                fd.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static AssetFileDescriptor openFd(String key,String openMode) {
        AssetFileDescriptor fd = null;

        // When an interceptor is set, its result is returned even if it is null. The direct open
        // is used only when no interceptor exists.
        boolean needCall = true;
        if(getInterceptor() != null){
            fd = getInterceptor().onOpen(key, openMode);
            needCall = false;
        }
        if(needCall){
            fd = rawOpenFd(key, openMode);
        }
        return fd;
    }

    public static AssetFileDescriptor rawOpenFd(String key,String openMode) {

        long startTime = System.currentTimeMillis();
        AssetFileDescriptor fd = null;

        // Throws NullPointerException if AppContext.init was never given a context.
        ContentResolver cr = AppContext.getContentResolver();
        Uri uri = Uri.parse(key);
        // Document URIs are opened as given first, and other keys are first converted with
        // toContentUri. Whichever form fails, the other form is tried once. If both fail, the
        // first error's message is logged and null is returned.
        boolean shouldUseContentURI = DocumentsContract.isDocumentUri(AppContext.getContext(), uri);

        if (cr != null) {
            try {
                if (shouldUseContentURI) {
                    fd = cr.openAssetFileDescriptor(uri, openMode);
                } else {
                    fd = cr.openAssetFileDescriptor(Uri.parse(ScopedStorageURI.toContentUri(key)), openMode);
                }

            } catch (Exception e) {
                try {
                    if (!shouldUseContentURI) {
                        fd = cr.openAssetFileDescriptor(uri, openMode);
                    } else {
                        fd = cr.openAssetFileDescriptor(Uri.parse(ScopedStorageURI.toContentUri(key)), openMode);
                    }

                } catch (Exception ex) {
                    Log.e(logTag,"open " + key + ":" + e.getMessage());
                }
            }
        }

        Log.d(logTag,"open " + key + " cost " + (System.currentTimeMillis() - startTime));

        if(fd != null){
            Log.d(logTag,"open fd = " + fd.getParcelFileDescriptor().getFd());
        }

        return fd;
    }
}
