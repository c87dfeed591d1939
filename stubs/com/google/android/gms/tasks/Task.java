/* Stand-in for Google Sign-In (not served by any registry here; sign-in services are not rebuilt). */
package com.google.android.gms.tasks;

/** A finished task: its result, or the exception getResult throws. */
public class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    public Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (failure != null) {
            // A failure of another type throws ClassCastException here; the library wraps it in
            // RuntimeExecutionException.
            throw exceptionType.cast(failure);
        }
        return result;
    }
}
