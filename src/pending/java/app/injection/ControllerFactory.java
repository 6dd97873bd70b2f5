/*
 * Builds a new ConstraintController on each get call, pulling a fresh Context and ImageItem from
 * the two providers every time.
 */
package app.injection;

import android.content.Context;

public final class ControllerFactory implements l5.b_2<ConstraintController> {

    public final if_.a_2<Context> contextProvider;

    public final if_.a_2<ImageItem> trackerProvider;

    public ControllerFactory(if_.a_2<Context> provider, if_.a_2<ImageItem> provider2) {
        this.contextProvider = provider;
        this.trackerProvider = provider2;
    }

    public static ControllerFactory create(if_.a_2<Context> provider, if_.a_2<ImageItem> provider2) {
        return new ControllerFactory(provider, provider2);
    }

    /**
     * The tracker is typed as Object and cast to ImageItem. A value of any other type fails here
     * with a ClassCastException.
     */
    public static ConstraintController provideInstance(Context context, Object tracker) {
        return new ConstraintController(context, (ImageItem) tracker);
    }

    @Override
    public ConstraintController get() {
        return provideInstance(this.contextProvider.get(), this.trackerProvider.get());
    }

}
