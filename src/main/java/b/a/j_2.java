package b.a;

/**
 * A property, as handed to a property delegate.
 */
public interface j_2<V> {
}
