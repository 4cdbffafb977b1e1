package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

/** Stand-in for the Facebook SDK's CallbackManagerImpl: a callback per request code. */
public class CallbackManagerImpl implements CallbackManager {

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        // An unregistered request code gives false here, unlike the Facebook SDK, which also tries
        // its static callbacks.
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
