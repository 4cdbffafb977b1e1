/*
 * Changes the logged-in member's password. onCreate reads member_id and member_token from
 * preferences, and onClick copies the three inputs into fields. The continue button runs
 * validateForm, which itself starts updatePassword when the form passes. The request posts those
 * fields with the id and token. handleUpdateResponse or handleError then closes the progress
 * dialog, and after a confirmed success the dialog's Ok leaves the screen.
 */
package com.prineria.mcity.temanggung.membership;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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

public class EditPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    private String oldPassword, newPassword, confirmPassword, memberId, token;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        getSupportActionBar().setTitle("Edit Password");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Tunggu sebentar...");

        // Read once when the screen opens, so the id and token sent are the values stored at that
        // moment.
        memberId = AppUtils.getPreference(this, "member_id");
        token = AppUtils.getPreference(this, "member_token");

        oldPasswordInput = findViewById(R.id.etOldPassword);
        newPasswordInput = findViewById(R.id.etNewPassword);
        confirmPasswordInput = findViewById(R.id.etConfirmPassword);

        Button batal = (Button) findViewById(R.id.btn_batal);
        Button lanjut = (Button) findViewById(R.id.btn_lanjut);

        lanjut.setOnClickListener(this);
        batal.setOnClickListener(this);

    }

    /**
     * Validates and sends in one step: only when all three inputs are filled and the new password
     * equals the confirmation does it show the dialog and call updatePassword. The old password is
     * never compared with the new one. For example, new "ab" and confirm "ac" mark both inputs
     * with "Password tidak sama" and send nothing.
     */
    private void validateForm(){
        if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            if (TextUtils.isEmpty(oldPassword)) oldPasswordInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(newPassword)) newPasswordInput.setError("Data tidak boleh kosong");
            if (TextUtils.isEmpty(confirmPassword)) confirmPasswordInput.setError("Data tidak boleh kosong");
        }else{
            if (!confirmPassword.equals(newPassword)) {
                newPasswordInput.setError("Password tidak sama");
                confirmPasswordInput.setError("Password tidak sama");

            }else{
                progressDialog.show();
                updatePassword();
            }
        }
    }

    /**
     * getParams() reads the password fields when the parameters are built. onClick refreshes those fields
     * on every tap.
     */
    private void updatePassword(){
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.updatePasswordUrl(),
                (String response) -> handleUpdateResponse(response),
                (VolleyError error) -> handleError(error)
        ) {
            // POST form parameters
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("id", memberId);
                map.put("token", token);
                map.put("old_password", oldPassword);
                map.put("new_password", newPassword);
                map.put("conf_password", confirmPassword);
                return map;
            }
        };

        // Queued under the tag "UPDATE PASS". The result comes back through the two handlers, not
        // from this method.
        BaseApplication.getInstance().addToRequestQueue(request, "UPDATE PASS");
    }

    private void handleUpdateResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When "status" is false, a fixed message is shown rather than anything from the
            // server. A JSON failure is shown as a request error, and the progress dialog is
            // still dismissed below.
            if (jsonObject.getBoolean("status")) {

                new AlertDialog.Builder(EditPasswordActivity.this)
                        .setMessage("Password berhasil di Update")

                        .setPositiveButton("Ok", (dialog, which)
                                -> closeAfterSuccess(dialog, which))
                        .show();
            } else {
                new AlertDialog.Builder(EditPasswordActivity.this)
                        .setMessage("Update Gagal")
                        .setPositiveButton("Ok", null).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showRequestError(EditPasswordActivity.this, new ParseError(e));
        }

        // Runs after either status dialog and after the parse-error path alike.
        progressDialog.dismiss();
    }

    private void closeAfterSuccess(DialogInterface dialog, int which){

        // Called from the success dialog's Ok, where onBackPressed and then finish leave this
        // screen.
        onBackPressed();
        finish();

    }

    private void handleError(VolleyError error){
        // Failed requests go to the shared error helper. Dismissing the dialog lets the user try
        // again.
        AppUtils.showRequestError(EditPasswordActivity.this, error);
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The inputs are copied before the button is checked, so cancel reads them too.
        // validateForm and getParams then use these copies.
        oldPassword = oldPasswordInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        switch (v.getId()){
            case R.id.btn_batal:
                onBackPressed();
                finish();
                break;

            case R.id.btn_lanjut:
                validateForm();
                break;
        }
    }
}
