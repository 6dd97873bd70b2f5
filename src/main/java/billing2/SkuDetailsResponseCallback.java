package billing2;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import util.KotlinUtils;

/**
 * @ClassName: SkuDetailsResponseCallback
 */
public abstract class SkuDetailsResponseCallback implements ResultCallback<SkuDetails> {

    /**
     * Only logs the failure; subclasses still implement onResult. A null message fails the
     * parameter check.
     */
    @Override
    public void onError(int i, String str) {
        KotlinUtils.checkNotNullParameter(str, "message");
        Log.e(getClass().getSimpleName(), "On sku details failed, [code=" + i + ", message=" + str + "]");
    }
}
