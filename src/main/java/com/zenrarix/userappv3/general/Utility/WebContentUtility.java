/*
 * Downloads the whole text at an address over HttpURLConnection, allowing 15 seconds each to
 * connect and to read.
 */
package com.zenrarix.userappv3.general.Utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of a text file; call it off the main thread.
 */
public class WebContentUtility {
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * The UTF-8 text at the address, or "" when it cannot be read.
     */
    public static String readStringFromWeb(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder content = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            // Reads in 4096-character chunks and appends only count characters, since the last
            // read usually fills just part of the buffer.
            while ((count = reader.read(buffer)) != -1) {
                content.append(buffer, 0, count);
            }
            reader.close();
            return content.toString();
        } catch (Exception e) {
            LogUtility.ed(e, "readStringFromWeb " + url);
            return "";
        } finally {
            // The finally block disconnects whether the read succeeded or failed; connection stays
            // null if the URL could not be opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
