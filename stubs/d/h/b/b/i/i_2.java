// Stands in for the Play-services Task (shrunk name d.h.b.b.i.i_2): a result that completes once,
// successfully or with an exception, and hands itself on to continuations and listeners.
package d.h.b.b.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cloud.sdk.play.services.common.tasks.Continuation;
import cloud.sdk.play.services.common.tasks.SuccessContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class i_2<T> {
    private final List<Runnable> whenDone = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Completes the task successfully (what a task source does). */
    public void setResult(T value) {
        finish(value, null);
    }

    /** Completes the task with a failure. */
    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(T value, Exception error) {
        List<Runnable> pending;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            pending = new ArrayList<>(whenDone);
            whenDone.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
    }

    /** Runs the action once the task is complete: now if it already is. */
    private void whenComplete(Runnable action) {
        synchronized (this) {
            if (!complete) {
                whenDone.add(action);
                return;
            }
        }
        action.run();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Plain RuntimeException here; the real Task throws RuntimeExecutionException wrapping
            // the failure.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Runs the continuation on the executor when this task completes; the returned task follows the one it gives. */
    public <R> i_2<R> continueWithTask(Executor executor, Continuation<T, i_2<R>> continuation) {
        i_2<R> next = new i_2<>();
        whenComplete(() -> executor.execute(() -> {
            i_2<R> inner;
            try {
                inner = continuation.then(this);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            if (inner == null) {
                next.setException(new NullPointerException("Continuation returned null"));
            } else {
                inner.whenComplete(() -> next.copyFrom(inner));
            }
        }));
        return next;
    }

    /** On success runs the continuation with the result (on the completing thread); a failure passes through. */
    public <R> i_2<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        // Runs on the completing thread, unlike the real Task, which calls this continuation on
        // the main thread.
        return continueWithTask(Runnable::run, task -> {
            if (!task.isSuccessful()) {
                i_2<R> failed = new i_2<>();
                failed.setException(task.getException());
                return failed;
            }
            return continuation.then(task.getResult());
        });
    }

    /** Calls the listener on the main looper once the task is complete. */
    public i_2<T> addOnCompleteListener(Activity activity, d_2<T> listener) {
        // The activity is ignored, so the listener is never dropped, while the real Task removes
        // it when the activity stops.
        Handler main = new Handler(Looper.getMainLooper());
        whenComplete(() -> main.post(() -> listener.a(this)));
        return this;
    }

    private void copyFrom(i_2<T> other) {
        Exception error = other.getException();
        if (error != null) {
            setException(error);
        } else {
            setResult(other.getResult());
        }
    }
}
