package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task), which needs
 * Google's services app: the finished result of one operation, a result or an exception (see
 * {@link Tasks}). As the real one, it hands the result to a success listener, and the task to a
 * complete listener, on the main thread.
 */
public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The listener gets the result when the operation succeeded; after a failure it is not called. */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    /** The listener is told that the task finished, either way, on the main thread. */
    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        // The activity is ignored, so the listener still runs after the activity stops; the
        // library removes it then.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; the failure itself when it is of the given type, else wrapped. */
    public <X extends Throwable> TResult getResult(Class<X> failureType) throws X {
        if (exception == null) {
            return result;
        }
        if (failureType.isInstance(exception)) {
            throw failureType.cast(exception);
        }
        // The library wraps the failure in RuntimeExecutionException, not IllegalStateException.
        throw new IllegalStateException(exception);
    }

    /** Why the task failed, or null. */
    public Exception getException() {
        return exception;
    }
}
