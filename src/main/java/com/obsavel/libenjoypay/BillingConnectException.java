/*
 * An exception that carries a BillingClient connection state as its code and picks a message for
 * each state.
 */
package com.obsavel.libenjoypay;

public final class BillingConnectException  extends Exception {
    public final int errorCode;

    public BillingConnectException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }


    // 按连接状态码返回描述：0未连接，1连接中，3已关闭
    @Override
    public String getMessage() {
        // Codes 0, 1 and 3 are the client states DISCONNECTED, CONNECTING and CLOSED; 2
        // (CONNECTED) and any other value get the default text.
        switch (errorCode) {
            case 0 -> {
                return  "未连接！";
            }
            case 1 -> {
                return "连接中！";
            }
            case 3 -> {
                return "已关闭！";
            }
            default ->{
                return "未知错误！";
            }
        }
    }
}
