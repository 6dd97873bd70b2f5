/*
 * Base for SkuDetails result callbacks. Subclasses supply onResult; by default, errors are logged
 * as a sku details failure under the subclass's simple name.
 */
package billing2;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: SkuDetailsResponseCallback
 */
public abstract class SkuDetailsResponseCallback implements ResultCallback<SkuDetails> {

    @Override
    public void onError(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        Log.e(getClass().getSimpleName(), "On sku details failed, [code=" + i + ", message=" + str + "]");
    }
}
