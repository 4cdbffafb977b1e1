/*
 * Shows an account screen whose rows depend on whether a member token is stored in preferences.
 * Members see their avatar, name, username, email, edit-password and logout rows; everyone else
 * sees login and register rows. refreshSession picks between the two layouts after the view is
 * built and on every resume, so returning from login or register redraws the screen. A single
 * onClick either starts another activity, passing the stored coordinates to the favorites and
 * journal screens, or asks for confirmation before logout. Logout clears the session preferences,
 * redraws, then posts the old id and token through the shared request queue.
 */
package unnamed;

import agency.tango.android.avatarview.views.AvatarView;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prineria.mcity.temanggung.FavoritedActivity;
import com.prineria.mcity.temanggung.JournalActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.membership.EditPasswordActivity;
import com.prineria.mcity.temanggung.membership.LoginActivity;
import com.prineria.mcity.temanggung.membership.RegisterActivity;
import com.google.android.gms.maps.model.LatLng;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Coordinates parsed from preferences in onCreate; onClick copies them into extras for the
     * activities that need the user's position.
     */
    double latitude, longitude;
    private TextView loginText;
    private TextView registerText;
    private TextView favoriteText;
    private TextView journalText;
    private TextView editPasswordText;
    private TextView logoutText;

    private AvatarView avatar;
    private TextView nameText, usernameText, emailText;

    /**
     * One bundle reused across clicks; each click rewrites "lat" and "lng" before any intent
     * carries it.
     */
    Bundle extras = new Bundle();
    LatLng location = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) { //ini bakal lari duluan sebelum view dibuka.
        super.onCreate(savedInstanceState);
        // Preferences hold the coordinates as strings, so a stored value that is not a decimal
        // number makes parseDouble throw and onCreate fails. onCreate runs before onCreateView, so
        // the values are set before any row can be clicked.
        this.latitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "latitude"));
        this.longitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "longitude"));
        location = new LatLng(this.latitude, this.longitude);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every row registers this fragment as its listener, so onClick tells rows apart by view
        // id.
        View view = inflater.inflate(R.layout.layout_latihan, container, false);
        loginText = (TextView) view.findViewById(R.id.lay_login);
        registerText = (TextView) view.findViewById(R.id.lay_register);
        favoriteText = (TextView) view.findViewById(R.id.lay_favorite);
        journalText = (TextView) view.findViewById(R.id.lay_journal);
        editPasswordText = (TextView) view.findViewById(R.id.lay_editpassword);
        logoutText = (TextView) view.findViewById(R.id.lay_logout);

        avatar = (AvatarView) view.findViewById(R.id.avatar_user);
        nameText = (TextView) view.findViewById(R.id.nama_user);
        usernameText = (TextView) view.findViewById(R.id.username_user);
        emailText = (TextView) view.findViewById(R.id.email_user);

        loginText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        favoriteText.setOnClickListener(this);
        journalText.setOnClickListener(this);
        editPasswordText.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        // Sets row visibility before the view is returned, so the first frame already matches the
        // session state.
        refreshSession();
        return view;
    }

    /**
     * An empty or missing token means logged out, anything else logged in. When AppUtils reports
     * no network, neither method runs and the rows keep their current visibility, which on first
     * creation is the layout's default.
     */
    private void refreshSession() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(AppUtils.getPreference(getActivity(), "member_token"))) { //show logged out view
                showLoggedOutView();
            } else {
                showLoggedInView();
            }
        }
    }

    /**
     * Shows every member row, hides login and register, and fills the texts from preferences. The
     * image loader gets both the photo URL and the member name.
     */
    private void showLoggedInView() {
        logoutText.setVisibility(View.VISIBLE);
        editPasswordText.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.GONE);
        registerText.setVisibility(View.GONE);
        avatar.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        usernameText.setVisibility(View.VISIBLE);
        emailText.setVisibility(View.VISIBLE);
        ProfileImageLoader loader = new ProfileImageLoader();
        loader.load(avatar, AppUtils.getPreference(getContext(), "photo_url"), AppUtils.getPreference(getContext(), "member_name"));
        nameText.setText(AppUtils.getPreference(getContext(), "member_name"));
        usernameText.setText(AppUtils.getPreference(getContext(), "member_username"));
        emailText.setText(AppUtils.getPreference(getContext(), "member_email"));
    }

    /**
     * Mirror of showLoggedInView: each row shown there is hidden here and vice versa. The member
     * texts keep their old values but are gone from view.
     */
    private void showLoggedOutView() {
        logoutText.setVisibility(View.GONE);
        editPasswordText.setVisibility(View.GONE);
        loginText.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        usernameText.setVisibility(View.GONE);
        emailText.setVisibility(View.GONE);

    }

    /**
     * Removes the session keys and redraws the logged-out view before building the logout request.
     * The request carries the member's id and token as they were before the removal.
     */
    private void logout() {
        // Held in final locals so the anonymous request's getParams can still read them after the
        // keys below are removed.
        final String memberId = AppUtils.getPreference(getContext(), "member_id");
        final String memberToken = AppUtils.getPreference(getContext(), "member_token");
        AppUtils.removePreference(getContext(), "member_id");
        AppUtils.removePreference(getContext(), "member_name");
        AppUtils.removePreference(getContext(), "photo_url");
        AppUtils.removePreference(getContext(), "member_token");
        AppUtils.savePreference(getContext(), "islogin", false); // the More tab's check
        // The token is now gone, so refreshSession switches to the logged-out rows (when the
        // network is available) before the server has answered.
        refreshSession();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrls.getLogoutUrl(), response -> handleLogoutResponse(response), error -> handleError(error)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", memberId);
                params.put("token", memberToken);
                Log.d("LogoutRequest", params.keySet().toString());
                return params;
            }
        };
        // The request goes into the application-wide queue under the tag "logout".
        com.prineria.mcity.temanggung.BaseApplication.getInstance().addToRequestQueue(stringRequest, "logout");
    }

    /**
     * Expects a JSON object with a boolean "status". When it is true, the same four keys are
     * removed again and the view redrawn; when it is false, a long toast is shown. Malformed JSON
     * or a missing "status" throws JSONException, which is only printed, so the screen stays as
     * logout left it.
     */
    private void handleLogoutResponse(String response) {
        try {
            JSONObject data = new JSONObject(response);
            Log.d("Hublaaa", response);
            if (data.getBoolean("status")) {
                AppUtils.removePreference(getContext(), "member_id");
                AppUtils.removePreference(getContext(), "member_name");
                AppUtils.removePreference(getContext(), "photo_url");
                AppUtils.removePreference(getContext(), "member_token");
                refreshSession();
            } else {
                Toast.makeText(getActivity(), "Belum Logout", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures go to the shared error display; the local session was already cleared in logout, so
     * the user still appears logged out.
     */
    private void handleError(VolleyError error) {
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the session every time the fragment returns to the foreground, for example
        // after LoginActivity has stored a token.
        refreshSession();
    }

    @Override
    public void onClick(View view) {
        // Written on every click, though only the favorite and journal intents attach this bundle.
        extras.putDouble("lat", latitude);
        extras.putDouble("lng", longitude);
        location = new LatLng(latitude, longitude);
        // Ids not listed in the switch fall through and do nothing.
        switch (view.getId()) {
            case R.id.lay_editpassword:
                startActivity(new Intent(getActivity(), EditPasswordActivity.class));
                break;
            case R.id.lay_favorite:
                startActivity(new Intent(getActivity(), FavoritedActivity.class).putExtras(extras));
                break;
            case R.id.lay_journal:
                startActivity(new Intent(getActivity(), JournalActivity.class).putExtras(extras));
                break;
            case R.id.lay_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.lay_logout:
                // logout runs only from the positive button; the negative button has no listener
                // and just dismisses the dialog.
                new AlertDialog.Builder(getContext()).setMessage("Anda ingin keluar dari Akun ini?")
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .setNegativeButton("Tidak", null)
                        .show();
                break;
            case R.id.lay_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
        }
    }
}
