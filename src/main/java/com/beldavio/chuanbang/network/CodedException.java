/*
 * Checked exception with an error code field that starts at -1. The constructors only pass a
 * message and cause up to Exception.
 */
package com.beldavio.chuanbang.network;

/**
 * 带有错误码的异常
 * 
 * 
 */
public final class CodedException extends Exception {

    private int errorCode = -1;

    public CodedException() {

    }

    public CodedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CodedException(Throwable throwable) {
        super(throwable);
    }
}
