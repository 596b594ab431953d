// Stand-in for the AMap search SDK (not served in this form): a reverse geocoding, which the app never asks for.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
