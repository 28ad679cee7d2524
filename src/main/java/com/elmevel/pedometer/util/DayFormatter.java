package com.elmevel.pedometer.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.elmevel.pedometer.model.FirmwareInfo;

import java.io.UnsupportedEncodingException;

public class DayFormatter {

    /** Zero-pads a day of the month: "5" gives "05". */
    public static String formatDay(String day) {
        return day.length() < 2 ? "0" + day : day;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The resource ids held by a typed array; the caller recycles it. */
    public static int[] getResourceIds(TypedArray typedArray) {
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = typedArray.getResourceId(i, 0);
        }
        return ids;
    }

    public static String decode(byte[] value, String charset) {
        try {
            return new String(value, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(value);
        }
    }

    /** Fetches and parses the firmware's version.xml; null when it can't be had. */
    public static FirmwareInfo fetchFirmwareInfo(String url) {
        // TODO(BLE helper): HTTP GET + XML parse
        return null;
    }
}
