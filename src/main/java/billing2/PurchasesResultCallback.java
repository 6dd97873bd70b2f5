/*
 * Base for purchase result callbacks. Subclasses supply onResult; by default, errors are logged as
 * a restore failure under the subclass's simple name.
 */
package billing2;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: PurchasesResultCallback
 */
public abstract class PurchasesResultCallback implements ResultCallback<Purchase> {

    @Override
    public void onError(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        Log.e(getClass().getSimpleName(), "On restore failed, [code=" + i + ", message=" + str + "]");
    }
}
