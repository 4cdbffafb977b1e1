package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's FacebookSdk: the application context it was started with. */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        // Only keeps the application context; the SDK's also loads the app's settings.
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
