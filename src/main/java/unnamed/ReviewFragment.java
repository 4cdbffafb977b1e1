/*
 * Shows comments or reviews for one place, identified by the "id" and "cat" arguments. Each resume
 * calls loadComments, which requests the reviews URL when the category is 88 and the comments URL
 * otherwise, then parses the reply's "result" array. showComments inflates one row per entry into
 * a linear container, replacing any earlier rows. Each row then starts its own request for the
 * commenter's image, which Picasso draws as a circle. A progress bar covers the fetch, and an
 * empty text appears for an empty result, a parse error or a network error.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment untuk bagian review
 */
public class ReviewFragment extends Fragment {

    private TextView emptyText;
    private ProgressBar progressBar;
    private LinearLayout container;

    private List<PlaceSummary> comments;

    private int locationId, category;
    private LayoutInflater inflater;
    private DateFormatter dateFormatter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) { //ini bakal lari duluan sebelum view dibuka.
        super.onCreate(savedInstanceState);

        // Arguments must hold an int "cat" and a numeric string "id"; without them, or with a
        // non-numeric id, onCreate throws.
        category = getArguments().getInt("cat");
        locationId = Integer.valueOf(this.getArguments().getString("id"));
        dateFormatter = new DateFormatter(getActivity());
        // Kept as a field because showComments inflates rows outside onCreateView, whose inflater
        // parameter is only local.
        inflater = LayoutInflater.from(getActivity());
        Log.d("ReviewFragment", "category: " +category);
        Log.d("ReviewFragment", "locationID: "+locationId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list on each view creation; handleResponse replaces it once results arrive.
        this.comments = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        emptyText = (TextView) view.findViewById(R.id.txt_no_comment_des);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_comment);
        this.container = (LinearLayout) view.findViewById(R.id.container_komentar);

        return view;
    }

    /**
     * Called on every resume, so coming back to the screen refetches and redraws all rows.
     * Category 88 selects the reviews URL, and any other value the comments URL.
     */
    private void loadComments() {
        if (this.getArguments() != null) {
            if (this.category != 88)
                requestComments(ApiUrls.getCommentsUrl(this.locationId));
            else
                requestComments(ApiUrls.getReviewsUrl(this.locationId));
        }
    }

    private void requestComments(String url) {
        AppUtils.logDebug("getKomentar", "URL : " + url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    public void handleResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        AppUtils.logDebug("getKomentar", "onResponse : " + response.toString());
                        try {
                            // An empty result shows the empty text in place of the rows.
                            if (response.getJSONArray("result").length() > 0) {
                                if (comments.size() > 0) {
                                    AppUtils.logDebug("getKomentar", "onResponse : clear komentar");
                                    comments.clear();
                                }

                                // The list is replaced by the parsed one; parseComments also
                                // receives the category.
                                comments =  BudgetParser.parseComments(response.getJSONArray("result"), category);

                                showComments(comments);
                                emptyText.setVisibility(View.GONE);
                            } else {
                                // Removes rows left from an earlier load so that only the empty
                                // text remains.
                                container.removeAllViews();
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            AppUtils.logDebug("getKomentar", "onResponse : " + e.getMessage());
                            // A missing "result" or another JSON error shows the empty text but
                            // leaves any earlier rows in the container.
                            progressBar.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logDebug("getKomentar", "onErrorResponse : " + error.toString());
                AppUtils.showRequestError(getActivity(), error);
                progressBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        });

        // Made visible after the request is built; every response and error path hides it again.
        progressBar.setVisibility(View.VISIBLE);

        BaseApplication.getInstance().addToRequestQueue(request, "detail");
    }

    /**
     * Clears the container first so repeated loads do not stack rows. Rows are inflated without a
     * parent, so their layout params are set explicitly to full width and wrapped height.
     */
    protected void showComments( List<PlaceSummary> comments) {
        if (container.getChildCount() > 0)
            container.removeAllViews();

        ImageView thumb;
        TextView username, date, text;
        RatingBar rate;

        for (PlaceSummary comment : comments) {
            View layoutComment = inflater.inflate(R.layout.item_comment_location, null);
            layoutComment.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            thumb = (ImageView) layoutComment.findViewById(R.id.thumb_user_comment);
            username = (TextView) layoutComment.findViewById(R.id.comment_username);
            date = (TextView) layoutComment.findViewById(R.id.comment_date);
            rate = (RatingBar) layoutComment.findViewById(R.id.comment_rate);
            text = (TextView) layoutComment.findViewById(R.id.comment_text);

            username.setText(comment.getUserName());
            date.setText(dateFormatter.format(comment.getTimestamp()));
            // For category 88 the rating bar is hidden but still given the rating.
            if (this.category == 88)
                rate.setVisibility(View.GONE);
            rate.setRating(comment.getRating());
            text.setText(comment.getText());
            // One image request per row, so N comments mean N+1 requests per load. Each reply
            // draws into the ImageView it was given, whenever it arrives.
            loadUserImage(ApiUrls.getUserImageUrl(comment.getUser()), thumb);

            container.addView(layoutComment);
        }
    }

    /**
     * Expects a "data" object holding a "url" string. A missing field or a failed request is only
     * logged, so the row keeps its default image and the user sees no message.
     */
    private void loadUserImage(String url, final ImageView imageView) {
        AppUtils.logDebug("DetailLocationActivity", "getImageUserFB : " );

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void handleResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    Picasso.get().load(data.getString("url")).
                            transform(new CircleTransformation())
                            .into(imageView);
                } catch (JSONException e) {
                    AppUtils.logDebug("DetailLocationActivity.getImageUserFB(...).new Listener() {...}", "onResponse : " + e.getMessage());
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logDebug("DetailLocationActivity.getImageUserFB(...).new ErrorListener() {...}", "getImageUserFB : " + error.getMessage());
            }
        });

        BaseApplication.getInstance().addToRequestQueue(request, "img");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreateView refreshes the comments each time the fragment
        // becomes visible again.
        this.loadComments();
    }
}
