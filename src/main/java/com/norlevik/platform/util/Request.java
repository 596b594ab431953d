/*
 * Builds form POST requests for the shared web service and sends a client id to a page shown in a
 * WebView. Each factory method puts an "act" action plus its own fields into a name/value list and
 * tags the result with a matching REQUEST_ id aimed at Constant.webservice_url. requestPost works
 * differently: it sends the client id as JSON on a background thread and hands the response HTML
 * to the WebView through the static handler.
 */
package com.norlevik.platform.util;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Request {
    /**
     * These ids let a caller tell results apart. Each factory sets one of the first three, and no
     * factory here uses REQUEST_test.
     */
    public final static int REQUEST_IMG_STREAM = 1;
    public final static int REQUEST_PAY = 2;
    public final static int REQUEST_PAY_PARAMS = 3;
    final static String ACT_UPLOAD_IMG = "upload_img";
    final static String ACT_PAY = "pay";
    final static String ACT_PAY_PARAMS = "pay_info";
    public final static int REQUEST_test = 5555;

    /**
     * The defaults apply only until the constructor runs. jObject is never set in this class.
     */
    public int reqID = -1;
    public String url = "";
    public List<NameValuePair> nameValuePairs;
    public JSONObject jObject;

    /**
     * The list is stored by reference, so later changes made by the caller show up in this
     * request.
     */
    public Request(int reqID, String u, List<NameValuePair> l) {
        this.reqID = reqID;
        this.url = u;
        this.nameValuePairs = l;
    }

    //上传图片的请求
    public static Request requestImg(int userId, String stream) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("act",
                Request.ACT_UPLOAD_IMG));
        nameValuePair.add(new BasicNameValuePair("user_id", Integer
                .toString(userId)));
        nameValuePair.add(new BasicNameValuePair("photo_stream", stream));
        return new Request(Request.REQUEST_IMG_STREAM, Constant.webservice_url,
                nameValuePair);
    }

    public static Request requestStatus(String orderNum) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("act", Request.ACT_PAY));
        nameValuePair.add(new BasicNameValuePair("order_id", orderNum));
        return new Request(Request.REQUEST_PAY, Constant.webservice_url, nameValuePair);
    }

    /**
     * Builds the same shape as requestStatus, but with act=pay_info and id REQUEST_PAY_PARAMS.
     */
    public static Request requestPayParams(String orderNum) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("act",
                Request.ACT_PAY_PARAMS));
        nameValuePair.add(new BasicNameValuePair("order_id", orderNum));
        return new Request(Request.REQUEST_PAY_PARAMS, Constant.webservice_url,
                nameValuePair);
    }

    /**
     * A Handler built with no Looper binds to the Looper of the thread that first initialises this
     * class. The WebView load below runs on that thread.
     */
    static Handler handle = new Handler();

    public static void requestPost(final WebView webView, final String url,
                                   String cli_id) {
        // The client id is wrapped in JSON and sent as the single form field "jsons". For cli_id
        // "abc", the body is jsons={"cli_id":"abc"}, URL-encoded as UTF-8.
        JSONObject json = new JSONObject();
        try {
            json.put("cli_id", cli_id);
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("jsons", json.toString()));
            // The POST runs on its own thread because Android throws NetworkOnMainThreadException
            // for network calls made on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String data = null;
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(url);
                    try {
                        httppost.setEntity(new UrlEncodedFormEntity(
                                nameValuePairs, HTTP.UTF_8));
                        HttpResponse httpresponse = httpclient
                                .execute(httppost);
                        data = EntityUtils.toString(httpresponse.getEntity(),
                                HTTP.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The load is posted from finally, so it happens even when the request
                        // fails. In that case data is still null and so is page.
                        final String page = data;
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passing the request URL as the base URL makes relative links in
                                // the returned HTML resolve against it.
                                webView.loadDataWithBaseURL(url, page, "text/html",
                                        HTTP.UTF_8, null);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // This catch handles failures from building the JSON. Network errors are caught inside
            // the thread.
            e.printStackTrace();
        }
    }
}
