// Stands in for Firebase Remote Config's activate continuation (shrunk name d.h.d.v.c):
// once the fetched and activated caches are read, makes the fetched values current.
package d.h.d.v;

import cloud.sdk.core.config.RemoteConfig;
import cloud.sdk.play.services.common.tasks.Continuation;
import cloud.sdk.play.services.common.tasks.TaskCalls;
import d.h.b.b.i.i_2;
import d.h.d.v.p.k_2;

import java.util.List;

public class c implements Continuation<List<i_2<?>>, i_2<Boolean>> {
    private final RemoteConfig remoteConfig;
    private final i_2<k_2> fetchedTask;
    private final i_2<k_2> activatedTask;

    public c(RemoteConfig remoteConfig, i_2<k_2> fetchedTask, i_2<k_2> activatedTask) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
    }

    /** True when fetched values were copied to the activated cache; false when nothing was fetched or they already are current. */
    @Override
    public i_2<Boolean> then(i_2<List<i_2<?>>> all) {
        if (!fetchedTask.isSuccessful() || fetchedTask.getResult() == null) {
            return TaskCalls.forResult(false);
        }
        k_2 fetched = fetchedTask.getResult();
        // Identity test here; the SDK compares fetch times and treats the fetched container as
        // fresh only when newer.
        if (activatedTask.isSuccessful() && activatedTask.getResult() == fetched) {
            return TaskCalls.forResult(false);
        }
        remoteConfig.activatedConfigsCache.put(fetched);
        return TaskCalls.forResult(true);
    }
}
