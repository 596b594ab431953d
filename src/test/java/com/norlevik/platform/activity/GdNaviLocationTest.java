/*
 * Runs GdNaviLocation through NaviRunner, with GeocoderBackend answering the address lookup, and
 * checks each outcome. With a position and a match, it opens SimpleViewActivity and finishes, and
 * that screen speaks the start prompt. With no position, no match, a geocoder error or an
 * unroutable point, it shows the matching toast, opens nothing and still finishes.
 */
package com.norlevik.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderBackend.class)
public class GdNaviLocationTest {
    private static final double[] HERE = {39.9, 116.4};
    /**
     * THERE is 0.01 degree of latitude north of HERE, roughly 1110 metres along the meridian at
     * this latitude, which is the distance the spoken prompt below expects.
     */
    private static final double[] THERE = {39.91, 116.4};

    @Test
    public void navigatesFromThePositionToTheAddress() {
        GdNaviLocation activity = NaviRunner.navigate("天安门", "北京", HERE, THERE, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speaksTheGuidanceOnceNavigationStarts() {
        GdNaviLocation activity = NaviRunner.navigate("天安门", "北京", HERE, THERE, null);
        assertEquals("开始导航，全程约1110米", NaviRunner.guide(shadowOf(activity).getNextStartedActivity()));
    }

    private static void assertFailsWith(String toast, GdNaviLocation activity) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPosition() {
        assertFailsWith("定位出现异常,无法导航", NaviRunner.navigate("天安门", "北京", null, THERE, null));
    }

    @Test
    public void noMatchForTheAddress() {
        assertFailsWith("抱歉，此地址无法导航", NaviRunner.navigate("天安门", "北京", HERE, null, null));
    }

    @Test
    public void geocoderError() {
        assertFailsWith("抱歉，操作异常", NaviRunner.navigate("天安门", "北京", HERE, null, "offline"));
    }

    @Test
    public void routeFailure() {
        // Latitude 100 is beyond ±90, so route calculation rejects the end point and the toast
        // carries its error code 2.
        assertFailsWith("规划失败,错误码2", NaviRunner.navigate("天安门", "北京", HERE, new double[] {100, 116.4}, null));
    }
}
