// Stand-in for Play Core's minified task (plain stand-in, not the real library).
package e.d.a.c.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later: it succeeds with a result or fails with an exception, and then
 * tells its listeners.
 */
public class r<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    public final List<a_2> listeners = new ArrayList<>();

    /**
     * Succeeds with the result.
     */
    public void e(T result) {
        this.result = result;
        complete();
    }

    /**
     * Fails with the exception.
     */
    public void d(Exception exception) {
        this.exception = exception;
        complete();
    }

    private void complete() {
        complete = true;
        for (a_2 listener : listeners) {
            listener.a(this);
        }
        listeners.clear();
    }

    /**
     * Adds a completion listener; a task already complete calls it at once.
     */
    public r<T> a(a_2 listener) {
        if (complete) {
            listener.a(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Whether the task succeeded.
     */
    public boolean c() {
        return complete && exception == null;
    }

    public T b() {
        return result;
    }
}
