/*
 * Static helpers: day padding, dp-to-pixel conversion, resource ids from a typed array, charset
 * decoding with a fallback, and the firmware version fetch. fetchFirmwareInfo blocks on the
 * network, so its caller runs it on its own thread, as BLESamsung100VersionCheckThread does.
 */
package com.elmevel.pedometer.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import com.elmevel.pedometer.model.FirmwareInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DayFormatter {

    /** Zero-pads a day of the month: "5" gives "05". */
    public static String formatDay(String day) {
        return day.length() < 2 ? "0" + day : day;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The resource ids held by a typed array; the caller recycles it. */
    public static int[] getResourceIds(TypedArray typedArray) {
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; i++) {
            // An entry that isn't a resource gives 0.
            ids[i] = typedArray.getResourceId(i, 0);
        }
        return ids;
    }

    public static String decode(byte[] value, String charset) {
        try {
            return new String(value, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform's default charset instead of
            // throwing.
            return new String(value);
        }
    }

    /**
     * Fetches and parses the firmware's version.xml. When it can't be had, the result is empty
     * (versionCode 0), so no update is offered. The file holds one
     * element per FirmwareInfo field:
     * <pre>
     * &lt;firmware&gt;
     *     &lt;versionCode&gt;12&lt;/versionCode&gt;
     *     &lt;versionName&gt;1.2&lt;/versionName&gt;
     *     &lt;releaseDate&gt;2014-06-01&lt;/releaseDate&gt;
     *     &lt;description&gt;Counts stairs&lt;/description&gt;
     *     &lt;fileName&gt;p1_12.bin&lt;/fileName&gt;
     * &lt;/firmware&gt;
     * </pre>
     */
    public static FirmwareInfo fetchFirmwareInfo(String url) {
        HttpURLConnection connection = null;
        FirmwareInfo info = new FirmwareInfo();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, such as 404 for an unknown model, returns the empty info.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return info;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(connection.getInputStream(), "UTF-8");
            // Only start tags are examined, and unknown elements such as firmware itself are
            // skipped. nextText reads the text and moves to the end tag. If a field appears twice,
            // the later value wins.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("versionCode".equals(name)) {
                    // A non-numeric versionCode throws NumberFormatException. That is caught
                    // below, and the fields parsed so far are dropped.
                    info.versionCode = Long.parseLong(parser.nextText().trim());
                } else if ("versionName".equals(name)) {
                    info.versionName = parser.nextText().trim();
                } else if ("releaseDate".equals(name)) {
                    info.releaseDate = parser.nextText().trim();
                } else if ("description".equals(name)) {
                    info.description = parser.nextText().trim();
                } else if ("fileName".equals(name)) {
                    info.fileName = parser.nextText().trim();
                }
            }
            return info;
        } catch (Exception e) {
            // Any failure, whether network, TLS, XML or number, returns a new empty FirmwareInfo,
            // so the caller never gets null.
            return new FirmwareInfo();
        } finally {
            // The connection is always released, whether the method returns early, normally or
            // after an error.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
