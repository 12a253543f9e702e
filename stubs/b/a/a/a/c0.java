// Stand-in for a shrunk internal that StringUtils.isSupportedType reaches through: a c0.a refers
// to a c0 (m()), a c0 has a descriptor (i()), and the descriptor gives the Java class of its
// values (getType()).
package b.a.a.a;

public class c0 {

    private final Descriptor descriptor;

    public c0(Class<?> type) {
        this.descriptor = new Descriptor(type);
    }

    public Descriptor i() {
        return descriptor;
    }

    /** A reference to a c0. */
    public static class a {

        private final c0 target;

        public a(c0 target) {
            this.target = target;
        }

        public c0 m() {
            return target;
        }
    }

    /** What a c0 describes: the Java class of its values. */
    public static class Descriptor {

        private final Class<?> type;

        Descriptor(Class<?> type) {
            this.type = type;
        }

        public Class<?> getType() {
            return type;
        }
    }
}
