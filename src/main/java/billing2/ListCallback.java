package billing2;

import java.util.List;

import purchase.PurchaseData;

/**
 * @ClassName: ListCallback
 */
public interface ListCallback {
    /**
     * Handle purchase list.
     * @param list see {@link  List}
     */
    void onList(List<PurchaseData> list);

    /**
     * Operation error.
     * @param code error code
     * @param message error message
     */
    void onFailure(Integer code, String message);
}
