// Stand-in for the AMap navigation SDK (the route server and guidance engine, not rebuilt): a route succeeds
// between two valid coordinates, and guidance gives one prompt with the route's straight-line length.
// Callbacks are posted to the main looper, as the SDK answers asynchronously.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;
    private static AMapNavi instance;
    private final CopyOnWriteArraySet<AMapNaviListener> listeners = new CopyOnWriteArraySet<AMapNaviListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NaviLatLng start;
    private NaviLatLng end;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the AMap SDK, which plans a road route from these arguments, this stub checks only
     * the first start and end point and ignores wayPoints and strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        final boolean valid = isValid(from) && isValid(to);
        if (valid) {
            start = from.get(0);
            end = to.get(0);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    if (valid) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(2);
                    }
                }
            }
        });
        return valid;
    }

    private static boolean isValid(List<NaviLatLng> points) {
        return !points.isEmpty() && Math.abs(points.get(0).getLatitude()) <= 90
                && Math.abs(points.get(0).getLongitude()) <= 180;
    }

    /**
     * The navigation mode is only echoed back with the prompt, whereas the AMap SDK runs GPS and
     * emulated guidance differently.
     */
    public void startNavi(final int type) {
        float[] meters = new float[1];
        Location.distanceBetween(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude(),
                meters);
        final String text = "开始导航，全程约" + Math.round(meters[0]) + "米";
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onGetNavigationText(type, text);
                }
            }
        });
    }
}
