/*
 * Sine ease-out: sin(time/duration·π/2)·change + start, e.g. about 70.71 halfway for start 0 and
 * change 100.
 */
package app.easing.sine;

import app.easing.Easing;

public class SineEaseOut extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        return Float.valueOf((((float) Math.sin((currentTime / duration) * (Math.PI / 2))) * change) + start);
    }
}
