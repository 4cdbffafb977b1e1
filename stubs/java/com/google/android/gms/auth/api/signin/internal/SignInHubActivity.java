package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Sign-In's account screen (a Google services app screen on a device): the
 * user gives the account (id, name, e-mail, photo) and signs in; the result carries it back.
 * Leaving it with Back signs in nobody. The e-mail comes back only when asked for; an ID token,
 * when a server client id was given: an unsigned token whose claims are the account's profile.
 * The Facebook stand-in's login screen (com.facebook.FacebookActivity) is this screen too.
 */
public class SignInHubActivity extends Activity {

    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_REQUEST_EMAIL = "request_email";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "display_name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO = "photo_url";
    public static final String EXTRA_ID_TOKEN = "id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_account);
        ((TextView) findViewById(R.id.sign_in_title)).setText(title());
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    protected String title() {
        return "Sign in with Google";
    }

    protected boolean emailRequested() {
        return getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
    }

    /** Who the token is for; null: no token. */
    protected String tokenAudience() {
        return getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
    }

    private void signIn() {
        EditText idInput = findViewById(R.id.account_id);
        String id = idInput.getText().toString().trim();
        String name = text(R.id.account_name);
        String email = text(R.id.account_email);
        String photo = text(R.id.account_photo);
        if (id.isEmpty()) {
            idInput.setError("Choose an account");
            return;
        }
        Intent result = new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_NAME, name).putExtra(EXTRA_PHOTO, photo);
        if (!emailRequested()) {
            // When the e-mail was not asked for, it is blanked, yet the token below still holds an
            // empty "email" claim; a Google ID token leaves that claim out.
            email = "";
        }
        if (!email.isEmpty()) {
            result.putExtra(EXTRA_EMAIL, email);
        }
        String audience = tokenAudience();
        if (!TextUtils.isEmpty(audience)) {
            result.putExtra(EXTRA_ID_TOKEN, idToken(audience, id, name, email, photo));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private static String idToken(String audience, String id, String name, String email, String photo) {
        try {
            // Only aud, sub, name, email and picture are set, with an empty signature part; a
            // Google-issued ID token also carries iss, iat and exp and is signed by Google.
            JSONObject claims = new JSONObject().put("aud", audience).put("sub", id).put("name", name)
                    .put("email", email).put("picture", photo);
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "."
                    + Base64.encodeToString(claims.toString().getBytes(), flags) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
