// Stand-in for the Easemob SDK's HTTP response.
package com.easemob.chat.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Wraps an open connection; readBody reads the error stream for a status of 400 or above and then
 * disconnects.
 */
public class HttpResponse {
    private final HttpURLConnection connection;

    HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }

    /** Appends the body (UTF-8) to the buffer. */
    public void readBody(StringBuffer buffer) throws IOException {
        InputStream in = getStatusCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            char[] chunk = new char[4096];
            for (int n; (n = reader.read(chunk)) > 0; ) {
                buffer.append(chunk, 0, n);
            }
        } finally {
            reader.close();
            connection.disconnect();
        }
    }
}
