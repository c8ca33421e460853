// Stand-in for the Facebook SDK's CallbackManager (the Facebook sign-in service is not rebuilt):
// it holds the callbacks registered for login results. The stand-in login answers at once, so no
// activity result ever belongs to it.
package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    private final List<FacebookCallback<?>> callbacks = new ArrayList<>();

    private CallbackManager() {
    }

    public void register(FacebookCallback<?> callback) {
        callbacks.add(callback);
    }

    public List<FacebookCallback<?>> getCallbacks() {
        return callbacks;
    }

    /**
     * Always false, unlike the SDK's manager, which passes a login result to the registered
     * callback and returns true.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
