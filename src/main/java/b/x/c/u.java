package b.x.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class u {
    public static KClass a(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
