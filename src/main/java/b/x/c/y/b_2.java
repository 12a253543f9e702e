package b.x.c.y;

/**
 * Marker interface based on {@link a}.
 */
public interface b_2 extends a {
}
