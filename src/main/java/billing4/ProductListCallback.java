/*
 * Receives loaded product lists with their product type, or the details of a single product.
 */
package billing4;

import purchase.PurchaseData;

import java.util.List;

public interface ProductListCallback {
    void onProductsLoaded(List<PurchaseData> orders, String productType);

    void onProductDetails(PurchaseData orders);
}
