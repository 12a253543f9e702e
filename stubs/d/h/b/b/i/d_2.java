// Stands in for the Play-services OnCompleteListener (shrunk name d.h.b.b.i.d_2): told when a task completes.
package d.h.b.b.i;

public interface d_2<T> {
    void a(i_2<T> task);
}
