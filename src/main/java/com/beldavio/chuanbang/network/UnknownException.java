package com.beldavio.chuanbang.network;

/**
 * 未知异常
 * 
 * 
 */
@SuppressWarnings("serial")
public final class UnknownException extends Exception {
    
}
