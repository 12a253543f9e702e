/*
 * Dialog button handler that stops the VPN engine, then destroys the manager, and marks the
 * fragment disconnected and the back-ad flag cleared.
 */
package app.server.list;

import android.content.DialogInterface;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;

import app.vpn.core.engine.OpenVpnEngine;
import app.vpn.core.engine.OpenVpnManager;

public class ConfirmDisconnectListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public ConfirmDisconnectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpenVpnEngine.stop();
        OpenVpnManager.destroy();

        // The fragment's flag is set only after both teardown calls have returned without
        // throwing.
        fragment.connected = false;
        MainActivity_min.backAdShowing = false;
    }
}
