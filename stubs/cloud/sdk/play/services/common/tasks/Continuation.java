// Stands in for the Play-services task Continuation: turns a completed task into the next result.
package cloud.sdk.play.services.common.tasks;

import d.h.b.b.i.i_2;

public interface Continuation<T, R> {
    R then(i_2<T> task) throws Exception;
}
