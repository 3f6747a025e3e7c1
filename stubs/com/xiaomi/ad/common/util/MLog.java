package com.xiaomi.ad.common.util;

import android.util.Log;

/** Stand-in for Xiaomi's ad SDK log, not Xiaomi's code: it writes to Android's log. */
public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
