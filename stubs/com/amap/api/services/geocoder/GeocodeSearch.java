// Stand-in for the AMap search SDK (not served in this form): geocoding is handed on to Android's Geocoder,
// its answer posted to the main looper; 0 when it answered, 21 when it failed.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        // City and address are joined into one free-text query for Android's Geocoder, whereas the
        // AMap search limits the lookup to the given city.
        geocoder.getFromLocationName(query.city + query.locationName, 5, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
                for (Address address : addresses) {
                    list.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude()),
                            address.getAddressLine(0)));
                }
                answer(new GeocodeResult(list), 0);
            }

            @Override
            public void onError(String errorMessage) {
                answer(null, 21);
            }
        });
    }

    private void answer(final GeocodeResult result, final int rCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(result, rCode);
            }
        });
    }
}
