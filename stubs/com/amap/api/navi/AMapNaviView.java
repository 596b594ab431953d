// Stand-in for the AMap navigation SDK (a renderer, not rebuilt): a plain view where the map would be drawn.
package com.amap.api.navi;

import android.content.Context;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    public AMapNaviView(Context context) {
        super(context);
    }
}
