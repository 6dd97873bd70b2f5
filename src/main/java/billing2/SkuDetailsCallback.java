/*
 * Base for SkuDetails result callbacks. Subclasses supply onResult; by default, errors are logged
 * as a billing flow failure under the subclass's simple name.
 */
package billing2;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: SkuDetailsCallback
 */
public abstract class SkuDetailsCallback implements ResultCallback<SkuDetails> {

    @Override
    public void onError(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        Log.e(getClass().getSimpleName(), "On billing flow failed, [code=" + i + ", message=" + str + "]");
    }
}
