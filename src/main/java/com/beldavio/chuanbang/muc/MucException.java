/*
 * Checked exception that the room and connection methods throw to wrap lower-level failures with a
 * short message and the original cause.
 */
package com.beldavio.chuanbang.muc;

// 该类可将捕获到的异常包装成新异常以在上层展示message时能更详细
public final class MucException extends Exception {

    public MucException(String s) {
        super(s);
    }

    public MucException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
