/*
 * Base for purchase result callbacks. Subclasses supply onResult; by default, errors are logged as
 * an acknowledge failure under the subclass's simple name.
 */
package billing2;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: PurchaseCallbackBase
 */
public abstract class PurchaseCallbackBase implements ResultCallback<Purchase> {
    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e(getClass().getSimpleName(), "On acknowledge failed, [code=" + code + ", message=" + message + "]");
    }
}
