/*
 * Base for purchase result callbacks. Subclasses supply onResult; by default, errors are logged as
 * a purchases failure under the subclass's simple name.
 */
package billing2;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: PurchaseResultCallback
 */
public abstract class PurchaseResultCallback implements ResultCallback<Purchase> {

    @Override
    public void onError(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        Log.e(getClass().getSimpleName(), "On purchases failed, [code=" + i + ", message=" + str + "]");
    }
}
