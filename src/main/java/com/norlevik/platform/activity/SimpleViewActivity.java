/*
 * Builds its screen from a single AMapNaviView created in code and starts GPS-mode guidance on the
 * process-wide AMapNavi, relying on a route already calculated there.
 */
package com.norlevik.platform.activity;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;

/**
 * 导航界面
 * 显示导航视图，按规划好的路线开始导航
 */
public class SimpleViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AMapNaviView(this));
        AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
    }
}
