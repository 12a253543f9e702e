/*
 * Dialog button handler that cancels the dialog, clears the shared back-ad flag and makes the
 * fragment's connect image clickable again.
 */
package app.server.list;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;
import com.fenledex.vpnproxy.unlimitedvpn.R;

public class CancelConnectListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public CancelConnectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // backAdShowing is static on MainActivity_min, so clearing it here affects every instance
        // that reads it.
        MainActivity_min.backAdShowing = false;
        ((ImageView) fragment.rootView.findViewById(R.id.imageConnect)).setClickable(true);
    }
}
