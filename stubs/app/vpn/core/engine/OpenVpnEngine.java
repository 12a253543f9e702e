// Stands in for the OpenVPN engine: keeps the tunnel state and reports it as "connectionState" local broadcasts.
package app.vpn.core.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Locale;

public class OpenVpnEngine {
    /** The application context given to VpnConnector.start; null when the engine holds nothing. */
    public static Context context;
    private static long connectedAt = -1;
    private static Handler ticker;

    /** While connected: once a second, the running duration and (zero) traffic, with no state. */
    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            Intent intent = new Intent("connectionState");
            intent.putExtra("duration", format(seconds));
            // No tunnel, so no packet has come in since the connection was made.
            intent.putExtra("lastPacketReceive", String.valueOf(seconds));
            if (send(intent)) {
                ticker.postDelayed(this, 1000);
            }
        }
    };

    /** Stops the tunnel: state DISCONNECTED. */
    public static void stop() {
        setState("DISCONNECTED");
    }

    /** Sets OpenVPNService.b and, with a context, broadcasts the state with duration and (zero) traffic. */
    public static void setState(String state) {
        OpenVPNService.b = state;
        long now = SystemClock.elapsedRealtime();
        String duration = connectedAt < 0 ? "00:00:00" : format((now - connectedAt) / 1000);
        connectedAt = "CONNECTED".equals(state) ? now : -1;
        if (ticker != null) {
            ticker.removeCallbacks(TICK);
        }
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("duration", duration);
        if (send(intent) && connectedAt >= 0) {
            ticker = new Handler(Looper.getMainLooper());
            ticker.postDelayed(TICK, 1000);
        }
    }

    /** Adds the (zero) traffic and broadcasts; false when the engine holds no context. */
    private static boolean send(Intent intent) {
        Context app = context;
        if (app == null) {
            return false;
        }
        intent.putExtra("byteIn", "0B - 0b/s");
        intent.putExtra("byteOut", "0B - 0b/s");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        return true;
    }

    private static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
