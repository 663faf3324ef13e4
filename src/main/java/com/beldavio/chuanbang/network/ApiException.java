/*
 * Checked exception that carries an integer code and a detail string, both set after construction;
 * the code stays 0 until setCodeAndDetail runs.
 */
package com.beldavio.chuanbang.network;

public final class ApiException extends Exception {

    private int code;
    
    private String detail;

    public final String getDetail() {
        return detail;
    }

    public final void setCodeAndDetail(final int code, final String detail) {
        this.code = code;
        this.detail = detail;
    }
    
    public final void setDetail(final String detail){
        this.detail = detail;
    }
    
    public final int getCode() {
        return this.code;
    }
}
