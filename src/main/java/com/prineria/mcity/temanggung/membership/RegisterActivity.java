/*
 * Registers a new member from a seven-field form. On a button click, every field is copied into
 * string fields and validated: all must be non-empty and the two passwords must match. Only then
 * is the progress dialog shown and the data posted as form parameters to the register API. The
 * response opens an alert: a true status offers a way on to LoginActivity, and any other status
 * shows a plain message.
 */
package com.prineria.mcity.temanggung.membership;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class RegisterActivity extends AppCompatActivity {

    private EditText etNama, etUsername, etEmail, etAddress, etTelp;
    private TextInputEditText etPassword, etConfirmPassword;

    /**
     * Copied from the inputs on each click, and read later when Volley asks the request for its
     * parameters.
     */
    private String nama, username, email, password, confirmPassword, address, telp;
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Tunggu sebentar...");

        etNama = (EditText) findViewById(R.id.etNama);
        etUsername = (EditText) findViewById(R.id.etUsername);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (TextInputEditText) findViewById(R.id.etPassword);
        etConfirmPassword = (TextInputEditText) findViewById(R.id.etConfirmPassword);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etTelp = (EditText) findViewById(R.id.etTelp);

        // The lambda only forwards the click, so this screen needs no View.OnClickListener on the
        // activity.
        findViewById(R.id.btn_daftar).setOnClickListener(view -> submitRegistration(view));
    }

    private void submitRegistration(View view){
        nama = etNama.getText().toString();
        username = etUsername.getText().toString();
        email = etEmail.getText().toString();
        password = etPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();
        address = etAddress.getText().toString();
        telp = etTelp.getText().toString();

        validateForm();
    }

    private void validateForm(){
        // The combined check decides whether to mark errors. The per-field checks below then mark
        // every empty field at once, not just the first one.
        if (TextUtils.isEmpty(nama) ||
                TextUtils.isEmpty(username) ||
                TextUtils.isEmpty(email) ||
                TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(confirmPassword) ||
                TextUtils.isEmpty(address) ||
                TextUtils.isEmpty(telp)){
            if (TextUtils.isEmpty(nama)) etNama.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(username)) etUsername.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(email)) etEmail.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(password)) etPassword.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(confirmPassword)) etConfirmPassword.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(address)) etAddress.setError("Data tidak boleh kososng");
            if (TextUtils.isEmpty(telp)) etTelp.setError("Data tidak boleh kososng");

        }else{
            // Reached only when all seven fields are non-empty. A mismatch marks both password
            // fields and sends nothing.
            if (!confirmPassword.equals(password)){
                etPassword.setError("Password tidak sama");
                etConfirmPassword.setError("Password tidak sama");

            }else{
                // Register User
                dialog.show();
                registerUser();
            }
        }
    }

    private void registerUser(){
        StringRequest registerUser = new StringRequest(Request.Method.POST, ApiUrls.getRegisterUrl(),
                response -> handleRegisterResponse(response),
                error -> handleRegisterError(error)){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley creates the body, from the strings captured at click time.
                // email_validate and nationality are fixed values sent with every registration.
                Map<String, String> m = new HashMap<>();
                m.put("username", username);
                m.put("name", nama);
                m.put("email", email);
                m.put("password", password);
                m.put("confirm_password", confirmPassword);
                m.put("email_validate","1");
                m.put("address", address);
                m.put("telp", telp);
                m.put("nationality", "ID");
                return m;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(registerUser, "REGISTER USER");
    }

    private void handleRegisterResponse(String response){
        try {
            // Expects a JSON object with a boolean status. A missing status or invalid JSON is
            // reported as a ParseError.
            JSONObject responseObject = new JSONObject(response);
            Log.d("Hublaaa", response);
            if (responseObject.getBoolean("status")){
                // The Ok button's lambda forwards to openLoginScreen. The alert stays up until the
                // user taps it.
                new AlertDialog.Builder(this)
                        .setMessage("Silahkan login dengan akun anda")
                        .setPositiveButton("Ok", (dialogInterface, i) -> openLoginScreen(dialogInterface, i))
                        .show();
            }else {
                new AlertDialog.Builder(this)
                        .setMessage("Username telah terdaftar")
                        .setPositiveButton("Ok", null)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showRequestError(this, new ParseError(e));
        }
        // Runs after every branch, so the dialog closes whether the response parsed or not.
        dialog.dismiss();
    }

    /**
     * Starts LoginActivity without finishing this one, so Back from the login screen returns to
     * this form. The dialog arguments are not used.
     */
    private void openLoginScreen(DialogInterface dialogInterface, int i){
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Network and HTTP errors from Volley arrive here instead of at the response handler, and must
     * also close the dialog.
     */
    private void handleRegisterError(VolleyError error){
        AppUtils.showRequestError(this, error);
        dialog.dismiss();
    }
}
