/*
 * Stand-in for the Tencent ads SDK (not served by any registry): an ad service is not rebuilt
 * here. Only the members the app calls exist; every load answers "no ad" through its listener,
 * posted on the main thread, so the app's own fallbacks run.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
