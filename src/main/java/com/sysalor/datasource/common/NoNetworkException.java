/*
 * Unchecked exception that carries only a message string to its parent.
 */
package com.sysalor.datasource.common;

public final class NoNetworkException extends RuntimeException {

    public NoNetworkException(String str) {
        super(str);
    }
}
