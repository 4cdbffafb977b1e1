package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthCredential: a provider's token for one account. */
public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
