/*
 * Checks a stored login at start-up. onCreate posts the saved member_token to the login-check URL,
 * and a successful JSON reply is copied into preferences before the app moves on to
 * MainActivityNew. The activity sets no layout, so while the request runs only the shared loading
 * dialog is visible, and both listeners dismiss it.
 */
package com.prineria.mcity.temanggung.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.MainActivityNew;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.LoadingDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class CekLogin extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginCheck(ApiUrls.checkLoginUrl());
    }

    private void sendLoginCheck(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AppUtils.logDebug("cekLogin", "response : " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws on a missing key. Preferences saved before the
                            // failing key are kept, the failure is shown as a request error and
                            // the activity stays open, as after a failed request.
                            AppUtils.savePreference(CekLogin.this, "member_id", jsonObject.getString("id"));
                            AppUtils.savePreference(CekLogin.this, "member_name", jsonObject.getString("name"));
                            AppUtils.savePreference(CekLogin.this, "member_username", jsonObject.getString("username"));
                            AppUtils.savePreference(CekLogin.this, "member_email", jsonObject.getString("email"));
                            AppUtils.savePreference(CekLogin.this, "islogin", true);
                            AppUtils.savePreference(CekLogin.this, "member_last_login", jsonObject.getString("last_login"));

                            // Reached only after every preference above has been saved, so the
                            // topic subscription follows a complete profile.
                            FirebaseMessaging.getInstance().subscribeToTopic("general");

                            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                            // MainActivityNew, and finish removes this check screen, so back does
                            // not return to it.
                            Intent intent = new Intent(CekLogin.this, MainActivityNew.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showRequestError(CekLogin.this, new ParseError(e));
                        }

                        // Reached after both the success path and the parse-failure path, so the
                        // loading dialog closes either way.
                        LoadingDialog.dismiss(CekLogin.this);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logDebug("performCekLogin", "onErrorResponse : " + error);
                // On a failed request the activity stays open behind the error, and nothing here
                // retries the check.
                AppUtils.showRequestError(CekLogin.this, error);
                LoadingDialog.dismiss(CekLogin.this);
            }
        }){
            // POST form parameters
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The token is read from preferences when Volley builds the request body, not when
                // sendLoginCheck runs.
                map.put("token", AppUtils.getPreference(CekLogin.this, "member_token"));
                return map;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(stringRequest, "CEKLOGIN");
        // The dialog is shown once the request is queued, and each listener dismisses it.
        LoadingDialog.show(this);
    }
}
