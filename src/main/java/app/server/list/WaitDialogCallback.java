package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.SelectServerActivity_ac;

public class WaitDialogCallback implements b.x.b.a {
    public final SelectServerActivity_ac activity;

    public WaitDialogCallback(SelectServerActivity_ac activity) {
        this.activity = activity;
    }

    @Override
    public Object c() {
        // Posts the dialog work to the UI thread, whatever thread calls this.
        activity.runOnUiThread(new WaitDialogDismisser(this));
        return b.r.a;
    }
}
