// Stands in for Firebase Remote Config's fetch continuation: after the fetched cache is read, fetches.
package cloud.sdk.core.config.fetch;

import cloud.sdk.play.services.common.tasks.Continuation;
import cloud.sdk.play.services.common.tasks.TaskCalls;
import d.h.b.b.i.i_2;
import d.h.d.v.p.k_2;

public class FetchContinuation implements Continuation<k_2, i_2<k_2>> {
    private final FetchHandler fetchHandler;
    private final long minimumFetchIntervalInSeconds;

    public FetchContinuation(FetchHandler fetchHandler, long minimumFetchIntervalInSeconds) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    /** Succeeds with the fetched container; fails when the source is unset, unreadable or not JSON. */
    @Override
    public i_2<k_2> then(i_2<k_2> cachedTask) throws Exception {
        // Ignores cachedTask, and fetch reads the fetched cache itself; the library decides from
        // that task's result.
        return TaskCalls.forResult(fetchHandler.fetch(minimumFetchIntervalInSeconds));
    }
}
