// Stand-in for Tapjoy's TapjoyLog: debug messages go to the Android log.
package com.tapjoy;

import android.util.Log;

public final class TapjoyLog {

    private TapjoyLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
