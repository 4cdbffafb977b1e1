package com.google.android.gms.tasks;

/** Stand-in for Google Play services' OnCompleteListener: told that a task finished, whether it succeeded or failed. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
