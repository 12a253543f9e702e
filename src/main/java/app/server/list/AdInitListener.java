/*
 * Ad SDK initialization callback whose completion handler does nothing with the reported status,
 * so finishing initialization starts no further work.
 */
package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.DisconnectActivity_dc;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {

    /**
     * The activity argument is not stored; only the superclass constructor runs.
     */
    public AdInitListener(DisconnectActivity_dc activity) {
        super();
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
