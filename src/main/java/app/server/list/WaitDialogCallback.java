/*
 * Callback that, when invoked, posts a WaitDialogDismisser to the activity's UI thread and returns
 * Unit.
 */
package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.SelectServerActivity_ac;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WaitDialogCallback implements Function0<Unit> {
    public final SelectServerActivity_ac activity;

    public WaitDialogCallback(SelectServerActivity_ac activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // runOnUiThread runs the dismisser at once if already on the UI thread, and otherwise
        // queues it there.
        activity.runOnUiThread(new WaitDialogDismisser(this));
        return Unit.INSTANCE;
    }
}
