package b.x.c.y;

/**
 * Marker interface based on {@link a}.
 */
public interface c extends a {
}
