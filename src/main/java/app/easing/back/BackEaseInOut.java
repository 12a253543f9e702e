/*
 * Produces a back-style in-out easing value in two halves split at duration/2; with a positive
 * overshoot the first half dips below start and the second passes start + change before settling.
 */
package app.easing.back;

import app.easing.Easing;

public class BackEaseInOut extends Easing {
    /**
     * Left at its default of 0, s is 0 and both halves reduce to plain cubic easing.
     */
    public float overshoot;

    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        float t = currentTime / (duration / 2.0f);
        if (t < 1.0f) {
            float s = (float) (this.overshoot * 1.525d);
            return Float.valueOf(((1.0f + s) * t - s) * (t * t) * (change / 2.0f) + start);
        }
        float shifted = t - 2.0f;
        float s = (float) (this.overshoot * 1.525d);
        return Float.valueOf((((1.0f + s) * shifted + s) * (shifted * shifted) + 2.0f) * (change / 2.0f) + start);
    }
}
