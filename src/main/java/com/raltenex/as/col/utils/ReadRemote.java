/*
 * Fetches a URL's body as a string over HttpURLConnection, with 15-second connect and read
 * timeouts and caching as the caller asks, reading 8 KiB at a time.
 */
package com.raltenex.as.col.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReadRemote {

    /**
     * Downloads the whole document at url as UTF-8 text. An answer other than 2xx throws IOException.
     */
    public static String readRemoteFile(String url, boolean useCache) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(useCache);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // All bytes are collected before decoding, so a multi-byte character split across two
            // reads stays whole.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            connection.disconnect();
        }
    }
}
