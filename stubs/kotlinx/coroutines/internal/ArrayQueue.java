// Stand-in for kotlinx.coroutines' ArrayQueue as app.tasks.AbstractEventLoop uses it: a ring
// buffer whose caller works the fields directly. a holds the elements (its length stays a power of
// two), b is the index of the head, c the index one past the tail; b == c means empty.
package kotlinx.coroutines.internal;

/**
 * Only the fields exist in this stub, with no methods; the kotlinx.coroutines ArrayQueue keeps
 * them private and provides addLast, removeFirstOrNull, isEmpty and doubling growth itself.
 */
public class ArrayQueue<T> {

    public Object[] a = new Object[16];
    public int b;
    public int c;
}
