// Stand-in for Google Sign-In (the sign-in service is not rebuilt): the device holds one stand-in
// account, and signing in gives it at once, with the id token the stand-in backend accepts.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String STAND_IN_EMAIL = "google.user@example.com";
    public static final String STAND_IN_ID_TOKEN = "stand-in-google-token";

    /**
     * Succeeds even with no earlier sign-in, where Google Sign-In reports SIGN_IN_REQUIRED
     * instead.
     */
    public PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        // A client built without the sign-in API cannot sign in.
        if (!client.hasApi(Auth.GOOGLE_SIGN_IN_API)) {
            return new PendingResult<>(new GoogleSignInResult(null, new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
        GoogleSignInOptions options = (GoogleSignInOptions) client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        boolean withToken = options != null && options.getServerClientId() != null;
        GoogleSignInAccount account = new GoogleSignInAccount(STAND_IN_EMAIL, withToken ? STAND_IN_ID_TOKEN : null);
        return new PendingResult<>(new GoogleSignInResult(account, Status.RESULT_SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
