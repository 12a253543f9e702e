// Stands in for the Play-services Tasks helpers: tasks from a Callable, a value or an exception.
package cloud.sdk.play.services.common.tasks;

import d.h.b.b.i.i_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskCalls {
    private TaskCalls() {
    }

    /** Runs the callable on the executor; the task completes with its value or its exception. */
    public static <T> i_2<T> call(Executor executor, Callable<T> callable) {
        i_2<T> task = new i_2<>();
        executor.execute(() -> {
            T value;
            try {
                value = callable.call();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(value);
        });
        return task;
    }

    public static <T> i_2<T> forResult(T value) {
        i_2<T> task = new i_2<>();
        task.setResult(value);
        return task;
    }

    public static <T> i_2<T> forException(Exception error) {
        i_2<T> task = new i_2<>();
        task.setException(error);
        return task;
    }
}
