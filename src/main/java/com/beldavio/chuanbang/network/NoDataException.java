package com.beldavio.chuanbang.network;

/**
 * 没有数据异常
 */
@SuppressWarnings("serial")
public final class NoDataException extends Exception {
    
}
