/*
 * Read/write property delegate contract: a stores a value, b returns it.
 */
package b.y;

import kotlin.reflect.KProperty;

public interface b_2<T, V> {
    void a(T thisRef, KProperty<?> property, V value);

    V b(T thisRef, KProperty<?> property);
}
