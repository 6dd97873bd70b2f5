/*
 * Creates a new ImageItem on each get call from a Context and two t5.a_2 values, each taken from
 * its own provider. ControllerFactory receives the ImageItem it needs through a provider of this
 * same type.
 */
package app.injection;

import android.content.Context;

public final class TrackerFactory implements l5.b_2<ImageItem> {

    public final if_.a_2<Context> contextProvider;
    public final if_.a_2<t5.a_2> executorProvider;
    public final if_.a_2<t5.a_2> backgroundExecutorProvider;

    public TrackerFactory(if_.a_2<Context> provider, if_.a_2<t5.a_2> provider2, if_.a_2<t5.a_2> provider3) {
        this.contextProvider = provider;
        this.executorProvider = provider2;
        this.backgroundExecutorProvider = provider3;
    }

    public static TrackerFactory create(if_.a_2<Context> provider, if_.a_2<t5.a_2> provider2, if_.a_2<t5.a_2> provider3) {
        return new TrackerFactory(provider, provider2, provider3);
    }

    /**
     * The two t5.a_2 values reach the ImageItem constructor in this order: the executor first,
     * then the background executor. Swapping the providers would swap their roles without any
     * compile error.
     */
    public static ImageItem provideInstance(Context context, t5.a_2 executor, t5.a_2 backgroundExecutor) {
        return new ImageItem(context, executor, backgroundExecutor);
    }

    @Override
    public ImageItem get() {
        return provideInstance(this.contextProvider.get(), this.executorProvider.get(), this.backgroundExecutorProvider.get());
    }

}
