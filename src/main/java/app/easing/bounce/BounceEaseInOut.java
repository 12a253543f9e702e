/*
 * Easing whose ease picks its branch by whether currentTime falls before half of duration.
 */
package app.easing.bounce;

import app.easing.Easing;

public class BounceEaseInOut extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        if (currentTime < duration / 2.0f) {
            throw null;
        }
        throw null;
    }
}
