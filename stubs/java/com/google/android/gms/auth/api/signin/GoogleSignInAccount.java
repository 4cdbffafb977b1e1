package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/** Stand-in for Google Sign-In's GoogleSignInAccount: the account the sign-in screen returned. */
public class GoogleSignInAccount {

    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra(SignInHubActivity.EXTRA_ID);
    }

    public String getDisplayName() {
        return data.getStringExtra(SignInHubActivity.EXTRA_NAME);
    }

    /** Only when the options asked for it. */
    public String getEmail() {
        return data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
    }

    public Uri getPhotoUrl() {
        String photo = data.getStringExtra(SignInHubActivity.EXTRA_PHOTO);
        return TextUtils.isEmpty(photo) ? null : Uri.parse(photo);
    }

    /** Only when the options asked for one (requestIdToken). */
    public String getIdToken() {
        return data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN);
    }
}
