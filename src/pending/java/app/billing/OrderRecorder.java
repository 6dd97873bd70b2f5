package app.billing;

import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import java.util.ArrayList;
import java.util.List;

import app.core.StatisticsHelper;

import billing4.ProductListCallback;

import purchase.PurchaseOrder;

/**
 * Forwards purchase data to StatisticsHelper.
 */
public final class OrderRecorder implements ProductListCallback {
    @Override
    public void onProductDetails(PurchaseOrder purchaseOrder) {
        // Arguments go in the order orderId, productId, time, token.
        StatisticsHelper.reportPurchase(purchaseOrder.orderId, purchaseOrder.productId, purchaseOrder.purchaseTime, purchaseOrder.purchaseToken);
    }

    @Override
    public void onProductsLoaded(List<? extends PurchaseOrder> orderHistorys, String str) {
        ArrayList<FormatHistory> arrayList = new ArrayList<>();
        // Keeps the input order. Note that FormatHistory takes productId, token, time, orderId,
        // which differs from reportPurchase.
        for (PurchaseOrder next : orderHistorys) {
            arrayList.add(new FormatHistory(next.productId, next.purchaseToken, next.purchaseTime, next.orderId));
        }
        StatisticsHelper.reportPurchaseHistory(arrayList, str);
    }
}
