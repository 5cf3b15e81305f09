// Stand-in for the Easemob SDK's HTTP client (over HttpURLConnection).
package com.easemob.chat.http;

import android.content.Context;

/**
 * Keeps the timeouts, 20 seconds each by default, that its requests apply.
 */
public class HttpClient {
    int connectTimeout = 20000;
    int readTimeout = 20000;

    public HttpClient(Context context) {
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public HttpRequest post(String url) {
        return new HttpRequest(this, "POST", url);
    }

    public HttpRequest get(String url) {
        return new HttpRequest(this, "GET", url);
    }
}
