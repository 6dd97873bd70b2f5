package billing2;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import util.KotlinUtils;

/**
 * @ClassName: SkuDetailsCallback
 */
public abstract class SkuDetailsCallback implements ResultCallback<SkuDetails> {

    /**
     * Only logs the failure; subclasses still implement onResult. A null message fails the
     * parameter check.
     */
    @Override
    public void onError(int i, String str) {
        KotlinUtils.checkNotNullParameter(str, "message");
        Log.e(getClass().getSimpleName(), "On billing flow failed, [code=" + i + ", message=" + str + "]");
    }
}
