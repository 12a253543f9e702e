// Stand-in for a shrunk Play-services logger that StringUtils.remoteError calls: zzg logs an
// error message with its cause.
package d.h.b.b.f.a;

import android.util.Log;

public final class of0 {

    private static final String TAG = "RemoteCall";

    private of0() {
    }

    public static void zzg(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
