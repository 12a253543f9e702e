/*
 * Cubic in-out easing split at duration/2; for start 0, change 100, duration 2 and time 0.5, t is
 * 0.5 and the result is 50·0.125 = 6.25.
 */
package app.easing.cubic;

import app.easing.Easing;

public class CubicEaseInOut extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        float t = currentTime / (duration / 2.0f);
        if (t < 1.0f) {
            return Float.valueOf((change / 2.0f) * t * t * t + start);
        }
        float shifted = t - 2.0f;
        return Float.valueOf((shifted * shifted * shifted + 2.0f) * (change / 2.0f) + start);
    }
}
