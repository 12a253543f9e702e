// Stands in for the OpenVPN engine's connector: "connects" to the first remote of an OpenVPN profile.
package app.vpn.connector;

import android.content.Context;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import app.vpn.core.VpnStatus;
import app.vpn.core.engine.OpenVpnEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VpnConnector {
    private static final Pattern REMOTE = Pattern.compile("^\\s*remote\\s+(\\S+)\\s+(\\d+)", Pattern.MULTILINE);

    /**
     * With a "remote <host> <port>" line, stores the host as the "ipaddress" preference and reports
     * CONNECTED; without one, marks the attempt failed and reports DISCONNECTED. No tunnel is made,
     * so name, user and pass are not used.
     */
    public static void start(Context context, String config, String name, String user, String pass)
            throws RemoteException {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        OpenVpnEngine.context = app;
        Matcher remote = REMOTE.matcher(config);
        if (remote.find()) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ipaddress", remote.group(1)).apply();
            OpenVpnEngine.setState("CONNECTED");
        } else {
            VpnStatus.attemptFailed = true;
            OpenVpnEngine.setState("DISCONNECTED");
        }
    }
}
