package b.z;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class c {

    /**
     * Returns a random `Int` number.
     */
   abstract public int b();


    /**
     * Returns a random Int number that's not less than [start] and less than [until].
     *
     * @throws IllegalArgumentException if [until] is not greater than [start].
     */
    public int c(int start, int until) {
        // An empty or reversed range, such as c(5, 5) or c(5, 2), throws IllegalArgumentException.
        if (!(until > start)) {
            Integer from = start;
            Integer until2 = until;
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(until2, "until");



            String message = "Random range is empty: [" + from + ", " + (until2) + ").";
            throw new IllegalArgumentException(message.toString());


        }

        // The difference can overflow. c(-2, Integer.MAX_VALUE) gives a negative n and takes the
        // draw-until-in-range loop. A span of exactly 2^31 gives Integer.MIN_VALUE, which is
        // handled as a power of two with 31 bits.
        int n = until - start;
        // the range overflowed int: draw until the value falls into it
        if (n <= 0 && n != Integer.MIN_VALUE) {
            int rnd;
            do {
                rnd = b();
            } while (!(start <= rnd && until > rnd));
            return rnd;
        } else {
            // power of two: take the needed number of bits directly
            if ((-n & n) == n) {
                // For n = 8, 31 - 28 = 3 bits, giving an offset of 0..7.
                int bits = a(31 - Integer.numberOfLeadingZeros(n));
                return start + bits;
            }

            int v;
            int bits;
            do {
                // This is a non-negative 31-bit draw.
                bits = b() >>> 1;
                v = bits % n;
            } while (bits - v + (n - 1) < 0);
            return start + v;
        }
    }


    /**
     * Returns the given number of random bits.
     */
    public abstract int a(int bitCount);




    /**
     * The shared default instance; the nested a forwards every call to it.
     */
    public static final c a = b.w.b_2.a.b();

    /**
     * A Serializable instance whose calls all go to the shared default a.
     */
    public static final a b_5 = new a(null);

    public static final class a extends c implements Serializable{



        @Override
        public int a(int bitCount) {
            return c.a.a(bitCount);
        }

        @Override
        public int b() {
            return c.a.b();
        }


        @Override
        public int c(int start, int until) {
            return c.a.c(start, until);
        }

        public a(DefaultConstructorMarker marker) {
        }
    }


}
