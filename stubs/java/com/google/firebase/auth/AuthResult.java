package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthResult: a sign-in that succeeded. */
public interface AuthResult {
}
