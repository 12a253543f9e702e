// Stand-in for a shrunk Play-services binder interface: an object reached through an IBinder.
// a_2.z turns a binder back into one: the binder's local object when it is one, else a wrapper
// that only holds the binder (null for a null binder).
package d.h.b.b.d;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {

    final class a_2 {

        private a_2() {
        }

        public static a z(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(a.class.getName());
            if (local instanceof a) {
                return (a) local;
            }
            return () -> binder;
        }
    }
}
