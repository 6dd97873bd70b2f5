/*
 * Sends each reported purchase to the statistics SDK singleton as a purchase event, carrying the
 * order id, product id, purchase token and purchase time. A null purchase is ignored.
 */
package billing2;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import purchase.PurchaseData;

/**
 * @ClassName: StatisticsPurchaseReporter
 */
public final class StatisticsPurchaseReporter implements PurchaseReportListener {
    public static final StatisticsPurchaseReporter INSTANCE = new StatisticsPurchaseReporter();

    @Override
    public void onReport(PurchaseData purchaseData) {
        if (purchaseData == null) {
            return;
        }
        EnjoyStaInternal.getInstance().eventReportPurchase(purchaseData.getOrderId(), purchaseData.getProductId(), purchaseData.getPurchaseToken(), purchaseData.getPurchaseTime(), "");
    }
}
