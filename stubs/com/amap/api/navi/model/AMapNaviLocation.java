// Stand-in for the AMap navigation SDK (a guidance engine, not rebuilt): a model class the listeners name.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
