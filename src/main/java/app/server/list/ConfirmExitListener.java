/*
 * Click listener bound to one MainActivity_min; it reads that activity's public exitDialog field
 * directly, so the dialog must exist before any click arrives.
 */
package app.server.list;

import android.view.View;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;

public class ConfirmExitListener implements View.OnClickListener {
    public final MainActivity_min activity;

    public ConfirmExitListener(MainActivity_min activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "Yes" in the exit dialog closes it and every activity of the task.
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
