package billing4;

import billing.PurchaseOrder;

import java.util.List;

/**
 * Receives a loaded list of orders, tagged with the product type requested.
 */
public interface ProductListCallback {
    void onProductsLoaded(List<PurchaseOrder> orders, String productType);

    void onProductDetails(PurchaseOrder orders);
}
