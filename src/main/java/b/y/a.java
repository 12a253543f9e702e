package b.y;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Property delegate for a read/write property that asks a callback before its value is changed.
 * @param <V> the type of value of the property.
 */
public abstract class a<V>
        implements b_2<Object, V>
{

    /**
     * Current value. b returns it, and a replaces it only after c has approved the change.
     */
    public V a;

    public a(V initialValue) {

        a = initialValue;
    }



    @Override
    public void a(Object thisRef, KProperty<?> property, V value) {
        Intrinsics.checkNotNullParameter(property, "property");

        V oldValue = this.a;
        // If c returns false, the assignment is skipped and the old value stays.
        if (!(c(property, oldValue, value))) {
            return;
        }
        this.a = value;
        Intrinsics.checkNotNullParameter(property, "property");
    }


    @Override
    public V b(Object thisRef, KProperty<?> property) {

        Intrinsics.checkNotNullParameter(property, "property");

        return a;
    }

    /**
     * The callback which is called before a change to the property value is attempted.
     * The value of the property hasn't been changed yet, when this callback is invoked.
     * If the callback returns `true` the value of the property is being set to the new value,
     * and if the callback returns `false` the new value is rejected and the property remains its previous value.
     */
    public boolean c(KProperty<?> property, V oldValue, V newValue) { Intrinsics.checkNotNullParameter(property, "property");
        // The default approves every change, so subclasses override c to veto new values.
        return true;
    }

}
