package com.norlevik.platform.activity;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the device's geocoding backend for Android's Geocoder under Robolectric (the runner and the tests):
 * one address at the point given, none when there is no point, or the backend's error.
 */
@Implements(Geocoder.class)
public class GeocoderBackend {
    static double[] point;
    static String error;

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        if (error != null) {
            listener.onError(error);
            return;
        }
        List<Address> addresses = new ArrayList<Address>();
        if (point != null) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(point[0]);
            address.setLongitude(point[1]);
            address.setAddressLine(0, locationName);
            addresses.add(address);
        }
        listener.onGeocode(addresses);
    }
}
