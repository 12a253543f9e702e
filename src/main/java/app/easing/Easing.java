/*
 * Abstract base that each curve class extends; ease returns a boxed Float.
 */
package app.easing;

/**
 * An easing curve: the value at currentTime of a change from start over duration.
 */
public abstract class Easing {
    public abstract Float ease(float currentTime, float start, float change, float duration);
}
