// Stand-in for Play Core's task completion listener (plain stand-in, not the real library).
package com.google.android.play.core.tasks;

/**
 * Told when a task completes, whether it succeeded or failed.
 */
public interface OnCompleteListener {
    void onComplete(Task task);
}
