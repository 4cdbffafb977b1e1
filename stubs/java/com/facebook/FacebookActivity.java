package com.facebook;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/**
 * Stand-in for the Facebook SDK's login screen: the same account screen as the Google Sign-In
 * stand-in's. It always returns an access token (whose claims are the profile given, so that
 * the Firebase Auth stand-in can read it as Facebook's servers would answer), and the e-mail
 * when the "email" permission was asked.
 */
public class FacebookActivity extends SignInHubActivity {

    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected String title() {
        return "Log in with Facebook";
    }

    @Override
    protected boolean emailRequested() {
        return getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS).contains("email");
    }

    @Override
    protected String tokenAudience() {
        return "facebook";
    }
}
