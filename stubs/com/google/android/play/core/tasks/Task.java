// Stand-in for Play Core's task (plain stand-in, not the real library).
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later: it succeeds with a result or fails with an exception, and then
 * tells its listeners.
 */
public class Task<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    public final List<OnCompleteListener> listeners = new ArrayList<>();

    /**
     * Succeeds with the result.
     */
    public void setResult(T result) {
        this.result = result;
        complete();
    }

    /**
     * Fails with the exception.
     */
    public void setException(Exception exception) {
        this.exception = exception;
        complete();
    }

    private void complete() {
        complete = true;
        for (OnCompleteListener listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }

    /**
     * Adds a completion listener; a task already complete calls it at once.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Whether the task succeeded.
     */
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }
}
