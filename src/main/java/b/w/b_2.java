/*
 * Holds the singleton a; each call of b builds a new b.z.d.a.
 */
package b.w;

/**
 * Platform implementations; b gives the default random source.
 */
public class b_2 {
    public static final b_2 a = new b_2();

    public b.z.c b() {
        return new b.z.d.a();
    }
}
