/*
 * Supplies each thread its own Random from RandomThreadLocal storage.
 */
package random;

import java.util.Random;

import util.KotlinUtils;

public final class ThreadLocalRandomSource extends RandomSourceBase {
    public final RandomThreadLocal storage = new RandomThreadLocal();

    @Override
    public Random getRandom() {
        Object obj = this.storage.get();
        // Fails through KotlinUtils.checkNotNull if the thread-local yields null, before the cast.
        KotlinUtils.checkNotNull(obj, "implStorage.get()");
        return (Random) obj;
    }
}
