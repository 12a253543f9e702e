// Stand-in for a shrunk type utility that StringUtils.isSupportedType calls: g tells whether a
// type is a plain value type (a primitive, a boxed primitive or String).
package b.a.a.a.v0.m;

import java.util.Set;

public final class b1 {

    private static final Set<Class<?>> BOXES = Set.of(Boolean.class, Byte.class, Character.class,
            Short.class, Integer.class, Long.class, Float.class, Double.class);

    private b1() {
    }

    public static boolean g(Class<?> type) {
        return type != null && (type.isPrimitive() || BOXES.contains(type) || type == String.class);
    }
}
