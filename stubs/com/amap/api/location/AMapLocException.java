// Stand-in for the AMap location SDK (not served in this form): the error of a location fix, 0 when there is none.
package com.amap.api.location;

public class AMapLocException {
    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
