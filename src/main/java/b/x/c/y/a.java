package b.x.c.y;

/**
 * Marker interface.
 */
public interface a {
}
