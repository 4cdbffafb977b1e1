package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager: a login opens the stand-in login screen
 * ({@link FacebookActivity}) for a result, which the activity hands to its CallbackManager; the
 * registered callback gets the account's access token, a cancel (Back), or an error.
 */
public class LoginManager {

    /** The SDK's request code for its login screen. */
    private static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Nothing is kept between logins here, so there is nothing to forget. */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN) == null) {
                callback.onError(new FacebookException("the login screen returned no access token"));
            } else {
                // Only hands the token to the callback; the SDK's LoginManager also makes it the
                // current access token.
                callback.onSuccess(new LoginResult(new AccessToken(
                        data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN), data.getStringExtra(SignInHubActivity.EXTRA_ID))));
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent login = new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }
}
