/*
 * UI-thread step that closes the activity's loading dialog and then fills in the server list.
 */
package app.server.list;

import android.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public class WaitDialogDismisser implements Runnable {
    public final WaitDialogCallback callback;

    public WaitDialogDismisser(WaitDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlertDialog dialog = this.callback.activity.loadingDialog;
        // If the dialog was never assigned, this throws an uninitialized-property error naming
        // "waitDialog", and the servers are not populated.
        if (dialog != null) {
            dialog.dismiss();
            // The list is populated only after the dialog has been dismissed.
            this.callback.activity.populateServers();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("waitDialog");
            throw null;
        }
    }
}
