// Stand-in for Play Core's task completion source (plain stand-in, not the real library).
package com.google.android.play.core.tasks;

/**
 * Owns a task that is completed later.
 */
public class TaskCompletionSource<T> {
    public final Task<T> task = new Task<>();
}
