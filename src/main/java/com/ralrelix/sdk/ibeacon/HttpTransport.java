/*
 * Sends a UTF-8 body over HttpURLConnection and returns the response body as UTF-8. Writing output
 * makes the request a POST, and a status of 400 or more makes getInputStream throw IOException.
 */
package com.ralrelix.sdk.ibeacon;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpTransport {

    public String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
