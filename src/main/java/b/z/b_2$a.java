package b.z;

import java.util.Random;

/**
 * Holds one Random per thread for b_2.
 */
public final class b_2$a extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
