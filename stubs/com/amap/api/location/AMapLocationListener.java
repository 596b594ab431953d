// Stand-in for the AMap location SDK (not served in this form): Android's listener plus the AMap fix.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
