/*
 * Forwards purchase results to StatisticsHelper. A single purchase is reported field by field. A
 * loaded purchase list is converted into FormatHistory entries and reported in one call together
 * with the accompanying string.
 */
package app.billing;

import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import java.util.ArrayList;
import java.util.List;

import app.core.StatisticsHelper;

import billing4.ProductListCallback;

import purchase.PurchaseData;

public final class OrderRecorder implements ProductListCallback {
    @Override
    public void onProductDetails(PurchaseData purchaseOrder) {
        StatisticsHelper.reportPurchase(purchaseOrder.orderId, purchaseOrder.productId, purchaseOrder.purchaseTime, purchaseOrder.purchaseToken);
    }

    @Override
    public void onProductsLoaded(List<PurchaseData> orderHistorys, String str) {
        ArrayList<FormatHistory> arrayList = new ArrayList<>();
        for (PurchaseData next : orderHistorys) {
            // FormatHistory takes product id, token, time and order id, which is a different order
            // from the reportPurchase call above.
            arrayList.add(new FormatHistory(next.productId, next.purchaseToken, next.purchaseTime, next.orderId));
        }
        StatisticsHelper.reportPurchaseHistory(arrayList, str);
    }
}
