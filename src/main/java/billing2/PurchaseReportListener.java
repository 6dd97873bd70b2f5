package billing2;

import purchase.PurchaseData;

/**
 * @ClassName: PurchaseReportListener
 */
public interface PurchaseReportListener {
    /**
     * Reports a purchase.
     * @param purchaseData purchase to report
     */
    void onReport(PurchaseData purchaseData);
}
