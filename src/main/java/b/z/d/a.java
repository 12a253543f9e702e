/*
 * Random source backed by the calling thread's ThreadLocalRandom, which the range draw and the
 * inherited bit and int draws all use.
 */
package b.z.d;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Random that delegates to [java.util.concurrent.ThreadLocalRandom].
 */
public final class a extends b.z.a {


    @Override
    public int c(int start, int until) {
        // Throws IllegalArgumentException unless until is greater than start.
        return ThreadLocalRandom.current().nextInt(start, until);

    }

    @Override
    public Random d() {

        ThreadLocalRandom current = ThreadLocalRandom.current(); Intrinsics.checkNotNullExpressionValue(current, "ThreadLocalRandom.current()");
         return current;
    }
}
