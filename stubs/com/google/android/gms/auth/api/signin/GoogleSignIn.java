/* Stand-in for Google Sign-In (not served by any registry here; sign-in services are not rebuilt). */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount last;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account comes from the result Intent's extras "id", "email" and "given_name". */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null || data.getStringExtra("email") == null
                || data.getStringExtra("given_name") == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(12501));
        }
        last = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("given_name"));
        return new Task<GoogleSignInAccount>(last, null);
    }

    /**
     * Only the account set in this process; the library also returns one kept from earlier
     * sessions.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }
}
