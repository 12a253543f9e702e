/*
 * Eases out: with t = time/duration − 1 it returns (t³ + 1)·change + start, e.g. 87.5 halfway for
 * start 0 and change 100.
 */
package app.easing.back;

import app.easing.Easing;

public class BackEaseOut extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        float t = (currentTime / duration) - 1.0f;
        return Float.valueOf(((t * 1.0f + 0.0f) * (t * t) + 1.0f) * change + start);
    }
}
