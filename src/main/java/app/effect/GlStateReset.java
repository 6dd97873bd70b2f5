/*
 * Tracks GL objects through weak references and, on reset, creates and initializes each one still
 * alive that reports itself unbuilt. Registering an object does not keep it alive, and entries
 * whose objects were collected are dropped during reset.
 */
package app.effect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the GL objects made so far and builds, in the current GL context, those not yet built.
 */
public final class GlStateReset {
    private static final ArrayList<WeakReference<Drawable2>> drawables = new ArrayList<>();

    public static synchronized void register(Drawable2 drawable) {
        drawables.add(new WeakReference<>(drawable));
    }

    public static void reset() {
        ArrayList<Drawable2> live = new ArrayList<>();
        // Only the copy is made under the lock; create and initialize then run outside it, and
        // objects registered meanwhile wait for the next reset.
        synchronized (GlStateReset.class) {
            Iterator<WeakReference<Drawable2>> it = drawables.iterator();
            while (it.hasNext()) {
                Drawable2 d = it.next().get();
                if (d == null) it.remove();
                else live.add(d);
            }
        }
        for (Drawable2 d : live) {
            // create runs before initialize, so initialize can rely on objects made by create.
            if (!d.isCreated()) d.create();
            if (!d.isInitialized()) d.initialize();
        }
    }
}
