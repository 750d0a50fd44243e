package com.info.aahar.Commanfunction;

import android.util.Log;

/**
 * Log.e wrapper used by every screen. A null tag or message is logged as "null" instead of
 * throwing.
 */
public class LoggerUtil {

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
