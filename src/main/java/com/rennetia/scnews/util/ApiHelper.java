/*
 * Every backend call goes through one private send method. Each public method passes an HTTP
 * method, a path, whether Volley may cache the reply, a tag and the listener, then name/value
 * pairs. send turns the pairs into a query string for GET or a form map for POST, attaches
 * ScNewsRetryPolicy and adds the request to the application's shared queue. The listener receives
 * both the string reply and any error. The four public static fields are process-wide values that
 * other screens read and write; none of the methods here touch them.
 */
package com.rennetia.scnews.util;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.listener.RequestCompleteListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's requests to the news backend, queued on MyApplication's Volley queue. The backend's
 * address is the system property "scnews.api", read at each call. Reads are GET with query
 * parameters, writes POST with form parameters; pages are 1-based.
 */
public class ApiHelper {
    /** Network/cache mode handed to the list requests; the backend does not use it. */
    public static int NETWORKSTATE;
    /** Row style of Menu_left_Fragment: 0 news rows with banner, 1 one column, 2 two per row. */
    public static int newstype;
    /** Set by the data-plan screen; its SMS-sent receiver toasts only when true. */
    public static boolean gps;
    /** Version name shown in the settings. */
    public static String versionName;

    public static void requestNewsByType(int type, String cityCode, int pageIndex, int pageSize, int networkState,
                                         boolean shouldCache, String tag, RequestCompleteListener<String> listener) {
        // type, cityCode and the paging values become query parameters; a null cityCode is left
        // out of the URL instead of being sent as the text "null".
        send(Request.Method.GET, "/news", shouldCache, tag, listener, "type", type, "cityCode", cityCode,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** The news of a left-menu column. */
    public static void LeftNewsJK(int networkState, int pageIndex, int pageSize, int columnId, String tag,
                                  RequestCompleteListener<String> listener) {
        // Always cacheable, while the other list calls take shouldCache from their caller.
        send(Request.Method.GET, "/channel/news", true, tag, listener, "columnId", columnId,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static void requestTopicNewsList(int pageIndex, int pageSize, int networkState, boolean shouldCache,
                                            String tag, RequestCompleteListener<String> listener) {
        send(Request.Method.GET, "/topics", shouldCache, tag, listener, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static void requestTopicNewsById(int topicId, int pageIndex, int pageSize, int networkState,
                                            boolean shouldCache, String tag, RequestCompleteListener<String> listener) {
        send(Request.Method.GET, "/topic", shouldCache, tag, listener, "topicId", topicId,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** Government reports: type 1, 2 or 3. */
    public static void requestZwReportByType(int networkState, int type, int pageIndex, int pageSize,
                                             boolean shouldCache, String tag, RequestCompleteListener<String> listener) {
        send(Request.Method.GET, "/report", shouldCache, tag, listener, "type", type,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static void requestCommentsById(int articleId, int pageIndex, int pageSize, boolean shouldCache,
                                           String tag, RequestCompleteListener<String> listener) {
        // Same path as submitComments but sent as GET, so articleId and paging travel in the URL.
        send(Request.Method.GET, "/comments", shouldCache, tag, listener, "articleId", articleId,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static void submitComments(int articleId, int userId, String content,
                                      RequestCompleteListener<String> listener) {
        // Sent with a null tag and never cached; articleId, userId and content reach the backend
        // only as form fields from getParams.
        send(Request.Method.POST, "/comments", false, null, listener, "articleId", articleId, "userId", userId,
                "content", content);
    }

    /** platform: 1 QQ, 2 Weibo. */
    public static void requestLogin(String userName, String openId, int platform, String avatar, String tag,
                                    RequestCompleteListener<String> listener) {
        // A POST, so the four values go in the form body and never in the URL.
        send(Request.Method.POST, "/login", false, tag, listener, "userName", userName, "openId", openId,
                "platform", platform, "avatar", avatar);
    }

    public static void sumbitFeedBack(int userId, String deviceId, String content,
                                      RequestCompleteListener<String> listener) {
        send(Request.Method.POST, "/feedback", false, null, listener, "userId", userId, "deviceId", deviceId,
                "content", content);
    }

    public static void feedbackChat(int userId, int pageIndex, String deviceId,
                                    RequestCompleteListener<String> listener) {
        // A GET on the same path as the feedback POST, and its reply may be served from Volley's
        // cache.
        send(Request.Method.GET, "/feedback", true, null, listener, "userId", userId, "pageIndex", pageIndex,
                "deviceId", deviceId);
    }

    public static void updateVersion(int versionCode, RequestCompleteListener<String> listener) {
        // The only parameter yields a URL ending in, for example, "/version?versionCode=12".
        send(Request.Method.GET, "/version", true, null, listener, "versionCode", versionCode);
    }

    public static void getWeatherInfo(String cityName, boolean shouldCache, String tag,
                                      RequestCompleteListener<String> listener) {
        send(Request.Method.GET, "/weather", shouldCache, tag, listener, "cityName", cityName);
    }

    /** The left menu's channel list. */
    public static void LeftPinDao(String tag, RequestCompleteListener<String> listener) {
        // No pairs are given, so the URL is just the base plus "/channels".
        send(Request.Method.GET, "/channels", true, tag, listener);
    }

    /** The right menu's service list. */
    public static void RightPinDao(String tag, RequestCompleteListener<String> listener) {
        send(Request.Method.GET, "/services", true, tag, listener);
    }

    /** The services of a right-menu entry of type 0. */
    public static void FunService(int id, RequestCompleteListener<String> listener) {
        send(Request.Method.GET, "/service", true, null, listener, "id", id);
    }

    /** keyValues: name, value, ...; null values are left out. */
    private static void send(int method, String path, boolean shouldCache, String tag,
                             RequestCompleteListener<String> listener, Object... keyValues) {
        // Filled for every method, but Volley builds a body from getParams only for POST and PUT,
        // so for GET the same values reach the server through the query string alone.
        final Map<String, String> params = new HashMap<String, String>();
        // The path is concatenated onto the base before parsing, and appendQueryParameter
        // percent-encodes each value, so a city name with spaces or non-ASCII text arrives intact.
        Uri.Builder url = Uri.parse(System.getProperty("scnews.api", "http://127.0.0.1:8080") + path).buildUpon();
        // keyValues must hold name, value pairs: an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a name that is not a String fails the cast. For
        // example ("type", 3, "cityCode", null) adds only type=3.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                // String.valueOf turns numbers into their decimal text, e.g. 20 becomes "20".
                params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
                if (method == Request.Method.GET)
                    url.appendQueryParameter((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        }
        // The same listener is passed twice, as Volley's success Listener and as its
        // ErrorListener, so one object handles both outcomes.
        StringRequest request = new StringRequest(method, url.build().toString(), listener, listener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // The tag is what the queue's cancelAll(tag) matches when a screen cancels its pending
        // requests.
        request.setTag(tag);
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new ScNewsRetryPolicy());
        // Adding to the queue starts the request asynchronously; Volley delivers the reply or
        // error to the listener on the main thread.
        MyApplication.getInst().getQueue().add(request);
    }
}
