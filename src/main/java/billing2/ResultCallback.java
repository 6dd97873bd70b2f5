package billing2;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * @ClassName: ResultCallback
 */
public interface ResultCallback<T> {
    /**
     * Return billing API operation result.
     * @param billingResult see {@link BillingResult}
     * @param list         see {@link List}
     */
    void onResult(BillingResult billingResult, List<T> list);

    /**
     *  Handle billing API operation error.
     *  @param code error code
     *  @param message error message
     */
    void onError(int code, String message);
}
