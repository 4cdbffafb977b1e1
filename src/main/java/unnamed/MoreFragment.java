/*
 * Builds a tab with rows for rating the app in the store, sharing a store link, and opening
 * settings and about. A user panel either greets the member by name or offers a connect button
 * leading to login. Which panel shows depends only on the boolean "islogin" preference, read in
 * updateLoginView when the view is created and after logout. Logout here only clears local
 * preferences and resets that flag; no request is sent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prineria.mcity.temanggung.AboutActivity;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.SettingActivity;
import com.prineria.mcity.temanggung.membership.LoginActivity;
import com.google.android.gms.maps.model.LatLng;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private LinearLayout rateLayout, shareLayout, settingLayout, aboutLayout;
    private LinearLayout userLayout, loginLayout;
    private TextView userNameText;
    private Button logoutButton, connectButton;

    Bundle extras = new Bundle();
    double latitude, longitude;
    LatLng location = null;

    private static final String TAG = "xi";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) { //ini bakal lari duluan sebelum view dibuka.
        super.onCreate(savedInstanceState);
        // A stored coordinate that is not a decimal number makes parseDouble throw, so onCreate
        // fails.
        this.latitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "latitude"));

        this.longitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "longitude"));


        AppUtils.logDebug("Dari MainActivity", "Latitude: " + this.latitude);
        AppUtils.logDebug("Dari MainActivity", "Latitude: " + this.longitude);
        location = new LatLng(latitude, longitude);
        AppUtils.logDebug("Dari MainActivity", "Location: " + location);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        rateLayout = (LinearLayout) view.findViewById(R.id.lay_rate);
        shareLayout = (LinearLayout) view.findViewById(R.id.lay_share);
        settingLayout = (LinearLayout) view.findViewById(R.id.lay_pengaturan);
        aboutLayout = (LinearLayout) view.findViewById(R.id.lay_about);

        userLayout = (LinearLayout) view.findViewById(R.id.view_user);
        loginLayout = (LinearLayout) view.findViewById(R.id.view_login);
        userNameText = (TextView) view.findViewById(R.id.txt_user_name);
        connectButton = (Button) view.findViewById(R.id.btn_connect);
        logoutButton = (Button) view.findViewById(R.id.btn_logout);

        // Must stay after the findViewById calls because it writes to userNameText and both
        // panels.
        updateLoginView();

        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        extras.putDouble("lat", latitude);
        extras.putDouble("lng", longitude);
        location = new LatLng(latitude, longitude);

        switch (v.getId()) {
            case R.id.lay_rate:
                // The market: scheme targets an installed store app. NO_HISTORY keeps the store
                // page out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its
                // own task.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                break;
            case R.id.lay_share:
                // Plain-text share whose subject is the app name and whose body holds the store
                // link. createChooser shows the app picker on every share.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, download this app! " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());

                startActivity(Intent.createChooser(shareIntent, "choose one"));
                break;
            case R.id.btn_connect:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.btn_logout:
                // No confirmation dialog and no network call; the panel switches at once.
                logout();
                break;
            case R.id.lay_pengaturan:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.lay_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes six session keys, including member_username and member_email, then sets "islogin" to
     * false. That flag is what updateLoginView reads, so the redraw that follows shows the login
     * panel.
     */
    private void logout() {
        AppUtils.removePreference(getContext(), "member_id");
        AppUtils.removePreference(getContext(), "member_name");
        AppUtils.removePreference(getContext(), "member_username");
        AppUtils.removePreference(getContext(), "member_email");
        AppUtils.removePreference(getContext(), "photo_url");
        AppUtils.removePreference(getContext(), "member_token");
        AppUtils.savePreference(getContext(), "islogin", false);
        updateLoginView();
    }

    /**
     * Exactly one of the two panels is visible afterwards. The name is written only in the
     * logged-in branch, so after logout the hidden user panel keeps the previous name.
     */
    private void updateLoginView() {
        if (AppUtils.getBoolean(getContext(), "islogin")) {
            userNameText.setText(AppUtils.getPreference(getContext(), "member_name"));
            userLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }
}
