package com.google.firebase.auth;

/** Stand-in for Firebase Auth's GoogleAuthProvider: a credential from a Google ID token. */
public final class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is dropped, while the library keeps both tokens.
        return new AuthCredential("google.com", idToken);
    }
}
