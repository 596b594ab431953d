// Stand-in for the AMap location SDK (not served in this form): a device fix, or none with a non-zero error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException exception;

    AMapLocation(String provider, Location fix) {
        super(provider);
        if (fix != null) {
            set(fix);
        }
        exception = new AMapLocException(fix == null ? 1 : 0);
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
