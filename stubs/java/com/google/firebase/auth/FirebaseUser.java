package com.google.firebase.auth;

import android.net.Uri;

/** Stand-in for Firebase Auth's FirebaseUser: the signed-in user's profile, as the provider's token gave it. */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String uid, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** The sign-in screens take no phone number. */
    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
