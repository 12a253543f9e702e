// Stands in for Firebase Remote Config's last fetch step: a successful fetch becomes a Task<Void>.
package cloud.sdk.core.config;

import cloud.sdk.play.services.common.tasks.SuccessContinuation;
import cloud.sdk.play.services.common.tasks.TaskCalls;
import d.h.b.b.i.i_2;
import d.h.d.v.p.k_2;

public final class FetchSuccessStep implements SuccessContinuation<k_2, Void> {
    public static final FetchSuccessStep INSTANCE = new FetchSuccessStep();

    private FetchSuccessStep() {
    }

    @Override
    public i_2<Void> then(k_2 fetched) {
        return TaskCalls.forResult(null);
    }
}
