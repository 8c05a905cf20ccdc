// Stand-in for the Tencent ad SDK's error; the stand-ins use code 1 for "no ad".
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
