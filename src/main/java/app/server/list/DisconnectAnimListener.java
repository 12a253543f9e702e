package app.server.list;

import android.animation.ValueAnimator;

import com.fenledex.vpnproxy.unlimitedvpn.DisconnectActivity_dc;

public final class DisconnectAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public static final DisconnectAnimListener INSTANCE = new DisconnectAnimListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only reads the activity's static state; the value is not used.
        int state = DisconnectActivity_dc.animationState;
    }
}
