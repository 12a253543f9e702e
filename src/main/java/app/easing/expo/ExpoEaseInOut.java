/*
 * Exponential in-out easing that returns exact values at both ends.
 */
package app.easing.expo;

import app.easing.Easing;

public class ExpoEaseInOut extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        // The formula alone gives start + change/2048 at time 0, because 2 to the −10 isn't zero,
        // so both ends are returned exactly instead.
        if (currentTime == 0.0f) {
            return Float.valueOf(start);
        }
        if (currentTime == duration) {
            return Float.valueOf(start + change);
        }
        float t = currentTime / (duration / 2.0f);
        if (t < 1.0f) {
            return Float.valueOf((change / 2.0f) * ((float) Math.pow(2.0d, (double) ((t - 1.0f) * 10.0f))) + start);
        }
        return Float.valueOf((((-((float) Math.pow(2.0d, (double) ((t - 1.0f) * -10.0f)))) + 2.0f) * (change / 2.0f)) + start);
    }
}
