/*
 * One page of a showcase sequence, chosen by a page name kept in the fragment's arguments.
 * onCreateView maps the name to one of four layouts. On the final page a button opens
 * MainActivityNew at once when the permission check passes; otherwise it asks for permissions
 * first and opens the activity once they are granted.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prineria.mcity.temanggung.MainActivityNew;
import com.prineria.mcity.temanggung.R;

public class ShowcaseFragment extends BaseFragment {

    private String page;
    Context context;
    Button button;

    public ShowcaseFragment() {

    }

    /**
     * A null page is appended as the text "null", which matches no page name.
     */
    public static ShowcaseFragment newInstance(String page) {
        ShowcaseFragment fragment = new ShowcaseFragment();
        // appending and then dropping a space leaves a copy of the page name
        StringBuilder sb = new StringBuilder();
        sb.append(page).append(" ");
        sb.deleteCharAt(sb.length()-1);
        fragment.page = sb.toString();
        Bundle args = new Bundle(); // kept by the system when it recreates the page
        args.putString("page", fragment.page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        context = getActivity();
        // Read from the arguments rather than the field, because a fragment rebuilt by the system
        // through the empty constructor has no page field set.
        page = getArguments().getString("page");

        // Names are compared ignoring case, so "Welcome" and "WELCOME" pick the same layout; a
        // name matching none of the four leaves rootView null.
        if (page.equalsIgnoreCase("welcome")) {
            rootView = inflater.inflate(R.layout.showcase_first, container, false);
        } else if (page.equalsIgnoreCase("deskripsi")) {
            rootView = inflater.inflate(R.layout.showcase_second, container, false);
        } else if (page.equalsIgnoreCase("360")) {
            rootView = inflater.inflate(R.layout.showcase_third, container, false);
        } else if (page.equalsIgnoreCase("finish")) {
            rootView = inflater.inflate(R.layout.showcase_end, container, false);
            button = (Button) rootView.findViewById(R.id.btn_masuk_showcase);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Either of the two permissions is enough to skip the request; only when
                    // hasPermission reports neither is the full set of five asked for.
                    if(hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        openMainActivity();
                    } else {
                        requestPermissions();
                    }
                }
            });
        }

        return rootView;
    }

    private void requestPermissions() {
        askPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CAMERA
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                openMainActivity();
            }

            @Override
            public void onDenied() {
                AppUtils.showError(getActivity(), "Permission Denied");
            }
        });
    }

    public void openMainActivity() {
        // Stores a preference before launching, then finishes the host activity so that Back does
        // not return to the showcase.
        AppUtils.savePreference(getActivity(), "marvel", "Dr. Strange");
        startActivity(new Intent(getActivity(), MainActivityNew.class));
        getActivity().finish();
    }
}
