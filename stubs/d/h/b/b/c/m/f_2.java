// Stands in for the Play-services Tasks.whenAllComplete (shrunk name d.h.b.b.c.m.f_2.n).
package d.h.b.b.c.m;

import d.h.b.b.i.i_2;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class f_2 {
    private f_2() {
    }

    /** A task that succeeds with the given tasks once every one of them is complete, however it ended. */
    public static i_2<List<i_2<?>>> n(i_2<?>... tasks) {
        List<i_2<?>> all = Arrays.asList(tasks);
        i_2<List<i_2<?>>> done = new i_2<>();
        if (tasks.length == 0) {
            done.setResult(all);
            return done;
        }
        AtomicInteger left = new AtomicInteger(tasks.length);
        for (i_2<?> task : tasks) {
            task.continueWithTask(Runnable::run, t -> {
                if (left.decrementAndGet() == 0) {
                    done.setResult(all);
                }
                return t;
            });
        }
        return done;
    }
}
