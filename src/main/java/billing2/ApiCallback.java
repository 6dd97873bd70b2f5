package billing2;

/**
 * @ClassName: ApiCallback
 */
public interface ApiCallback {
    /**
     * Execute operation success.
     */
    void onSuccess();

    /**
     * Execute operation failed.
     * @param code error code.
     * @param message error message.
     */
    void onFailure(Integer code, String message);

    /**
     * Passes a message.
     * @param message the message.
     */
    void onMessage(String message);
}
