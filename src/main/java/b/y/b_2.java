package b.y;

import b.a.j_2;

/**
 * A read/write property delegate: a stores a value for thisRef and b returns it.
 */
public interface b_2<T, V> {
    void a(T thisRef, j_2<?> property, V value);

    V b(T thisRef, j_2<?> property);
}
