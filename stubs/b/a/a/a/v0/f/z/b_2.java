// Stand-in for a shrunk flags holder that StringUtils.getBooleanOrThrow reads: b_3 is a small set
// of boolean flags packed in the low bits of an int.
package b.a.a.a.v0.f.z;

public final class b_2 {

    private b_2() {
    }

    public static class b_3 {

        private final int bits;
        private final int count;

        /** count flags (at most 32), flag i being bit i of bits. */
        public b_3(int bits, int count) {
            this.bits = bits;
            this.count = count;
        }

        /** Flag index, or null when index is outside the set. */
        public Boolean d(int index) {
            if (index < 0 || index >= count) {
                return null;
            }
            return ((bits >>> index) & 1) != 0;
        }
    }
}
