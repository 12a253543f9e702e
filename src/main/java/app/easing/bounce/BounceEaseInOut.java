package app.easing.stub;

import app.easing.Easing;

public class StubEase extends Easing {
    @Override
    public Float ease(float currentTime, float start, float change, float duration) {
        if (currentTime < duration / 2.0f) {
            throw null;
        }
        throw null;
    }
}
