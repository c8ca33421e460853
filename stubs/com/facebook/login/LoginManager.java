// Stand-in for the Facebook SDK's LoginManager (the Facebook sign-in service is not rebuilt): a
// login succeeds at once as the stand-in account, whose token the stand-in backend accepts, and
// reaches the registered callbacks on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static final String STAND_IN_TOKEN = "stand-in-facebook-token";

    private static LoginManager instance;

    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Callbacks pile up here, so every one registered gets each login; the SDK keeps one login
     * callback per manager, and a new one replaces the old.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.register(callback);
    }

    /**
     * The activity and permissions are ignored and no login screen opens; in the SDK the result
     * comes back through CallbackManager.onActivityResult.
     */
    @SuppressWarnings("unchecked")
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token = new AccessToken(STAND_IN_TOKEN);
        AccessToken.setCurrentAccessToken(token);
        if (callbackManager == null) {
            return;
        }
        for (final FacebookCallback<?> callback : callbackManager.getCallbacks()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((FacebookCallback<LoginResult>) callback).onSuccess(new LoginResult(token));
                }
            });
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
