package com.cs.bd.commerce.util;

import android.util.Log;

/**
 * Stand-in for the commerce SDK's log: it writes to android.util.Log.
 */
public class LogUtils {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
