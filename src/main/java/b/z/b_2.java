package b.z;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * Random that delegates to the [java.util.Random] held in [c].
 */
public final class b_2 extends b.z.a {

    public final a c = new a();

    @Override
    public Random d() {

         // Each call reads the current object from c and casts it to Random.
         Object object = c.get();  Intrinsics.checkNotNullExpressionValue(object, "implStorage.get()");
        return (Random)object;
    }

    /**
     * Holds one Random per thread for b_2.
     */
    public static final class a extends ThreadLocal<Random> {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    }
}
