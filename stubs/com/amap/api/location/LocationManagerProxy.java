// Stand-in for the AMap location SDK (not served in this form): the fix is the device's last known location,
// taken from Android's LocationManager and handed to the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        Location fix = null;
        for (String enabled : locationManager.getProviders(true)) {
            if (fix == null) {
                fix = locationManager.getLastKnownLocation(enabled);
            }
        }
        final AMapLocation location = new AMapLocation(provider, fix);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        }, listener, 0);
    }

    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
