// Stands in for Firebase Remote Config's config cache: holds one config container (fetched, activated or defaults).
package cloud.sdk.core.config;

import cloud.sdk.play.services.common.tasks.TaskCalls;
import d.h.b.b.i.i_2;
import d.h.d.v.p.k_2;

public class ConfigCache {
    /**
     * Kept only in memory; the library's cache client also stores the container in a file.
     */
    private volatile k_2 container;

    /** A completed task with the held container (null when there is none yet). */
    public i_2<k_2> get() {
        return TaskCalls.forResult(container);
    }

    public k_2 current() {
        return container;
    }

    public void put(k_2 value) {
        container = value;
    }
}
