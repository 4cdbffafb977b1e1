/*
 * Completes sign-up for a user who arrived through a social login. onCreate prefills the form from
 * the launching intent. onClick copies every input into the activity fields and runs validateForm,
 * and only a valid form shows the progress dialog and calls register. register posts the form
 * through the shared request queue, and its listeners close the dialog; on success, a dialog's Ok
 * opens LoginActivity and finishes this screen. The fields are shared state: getParams reads
 * memberType, address and phone from them when the request is built.
 */
package com.prineria.mcity.temanggung.membership;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;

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

public class AfterLoginActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView completeText;
    private TextInputEditText usernameInput, passwordInput, confirmPasswordInput, nameInput,
            emailInput, addressInput, phoneInput;
    /**
     * idToken, memberType, name and email start from the intent extras. emailValidate is set to
     * "1" in onCreate and sent unchanged as email_validate. The other strings are filled in
     * onClick before each submit.
     */
    private String idToken, memberType, name, username, password, confirmPassword, email, emailValidate, address, phone, url;
    /**
     * Shown only after validation passes. Both the success and the error listener dismiss it.
     */
    private ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_login);
        getSupportActionBar().setTitle("Satu Langkah Lagi");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Tunggu sebentar...");

        idToken = getIntent().getStringExtra("idToken");
        // The "member" extra must be present, since equalsIgnoreCase is called on memberType here
        // and again in getParams, and a null value would throw.
        memberType = getIntent().getStringExtra("member");
        name = getIntent().getStringExtra("nama");
        email = getIntent().getStringExtra("email");
        url = getIntent().getStringExtra("url");

        emailValidate = "1";
        completeText = (TextView) findViewById(R.id.txt_lenkap);

        // Only the "facebook" member type changes the heading, putting the Facebook logo to the
        // left of completeText. Any other type keeps the layout's default.
        if(memberType.equalsIgnoreCase("facebook")){
            Drawable drawable = getResources().getDrawable(R.drawable.ic_facebook_logo);
            completeText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        nameInput = (TextInputEditText) findViewById(R.id.nama_user);
        emailInput = (TextInputEditText) findViewById(R.id.email_user);

        usernameInput = (TextInputEditText)findViewById(R.id.username);
        addressInput = (TextInputEditText) findViewById(R.id.address);
        phoneInput = (TextInputEditText)findViewById(R.id.phone);
        passwordInput =  (TextInputEditText)findViewById(R.id.etPassword);
        confirmPasswordInput = (TextInputEditText) findViewById(R.id.etConfirmPassword);

        // A prefilled name moves focus straight to the username input, since the name is already
        // filled. With no name the cursor starts on the name input.
        if(!TextUtils.isEmpty(name) && !name.equalsIgnoreCase("")){
            nameInput.setText(getIntent().getStringExtra("nama"));
            usernameInput.requestFocus();
        }else{
            nameInput.requestFocus();
        }

        // A provided email is shown but disabled, so it cannot be edited before submit. When it is
        // missing, the email input is focused, and because this request comes after the name check
        // it is the last focus request made.
        if(!TextUtils.isEmpty(email) && !email.equalsIgnoreCase("")) {
            emailInput.setText(getIntent().getStringExtra("email"));
            emailInput.setEnabled(false);
        }else{
            emailInput.requestFocus();
        }


        findViewById(R.id.btn_batal).setOnClickListener(this);
        findViewById(R.id.btn_lanjut).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_batal:
                // Cancelling calls onBackPressed and then finish, leaving without sending
                // anything.
                onBackPressed();
                finish();
                break;

            case R.id.btn_lanjut:
                // The inputs are read again on every tap. Address and phone are kept only in the
                // activity fields, and getParams() reads them from there.
                name = nameInput.getText().toString();
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                address = addressInput.getText().toString();
                phone = phoneInput.getText().toString();
                confirmPassword = confirmPasswordInput.getText().toString();
                email = emailInput.getText().toString();

                // A failed check leaves the error marks on the inputs and sends nothing, so the
                // user can correct them and tap again.
                if(validateForm()){
                    progressDialog.show();
                    register(idToken, memberType, name, email, username, password, confirmPassword, emailValidate);
                }

                break;
        }
    }

    /**
     * Each empty input is marked with the same error. Returns true only when every
     * input is filled and the two passwords match.
     */
    private boolean validateForm(){

        // For example, an empty phone with everything else filled marks only phoneInput and
        // returns false. All seven filled but password "abc" and confirm "abd" marks both password
        // inputs with "Password berbeda".
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(username) || TextUtils.isEmpty(email) ||
                TextUtils.isEmpty(address) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword)) {
            if (TextUtils.isEmpty(name)) nameInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(email)) emailInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(username)) usernameInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(address)) addressInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(phone)) phoneInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(password)) passwordInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(confirmPassword)) confirmPasswordInput.setError("Data tidak boleh kosong");
            return false;

        }else {
            if (!password.equals(confirmPassword)) {
                passwordInput.setError("Password berbeda");
                confirmPasswordInput.setError("Password berbeda");
                return false;
            }
            return true;

        }
    }

    /**
     * Builds one POST request that captures the given values for getParams, and queues it on the
     * application-wide queue under the tag "AFTER LOGIN". The outcome arrives later in the
     * listeners below, not as a return value.
     */
    private void register(final String idToken, final String memberType, final String name, final String email, final String username, final String password,
                          final String confirmPassword, final String emailValidate) {
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.registerUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("Hublaaa", response);
                            // A true "status" means the account was created. Otherwise the
                            // server's "msg" is shown. A missing key or a non-JSON body is
                            // shown as a request error, and the progress dialog still closes
                            // below.
                            if (jsonObject.getBoolean("status")) {
                                new AlertDialog.Builder(AfterLoginActivity.this)
                                        .setMessage("Silahkan login dengan akun anda")
                                        .setPositiveButton("Ok", (dialog, which) -> openLogin(dialog, which))
                                        .show();
                            } else {
                                new AlertDialog.Builder(AfterLoginActivity.this)
                                        .setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton("Ok", null)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showRequestError(AfterLoginActivity.this, new ParseError(e));
                        }

                        progressDialog.dismiss();
                    }

                    // Closes the dialog, opens LoginActivity and finishes this activity, so back
                    // does not return to the completed form.
                    private void openLogin(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AfterLoginActivity.this.startActivity(new Intent(AfterLoginActivity.this, LoginActivity.class));
                        AfterLoginActivity.this.finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failures go to the shared error helper. The dialog is closed so
                        // the form can be submitted again.
                        AppUtils.showRequestError(AfterLoginActivity.this, error);
                        progressDialog.dismiss();
                    }
                }
        ) {
            // POST form parameters
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The social id is sent under a key chosen by member type: "facebook" gives fb_id,
                // "google" gives gplus_id, and any other type sends no id. For example, type
                // "google" with token "t1" yields gplus_id=t1 and member_type=google.
                if(AfterLoginActivity.this.memberType.equalsIgnoreCase("facebook")){
                    map.put("fb_id", idToken);
                }else if(AfterLoginActivity.this.memberType.equalsIgnoreCase("google")){
                    map.put("gplus_id", idToken);
                }
                map.put("member_type", memberType);
                map.put("name", name);
                map.put("email", email);
                map.put("username", username);
                map.put("address", AfterLoginActivity.this.address);
                map.put("telp", AfterLoginActivity.this.phone);
                map.put("password", password);
                map.put("confirm_password", confirmPassword);
                map.put("email_validate", emailValidate);

                return map;
            }
        };

        BaseApplication.getInstance().addToRequestQueue(request, "AFTER LOGIN");
    }

}
