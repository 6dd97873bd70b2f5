/*
 * Abstract factory whose subclasses build an AdProvider from a Context and an AdConfig.
 */
package factory;

import android.content.Context;

import provider.AdConfig;
import provider.AdProvider;

public abstract class ProviderFactory {
    public abstract AdProvider createProvider(Context context, AdConfig adConfig);
}
