/*
 * Receives the result of a purchase history query: a success flag and the returned records.
 */
package billing4;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface PurchaseHistoryListener {
    void onHistoryResult(boolean success, List<PurchaseHistoryRecord> productsList);
}
