/*
 * Signs a member in by one of three routes: a username and password form posted to the login API,
 * Google sign-in, or Facebook login. The two social routes first sign in to Firebase, fill the
 * shared toafterlogin intent with profile extras, and then post the provider id to a check
 * endpoint. A true status there, like a successful password login, stores the islogin flag and
 * member_token preference, subscribes to the general messaging topic and opens CekLogin, while a
 * false status opens AfterLoginActivity with those extras. The progress dialog is shown on every
 * button click, and each route dismisses it when its request or callback ends.
 */
package com.prineria.mcity.temanggung.membership;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Built in onCreate with options that ask for an ID token and the email, so
     * firebaseAuthWithGoogle has a token to turn into a credential.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    /**
     * Receives the activity results that onActivityResult forwards for every request code other
     * than RC_SIGN_IN, and uses them to drive the FacebookCallback registered in onCreate.
     */
    private CallbackManager mCallbackManager;
    /**
     * Request code attached to the Google sign-in intent, so onActivityResult can tell that result
     * apart from the Facebook one.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Built once in onCreate and filled with nama, email, member, idToken and url extras by
     * whichever social route finishes. It is opened only when a check endpoint returns a false
     * status, and a later route overwrites the same keys.
     */
    private Intent toafterlogin;

    /**
     * One shared dialog that every login route shows and dismisses, so each exit path of a route
     * must call dismiss.
     */
    private ProgressDialog dialog;

    private EditText etUsername;
    private TextInputEditText etPassword;

    /**
     * Copied from the form when the button is clicked, and read again later when Volley asks the
     * request for its parameters.
     */
    private String username;
    private String password;
    /**
     * Set by the social routes, and an empty string when the account has no photo, so the url
     * extra is never null.
     */
    private String photoURL;
    private String displayname;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Created before any sign-in can start, because both social routes put extras into it from
        // async callbacks.
        toafterlogin = new Intent(LoginActivity.this,AfterLoginActivity.class);

        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (TextInputEditText) findViewById(R.id.etPassword);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Tunggu sebentar...");

        // Configure sign-in to request the user's ID, email address, and basic profile. ID and
        // basic profile are included in DEFAULT_SIGN_IN.
        mAuth = FirebaseAuth.getInstance();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();


        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Must exist before registerCallback and before any Facebook result reaches
        // onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        // Together with signOutAll, this clears any Facebook, Firebase and Google sign-in left
        // from an earlier visit, so each login here starts with no provider session.
        LoginManager.getInstance().logOut();

        signOutAll();

        // Success hands the token to Firebase. Cancel and error only dismiss the dialog that
        // onClick showed.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("Hublaaa", "facebook:onSuccess:" + loginResult);
                        Log.d("Hublaaa", "Id Token FB "+ loginResult.getAccessToken().getUserId());
                        handleFacebookAccessToken(loginResult.getAccessToken());

                    }

                    @Override
                    public void onCancel() {
                        Log.d("Hublaaa", "facebook:onCancel");
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("Hublaaa", "facebook:onError", error);
                        dialog.dismiss();
                    }
                });

        // All three buttons share onClick, which tells them apart by view id.
        findViewById(R.id.signInButton).setOnClickListener(this);
        findViewById(R.id.btn_login_fb).setOnClickListener(this);

        findViewById(R.id.btn_masuk).setOnClickListener(this);
    }


    private static void onSignOutComplete(Task<Void> task) {
    }

    /**
     * Signs out of Firebase at once and of the Google client asynchronously. Both clients must
     * already be built, so this runs after they are created in onCreate.
     */
    private void signOutAll() {

        mAuth.signOut();

        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        onSignOutComplete(task);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Shown before dispatch for every button. Each branch then owns the dismissal: a
        // validation failure, a request result, a Google ApiException, or a Facebook cancel or
        // error.
        dialog.show();
        int i = view.getId();
        if (i == R.id.signInButton) {
            startGoogleSignIn();
        } else if (i == R.id.btn_login_fb) {
            // The Facebook result comes back through onActivityResult, then mCallbackManager, then
            // the callback registered in onCreate.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        }else if(view.getId() == R.id.btn_masuk){

            username = etUsername.getText().toString();
            password = etPassword.getText().toString();

            validateFields();

        }
    }

    private void validateFields(){
        // Each field is checked on its own so that every empty one gets its own error. For
        // example, username "ana" with an empty password marks only the password field, dismisses
        // the dialog and sends no request.
        if (TextUtils.isEmpty(username) ||
                TextUtils.isEmpty(password)){

            if (TextUtils.isEmpty(username)) etUsername.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(password)) etPassword.setError("Data tidak boleh kososng");
            dialog.dismiss();

        }else{
            // Authenticate User
            loginUser();
        }
    }

    private void loginUser(){
        // Posts username, password and a fixed role of MEMBER as a form-encoded body. The two
        // lambdas route the outcome to the handlers below.
        StringRequest loginUser = new StringRequest(Request.Method.POST, ApiUrls.getLoginUrl(),
                response -> handleLoginResponse(response),
                error -> handleLoginError(error)){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<>();
                m.put("username", username);
                m.put("password", password);
                m.put("role","MEMBER");
                return m;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        BaseApplication.getInstance().addToRequestQueue(loginUser, "LOGIN USER");
    }

    private void handleLoginResponse(String response){
        try {
            // Expects a JSON object with a boolean status and, when status is true, a result
            // object holding a token. A missing key throws JSONException, which is reported as a
            // ParseError.
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getBoolean("status")){
                JSONObject resultObject = responseObject.getJSONObject("result");
                // Status is always true on this branch, so islogin is stored as true.
                AppUtils.savePreference(this,"islogin",responseObject.getBoolean("status"));
                AppUtils.savePreference(this,"member_token",resultObject.getString("token"));
                Toast.makeText(this, "Login Success", Toast.LENGTH_SHORT).show();
                FirebaseMessaging.getInstance().subscribeToTopic("general");
                startActivity(new Intent(this, CekLogin.class));
                // Finishing removes the login screen, so Back from CekLogin does not return here.
                finish();
            }else {
                new AlertDialog.Builder(this)
                        .setMessage("Username dan password tidak cocok")
                        .setPositiveButton("Ok", null)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showRequestError(this, new ParseError(e));
        }
        // Runs after every branch, including a parse failure, so the dialog never stays open once
        // a response has arrived.
        dialog.dismiss();
    }

    private void handleLoginError(VolleyError error){
        AppUtils.showRequestError(this, error);
        dialog.dismiss();
    }

    private void startGoogleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code belongs to the Facebook login and is forwarded to the callback
        // manager.
        if(requestCode == RC_SIGN_IN){
            // getResult below throws ApiException when the sign-in failed or was cancelled, and
            // the catch then only dismisses the dialog.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                displayname = account.getDisplayName();
                photoURL = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                // The Firebase sign-in runs asynchronously and its outcome is only logged. The
                // extras and the check request go ahead without waiting for it.
                firebaseAuthWithGoogle(account);

                toafterlogin.putExtra("nama", account.getDisplayName());
                if (account.getEmail() != null){
                    toafterlogin.putExtra("email" , account.getEmail());
                }else {
                    toafterlogin.putExtra("email" , "");
                }
                toafterlogin.putExtra("member","GOOGLE");
                // The idToken extra holds account.getId(), the same value checkGoogleUser sends as
                // gplus_id.
                toafterlogin.putExtra("idToken", account.getId());
                toafterlogin.putExtra("url",photoURL);

                // The check response decides between AfterLoginActivity with these extras and the
                // member dashboard.
                checkGoogleUser(account.getId());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("Hubla", "Google sign in failed", e);
                dialog.dismiss();
            }

        }else {
            // Pass the activity result to the Facebook login button.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("Hubla", "firebaseAuthWithGoogle:" + acct.getId());

        // Uses the ID token requested through requestIdToken in onCreate. No access token is
        // passed.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, log the signed-in user's information
                            Log.d("Hubla", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d("Hublaa", user.getDisplayName()+user.getEmail()+user.getPhoneNumber());
                        } else {
                            Log.w("Hubla", "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    private void handleFacebookAccessToken(AccessToken token){
        Log.d("Hublaaa", "handleFacebookAccessToken:" + token);

        // Turns the Facebook access token into a Firebase credential. Only after Firebase succeeds
        // are the extras filled from the Firebase user and the check request sent.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Hublaaa", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();

                            displayname = user.getDisplayName();
                            photoURL = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";

                            Log.d("Hublaaa", user.getDisplayName()+ " "+ user.getUid()+ " "+ user.getProviderId()+ " "+ user.getEmail());

                            toafterlogin.putExtra("nama", user.getDisplayName());
                            // A null email becomes an empty string, so the email extra is always
                            // present.
                            if (user.getEmail() != null){
                                toafterlogin.putExtra("email" , user.getEmail());
                            }else {
                                toafterlogin.putExtra("email" , "");
                            }
                            toafterlogin.putExtra("member","FACEBOOK");
                            // The idToken extra holds the Facebook user id, the same value sent as
                            // fb_id.
                            toafterlogin.putExtra("idToken", token.getUserId());
                            toafterlogin.putExtra("url",photoURL);


                            checkFacebookUser(token.getUserId());

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("Hublaaa", "signInWithCredential:failure", task.getException());
                            Toast.makeText(LoginActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void checkFacebookUser(String idToken) {
        // Posts the Facebook user id as fb_id. A false status opens AfterLoginActivity with the
        // extras filled in handleFacebookAccessToken, and a true status repeats the password-login
        // success steps.
        StringRequest checkFbUser = new StringRequest(Request.Method.POST, ApiUrls.getCheckFacebookUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        try {
                            JSONObject responseObject = new JSONObject(responseString);

                            // The false branch is checked first and needs no result object, so
                            // only the true branch reads result.token.
                            if (!responseObject.getBoolean("status")) {
                                startActivity(toafterlogin);
                                finish();
                            }else {
                                JSONObject result = responseObject.getJSONObject("result");
                                AppUtils.savePreference(LoginActivity.this,"islogin",responseObject.getBoolean("status"));
                                AppUtils.savePreference(LoginActivity.this,"member_token",result.getString("token"));
                                Toast.makeText(LoginActivity.this, "Login Success", Toast.LENGTH_SHORT).show();
                                FirebaseMessaging.getInstance().subscribeToTopic("general");
                                Intent dashboard = new Intent(LoginActivity.this, CekLogin.class);
                                startActivity(dashboard);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showRequestError(LoginActivity.this, new ParseError(e));
                        }
                        // Dismisses after either branch and after a parse failure. The error
                        // listener below dismisses for network errors.
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(LoginActivity.this, error);
                        dialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("fb_id", idToken);
                return param;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(checkFbUser, "CEK GOOGLE");
    }

    private void checkGoogleUser(String idToken) {
        // Posts the Google account id as gplus_id and branches on status exactly as
        // checkFacebookUser does. A change to the success steps belongs in both methods and in
        // handleLoginResponse.
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.getCheckGoogleUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        try {
                            JSONObject responseObject = new JSONObject(responseString);

                            // A false status opens the intent filled in onActivityResult before
                            // this request was sent.
                            if (!responseObject.getBoolean("status")) {
                                startActivity(toafterlogin);
                                finish();
                            } else {
                                JSONObject result = responseObject.getJSONObject("result");
                                AppUtils.savePreference(LoginActivity.this, "islogin", responseObject.getBoolean("status"));
                                AppUtils.savePreference(LoginActivity.this, "member_token", result.getString("token"));
                                Toast.makeText(LoginActivity.this, "Login Success", Toast.LENGTH_SHORT).show();
                                FirebaseMessaging.getInstance().subscribeToTopic("general");
                                Intent dashboard = new Intent(LoginActivity.this, CekLogin.class);
                                startActivity(dashboard);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showRequestError(LoginActivity.this, new ParseError(e));
                        }

                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showRequestError(LoginActivity.this, error);
                        dialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("gplus_id", idToken);
                return param;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(request, "CEK GOOGLE");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled, and it acts like Back. Every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
