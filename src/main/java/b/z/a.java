package b.z;

import java.util.Random;

/**
 * Random that delegates to an implementation of [java.util.Random].
 */
public abstract class a extends c {


    @Override
    public int a(int bitCount) {
        // (-bitCount) >> 31 is all ones for bitCount 1..32 and zero for 0, so 0 bits yields 0. For
        // example, 4 keeps the top 4 bits, giving 0..15.
        return (-bitCount) >> 31 & (this.d().nextInt() >>> (32 - bitCount));
    }

    @Override
    public int b() {
        return d().nextInt();
    }

    /**
     * The implementation [java.util.Random] instance to delegate all calls to.
     */
    public abstract Random d();
}
