package app.server.list;

import android.animation.ValueAnimator;

import com.fenledex.vpnproxy.unlimitedvpn.Connection_Successful_cs;

public final class ConnectionAnimListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The listener is stateless, so one shared instance can serve any number of animators.
     */
    public static final ConnectionAnimListener INSTANCE = new ConnectionAnimListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only reads the activity's static state; the value is not used.
        int state = Connection_Successful_cs.animationState;
    }
}
