package b.x.c;

/**
 * Marker passed to synthetic constructors; it carries nothing.
 */
public final class f_2 {
}
