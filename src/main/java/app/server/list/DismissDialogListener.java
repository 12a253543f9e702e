/*
 * Click handler that dismisses the activity's exit dialog.
 */
package app.server.list;

import android.view.View;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;

public class DismissDialogListener implements View.OnClickListener {
    public final MainActivity_min activity;

    public DismissDialogListener(MainActivity_min activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // exitDialog must have been assigned before the click, or this throws
        // NullPointerException.
        activity.exitDialog.dismiss();
    }
}
