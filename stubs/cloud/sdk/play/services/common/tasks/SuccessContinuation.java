// Stands in for the Play-services SuccessContinuation: turns a successful result into the next task.
package cloud.sdk.play.services.common.tasks;

import d.h.b.b.i.i_2;

public interface SuccessContinuation<T, R> {
    i_2<R> then(T result) throws Exception;
}
