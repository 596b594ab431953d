/*
 * Turns a place name and city passed in the intent into a driving route that starts at the
 * device's current position. onCreate reads the extras and calls calculateRoute, which asks AMap
 * location for a fix. The fix becomes mNaviStart, and getLatlon then geocodes locationString.
 * onGeocodeSearched takes the first geocode match as mNaviEnd, appends both points to mStartPoints
 * and mEndPoints, registers this activity as the AMapNavi listener and asks for a drive route.
 * onCalculateRouteSuccess opens SimpleViewActivity, while route failure, a failed fix and most
 * geocode error codes show a toast and close the activity.
 */
package com.norlevik.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norlevik.m.ynsgpt.R;

import java.util.ArrayList;

/**
 * 基础导航页面
 * 负责加载导航界面
 */
@SuppressWarnings("deprecation")
public class GdNaviLocation extends Activity implements AMapNaviListener,
        AMapNaviViewListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Created only in the success branch of onGeocodeSearched, and both route callbacks dismiss
     * it, so they depend on a route having been requested from that branch.
     */
    private ProgressDialog mRouteCalculatorProgressDialog;
    private ProgressDialog progDialog = null;// 搜索时进度条
    private ProgressDialog mGPSProgressDialog;
    /**
     * Set to true once a fix has been turned into mNaviStart; calculateRoute reads it to decide
     * whether to ask for a fix.
     */
    private boolean mIsGetGPS = false;
    private Context context;// context
    private String addressName;// 地址编码获得的位置
    /**
     * The default values are replaced by the location fix and the first geocode match before any
     * route is requested.
     */
    private NaviLatLng mNaviStart = new NaviLatLng();
    private NaviLatLng mNaviEnd = new NaviLatLng();
    /**
     * These lists are what calculateDriveRoute receives. Each successful geocode appends one point
     * to each list, and nothing in this class clears them.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    private LocationManagerProxy mLocationManger;
    private GeocodeSearch geocoderSearch;
    /**
     * Both defaults are overwritten in onCreate by the intent extras. getStringExtra returns null
     * when an extra is absent, so a missing extra replaces the default with null.
     */
    private String locationString = "天安门";
    private TextView jwdTextView; // 经纬度
    private String weizhi;
    private String city = "北京";

    /**
     * 定位监听，实现后 为未导航前我们的起始地 原点
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        /**
         * 获取地图上的定位结果
         *
         * 通过  if (location != null && location.getAMapException().getErrorCode() == 0) 判断我们是否已经获取定位信息
         *
         * 如果是：
         *      通过 mNaviStart = new NaviLatLng(location.getLatitude(), location.getLongitude()); 获取我们的定位信息
         *          通过getLatlon(locationString); 方法 地址编码 加载 地址位置
         *
         * 如果否：
         *      提示定位异常并关闭页面
         *
         * @param location
         */
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location or a nonzero error code leaves no start point, so the activity shows
            // a toast and finishes instead of navigating.
            if (location != null
                    && location.getAMapException().getErrorCode() == 0) {
                mIsGetGPS = true;
                // here you can get info like getLongitude() or getLatitude()
                mNaviStart = new NaviLatLng(location.getLatitude(),
                        location.getLongitude());
                // The two coordinates are joined with no separator, so latitude 39.9 and longitude
                // 116.4 give "位置39.9116.4".
                weizhi = "位置" + mNaviStart.getLatitude() + mNaviStart.getLongitude();
                // 对传进来的地址进行地址编码
                getLatlon(locationString);
            } else {
                showToast("定位出现异常,无法导航");
                finish();
            }
        }
    };

    /**
     * 尚未获取定位时请求定位，定位结果作为导航起点
     */
    private void calculateRoute() {
        // With no fix recorded, this registers mLocationListener with the location proxy.
        // Otherwise it only clears the flag, which makes the next call ask for a fresh fix.
        if (mIsGetGPS == false) {
            mLocationManger = LocationManagerProxy.getInstance(this);
            mLocationManger.requestLocationData("lbs", -1, 15,
                    mLocationListener);
        } else {
            mIsGetGPS = false;
        }
    }

    /**
     * Relies on progDialog having been created in onCreate, so it must not be called before
     * onCreate runs.
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    private void showGPSProgressDialog() {
        if (mGPSProgressDialog == null) {
            mGPSProgressDialog = new ProgressDialog(this);
        }
        mGPSProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mGPSProgressDialog.setIndeterminate(false);
        mGPSProgressDialog.setCancelable(true);
        mGPSProgressDialog.setMessage("定位中...");
        mGPSProgressDialog.show();
    }

    private void dissmissGPSProgressDialog() {
        if (mGPSProgressDialog != null) {
            mGPSProgressDialog.dismiss();
        }
    }

    /**
     * 显示TOAST 提示，内容是 msg
     * @param msg
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * onCreate 方法中加载 intent 传入的 名字；
     * 加载 geocoderSearch.setOnGeocodeSearchListener(this); 代码
     * 加载 test layout XML 页面
     * 加载 calculateRoute(); 获取我们的定位信息
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read and geocoderSearch is created before calculateRoute runs, because
        // the location callback immediately geocodes locationString within city through
        // geocoderSearch.
        super.onCreate(savedInstanceState);
        locationString = getIntent().getStringExtra("location");
        city = getIntent().getStringExtra("city");

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        progDialog = new ProgressDialog(this);
        context = GdNaviLocation.this;
        setContentView(R.layout.test);
        calculateRoute();

        TTSController.getInstance(this).startSpeaking();
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int arg0) {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        showToast("规划失败,错误码" + errorInfo);
        // Assumes the dialog exists, which holds only when the route was requested from
        // onGeocodeSearched.
        mRouteCalculatorProgressDialog.dismiss();
        finish();
    }

    @Override
    public void onCalculateRouteSuccess() {
        mRouteCalculatorProgressDialog.dismiss();
        // finish() closes this screen after navigation starts, so going back from
        // SimpleViewActivity does not return to it.
        Intent simpleNaviIntent = new Intent(this, SimpleViewActivity.class);
        startActivity(simpleNaviIntent);
        finish();

    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onLockMap(boolean arg0) {
    }

    @Override
    public void onNaviCancel() {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {
    }

    @Override
    public void onNaviMapMode(int arg0) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onStartNavi(int arg0) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationManger is assigned in calculateRoute, which onCreate always calls while
        // mIsGetGPS is still false.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        mLocationManger.removeUpdates(mLocationListener);
    }

    /**
     * 对地址名称进行地址编码，结果在 onGeocodeSearched 中返回
     */
    public void getLatlon(final String name) {
        // Limiting the search to the given city keeps the same name from matching places
        // elsewhere.
        GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 地址编码的回调
     * 经纬度值 通过 getLatLonPoint 获取 在通过getLatitude 与 getLongitude 获取纬度与 经度
     * if (rCode == 0) 说明没有错误
     * if (result != null && result.getGeocodeAddressList() != null  && result.getGeocodeAddressList().size() > 0) 说明有查到数据
     *
     * 格式化地址  getFormatAddress()  formatAddress 格式化地址
     *
     * - 加载 mStartPoints.add(mNaviStart);
     *       mEndPoints.add(mNaviEnd);
     * - AMapNavi.getInstance(context).setAMapNaviListener(this);// 获取AMapNaviListener监听
     * - AMapNavi.getInstance(context).calculateDriveRoute(mStartPoints,
     *      mEndPoints, null, AMapNavi.DrivingDefault);// 驾车路径规划
     * - mRouteCalculatorProgressDialog.show();// 显示进度条
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only rCode 0 can lead to a route. Among the error codes, 32 just shows a toast and
        // leaves the activity open, while every other nonzero code shows a toast and finishes.
        if (rCode == 0) {// 表示没有错误
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // When the search returns several matches, only the first one becomes the
                // destination.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);

                //地址
                addressName = "经纬度值:" + address.getLatLonPoint();
                addressName += "\n位置描述:" + address.getFormatAddress();
                //经纬度
                mNaviEnd = new NaviLatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());

                Log.d("获取的位置信息", addressName);
                // Adding a point again on a later geocode would leave two entries in each list,
                // which would then all be passed to calculateDriveRoute.
                mStartPoints.add(mNaviStart);
                mEndPoints.add(mNaviEnd);
                Log.d("位置", "开始地址" + mNaviStart.getLatitude() + mNaviStart.getLongitude() + "结束地址" + mNaviEnd.getLatitude() + mNaviEnd.getLongitude());
                mRouteCalculatorProgressDialog = new ProgressDialog(context);
                mRouteCalculatorProgressDialog.setCancelable(true);
                // The listener is set before calculateDriveRoute so that the success and failure
                // callbacks reach this activity.
                AMapNavi.getInstance(context).setAMapNaviListener(this);    // 获取AMapNaviListener监听
                AMapNavi.getInstance(context).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);// 驾车路径规划
                mRouteCalculatorProgressDialog.show();// 显示进度条
            } else {
                showToast("抱歉，此地址无法导航");
                finish();
            }
        } else if (rCode == 27) {
            showToast("未知的主机，不能获取地址");
            finish();
        } else if (rCode == 32) {
            showToast("服务器异常");
        } else {
            // Each of these codes only chooses the toast text. All of them, including codes not
            // listed, reach the finish() below.
            if (rCode == 21) {
                showToast("抱歉，操作异常");
            } else if (rCode == 22) {
                showToast("抱歉，连接存在异常，请检查网络是否通畅");
            } else if (rCode == 23) {
                showToast("连接超时");
            } else if (rCode == 24) {
                showToast("抱歉,找不到对应的地址");
            } else if (rCode == 25) {
                showToast("抱歉，发生异常");
            } else if (rCode == 26) {
                showToast("抱歉，访问的地址有错误");
            } else if (rCode == 28) {
                showToast("抱歉，连接服务器失败");
            } else if (rCode == 30) {
                showToast("抱歉，网络通讯发生异常");
            } else if (rCode == 31) {
                showToast("抱歉，服务器异常");
            } else if (rCode == 33) {
                showToast("抱歉，服务返回信息失败");
            } else if (rCode == 34) {
                showToast("抱歉，服务维护中，请稍后");
            } else if (rCode == 36) {
                showToast("抱歉，请求有误");
            } else {
                showToast("抱歉，服务出错");
            }
            finish();
        }
    }

    /**
     * 逆地址编码的回调，目前用不上
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

}
