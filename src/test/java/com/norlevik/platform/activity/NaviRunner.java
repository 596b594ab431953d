/*
 * Runs GdNaviLocation end to end under Robolectric. navigate seeds the last known GPS fix and
 * GeocoderBackend's static answer, launches the activity with location and city extras, lets the
 * main looper run every posted callback and destroys the activity. guide then opens the started
 * screen and reads back the last spoken text. The tests call these helpers, and run does the same
 * from system properties and prints what happened.
 */
package com.norlevik.platform.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host, which opens GdNaviLocation with an address and a city, then the screen it opens.
 * mvn test -Dtest=NaviRunner -Dlocation=… -Dcity=… [-Dposition=lat,lon] [-Danswer=lat,lon | -Danswer=error:message]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderBackend.class)
public class NaviRunner {

    /** Sets the device's position (none when null) and the geocoder's answer, starts GdNaviLocation and runs it. */
    static GdNaviLocation navigate(String location, String city, double[] position, double[] point, String error) {
        Context context = RuntimeEnvironment.getApplication();
        if (position != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(position[0]);
            fix.setLongitude(position[1]);
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        // GeocoderBackend keeps its answer in static fields, so both are overwritten on every call
        // rather than carrying over from an earlier one.
        GeocoderBackend.point = point;
        GeocoderBackend.error = error;
        Intent intent = new Intent(context, GdNaviLocation.class).putExtra("location", location).putExtra("city", city);
        ActivityController<GdNaviLocation> controller = Robolectric.buildActivity(GdNaviLocation.class, intent).setup();
        // The location, geocoding and route answers arrive as posts to the main looper, and each
        // may post the next, so idling it lets the chain finish before the activity is destroyed.
        shadowOf(getMainLooper()).idle();
        return controller.destroy().get();
    }

    /** Opens the navigation screen that GdNaviLocation started and returns the prompt that was spoken. */
    static String guide(Intent started) {
        Robolectric.buildActivity(SimpleViewActivity.class, started).setup();
        shadowOf(getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Only the most recently created TextToSpeech is read; null means the screen created none.
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    /**
     * An empty string, the default for an absent property, means no point; "39.9,116.4" gives
     * {39.9, 116.4}.
     */
    private static double[] point(String latLon) {
        if (latLon.isEmpty()) {
            return null;
        }
        String[] parts = latLon.split(",");
        return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    @Test
    public void run() {
        String answer = System.getProperty("answer", "");
        // "error:offline" makes the geocoder fail with "offline" (substring(6) drops the
        // six-character prefix) and gives no point; any other value is parsed as a point.
        boolean failed = answer.startsWith("error:");
        GdNaviLocation activity = navigate(System.getProperty("location"), System.getProperty("city"),
                point(System.getProperty("position", "")), failed ? null : point(answer),
                failed ? answer.substring(6) : null);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("opened: " + started.getComponent().getClassName());
            System.out.println("spoken: " + guide(started));
        }
    }
}
