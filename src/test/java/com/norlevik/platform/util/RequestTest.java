/*
 * Checks Request in two ways. requestPost is sent to a local HTTP server that echoes the method
 * and decoded form body as a small HTML page, which must reach the WebView through
 * loadDataWithBaseURL on the main thread. The server-request factories are checked for their id,
 * url and fields. The server is stopped in finally so a failing assertion does not leave it
 * running.
 */
package com.norlevik.platform.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @Test
    public void requestPostLoadsTheAnswerToTheClientsFormIntoTheWebView() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                // URL-decoding the body turns the percent-encoded form field back into the plain
                // JSON the assertion compares.
                byte[] page = ("<p>" + exchange.getRequestMethod() + " " + URLDecoder.decode(form, "UTF-8") + "</p>")
                        .getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                OutputStream body = exchange.getResponseBody();
                body.write(page);
                body.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/android.php";
            // A one-element array lets the anonymous WebView subclass record the delivering
            // thread, since a captured local cannot be reassigned.
            final Thread[] loader = new Thread[1];
            WebView webView = new WebView(RuntimeEnvironment.getApplication()) {
                @Override
                public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                                String encoding, String historyUrl) {
                    loader[0] = Thread.currentThread();
                    super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
                }
            };
            Request.requestPost(webView, url, "c42");
            ShadowWebView.LoadDataWithBaseURL loaded = null;
            // The answer comes asynchronously, so the test polls for up to ten seconds, idling the
            // main looper every 20 ms so anything posted there runs. If nothing arrives, loaded
            // stays null and the assertions below fail.
            for (long end = System.currentTimeMillis() + 10000; loaded == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
                loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
            }
            assertEquals(url, loaded.baseUrl);
            assertEquals("<p>POST jsons={\"cli_id\":\"c42\"}</p>", loaded.data);
            // The page must be loaded from the main looper's thread, not from the thread that made
            // the HTTP request.
            assertEquals(getMainLooper().getThread(), loader[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverRequestsCarryTheirIdAndFields() {
        Request img = Request.requestImg(7, "abc");
        Request status = Request.requestStatus("n1");
        Request payParams = Request.requestPayParams("n2");
        assertEquals(Request.REQUEST_IMG_STREAM, img.reqID);
        assertEquals(Request.REQUEST_PAY, status.reqID);
        assertEquals(Request.REQUEST_PAY_PARAMS, payParams.reqID);
        assertEquals(Constant.webservice_url, img.url);
        assertEquals(Constant.webservice_url, payParams.url);
        assertEquals("[act=upload_img, user_id=7, photo_stream=abc]", img.nameValuePairs.toString());
        assertEquals("[act=pay, order_id=n1]", status.nameValuePairs.toString());
        assertEquals("[act=pay_info, order_id=n2]", payParams.nameValuePairs.toString());
    }
}
