// Stands in for the Firebase app's component runtime: looks up a component by its class.
package cloud.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    private final Map<Class<?>, Object> components = new HashMap<>();

    <T> void add(Class<T> type, T component) {
        components.put(type, component);
    }

    /** The component registered for the type, or null. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
