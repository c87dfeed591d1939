/* Stand-in for Google Sign-In (not served by any registry here; sign-in services are not rebuilt). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Clears the static account and returns a finished task; the library signs out asynchronously.
     */
    public Task<Void> signOut() {
        GoogleSignIn.last = null;
        return new Task<Void>(null, null);
    }
}
