/*
 * Circular in-out easing: each half follows a quarter circle, and the halves meet at start +
 * change/2 when currentTime is duration/2.
 */
package app.easing.circ;

import app.easing.Easing;

public class CircEaseInOut extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        float t = currentTime / (duration / 2.0f);
        if (t < 1.0f) {
            // If t or shifted moves outside −1 to 1, Math.sqrt gets a negative argument and the
            // result is NaN.
            return Float.valueOf(((((float) Math.sqrt((double) (1.0f - (t * t)))) - 1.0f) * ((-change) / 2.0f)) + start);
        }
        float shifted = t - 2.0f;
        return Float.valueOf((((float) Math.sqrt((double) (1.0f - (shifted * shifted)))) + 1.0f) * (change / 2.0f) + start);
    }
}
