package com.google.firebase.auth;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth (Google's service is not reachable here): signing in with a
 * provider's credential makes its account the current user. The stand-in sign-in screens'
 * tokens carry the account's profile as claims (sub, name, email, picture), which is read here
 * in place of asking the provider; the user's uid is the same for the same provider account.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * The result is worked out at once on this thread from the token's payload, with no call to
     * any server, unlike the library.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.token.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            // A name-based UUID of provider and subject stands for the uid, which the library gets
            // from Firebase's servers.
            String uid = UUID.nameUUIDFromBytes((credential.provider + ":" + claims.getString("sub")).getBytes(StandardCharsets.UTF_8)).toString();
            String email = claims.optString("email");
            String picture = claims.optString("picture");
            currentUser = new FirebaseUser(uid, claims.optString("name"), TextUtils.isEmpty(email) ? null : email,
                    TextUtils.isEmpty(picture) ? null : Uri.parse(picture));
            return Tasks.forResult(new AuthResult() { });
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("invalid " + credential.provider + " credential", e));
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
