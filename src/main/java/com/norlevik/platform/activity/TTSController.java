/*
 * Reads navigation prompts aloud: getInstance keeps one controller per process, startSpeaking
 * creates the TextToSpeech engine and registers the controller with the shared AMapNavi, and each
 * onGetNavigationText callback then queues its text for speech while every other callback does
 * nothing. startSpeaking must run before any prompt arrives, since mTts stays null until then.
 */
package com.norlevik.platform.activity;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/**
 * 语音播报
 * 监听导航，把导航的文字提示用 TextToSpeech 读出来
 */
public class TTSController implements AMapNaviListener {
    private static TTSController ttsManager;
    private final Context mContext;
    private TextToSpeech mTts;

    private TTSController(Context context) {
        mContext = context;
    }

    public static TTSController getInstance(Context context) {
        if (ttsManager == null) {
            // The application context is stored rather than the caller's, so the static singleton
            // never holds on to an Activity.
            ttsManager = new TTSController(context.getApplicationContext());
        }
        return ttsManager;
    }

    public void startSpeaking() {
        mTts = new TextToSpeech(mContext, null);
        AMapNavi.getInstance(mContext).setAMapNaviListener(this);
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
        // QUEUE_ADD plays each prompt after those still queued instead of interrupting them, as
        // QUEUE_FLUSH would.
        mTts.speak(arg1, TextToSpeech.QUEUE_ADD, null, null);
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int arg0) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int arg0) {
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
    }
}
