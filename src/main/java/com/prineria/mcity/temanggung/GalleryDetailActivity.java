/*
 * Shows one gallery photo picked by the intent's "idGal" extra and lets a logged-in member like it
 * and comment on it. At startup it queues Volley requests for the photo detail, the member's like
 * state and the uploader's thumbnail. The detail response fills in the counts and then starts
 * paged comment loading into a LinearLayout. likeCount, commentCount, liked and commentPage are
 * shared by the network callbacks, the like button, the double-tap gesture and the comment poster,
 * and every change writes the on-screen counters again. readArguments has to run before any
 * request URL is built, because the URLs use photoId and memberId.
 */
package com.prineria.mcity.temanggung;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.capricorn.RayMenu;
import com.prineria.mcity.temanggung.membership.LoginActivity;
import com.prineria.mcity.temanggung.utils.AdjustableImageView;
import com.like.LikeButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.ApiUrls;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import com.android.volley.AuthFailureError;
import unnamed.BudgetParser;
import unnamed.CircleTransformation;
import unnamed.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.like.OnLikeListener;
import unnamed.PlaceSummary;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import xcod.dev.mcitylibs.fab.FloatingActionButton;

public class GalleryDetailActivity extends BaseActivity implements View.OnClickListener {
    LikeButton likeButton;
    String imageUrl, uploaderName;
    private TextView noCommentView;

    /**
     * One ray-menu item is built per entry. The click switch handles positions 0 (share text) and
     * 1 (share photo); position 2 has no case.
     */
    private static final int[] menuIcons = {R.drawable.ic_news_arc,
            R.drawable.ic_photo_arc, R.drawable.ic_fb_arc};
    private AdjustableImageView photoView;
    /**
     * Holds the most recently parsed comment page. It is replaced on each successful load, while
     * the rows already added to commentContainer stay.
     */
    private List<PlaceSummary> comments;

    private TextView totalLikesView, totalCommentView, moreCommentView, likeStatView;
    private TextView uploaderNameView;
    private EditText commentInput;
    private ProgressBar imageLoader, commentLoader;

    private ProgressDialog progressDialog;

    private LinearLayout commentContainer;
    private ImageView uploaderThumb;
    private DateFormatter dateFormatter;
    private Bundle extras;
    private LayoutInflater inflater;

    /**
     * Suffixes appended after the like and comment counts. updateLikesLabel and
     * updateCommentsLabel recompute them from the current count and the "bahasa" preference.
     */
    private String commentsLabel, likesLabel;
    private int photoId;

    /**
     * Mirrors the like button. It is set by checkLiked, by the like listener and by the double
     * tap, and it decides whether a double tap likes or unlikes.
     */
    private boolean liked = false;
    /**
     * Seeded from the photo detail, then changed locally. Likes change on like or unlike, comments
     * change after a successful post.
     */
    private int likeCount = 0, commentCount = 0;
    private boolean isUploading = false, isFetching = false;
    /**
     * Page index passed to ApiUrls.commentsUrl. loadMoreComments increments it, and a successful
     * comment post resets it to 0.
     */
    private int commentPage = 0;
    /**
     * memberId comes from the "member_id" preference; facebookId comes from the "idFb" extra and
     * is null without it.
     */
    private String facebookId, memberId;

    /**
     * Rebuilt in getParams each time the comment request asks for its body.
     */
    private HashMap<String, String> commentParams;
    /**
     * Copy of the photo view's drawing cache made by sharePhoto before it is written to the media
     * store.
     */
    Bitmap shareBitmap;
    private GestureDetector gestureDetector;
    View.OnTouchListener touchListener;

    FloatingActionButton commentButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.trackScreen("Gallery Detail Activity");
        setContentView(R.layout.activity_gallery_detail);

        // show home-as-up and title
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        // A "bahasa" preference of "id" (compared ignoring case) selects the Indonesian title; any
        // other value gives English.
        if (AppUtils.getPreference(this.getApplicationContext(), "bahasa").equalsIgnoreCase("id")) {
            getSupportActionBar().setTitle("Rincian Foto");
        } else {
            getSupportActionBar().setTitle("Photo Details");
        }



        dateFormatter = new DateFormatter(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

        inflater = LayoutInflater.from(this);

        // Must come before the URLs below are built. Without it photoId is 0 and memberId is null
        // when checkLiked and loadPhotoDetails run.
        readArguments();

        photoView = (AdjustableImageView) findViewById(R.id.img_gallery_detail);
        commentContainer = (LinearLayout) findViewById(R.id.container_komentar_photo);
        commentButton = (FloatingActionButton) findViewById(R.id.btnKomenPhoto);
        imageLoader = (ProgressBar) findViewById(R.id.loader_img);
        uploaderNameView = (TextView) findViewById(R.id.uploaded_by_detail);
        totalLikesView = (TextView) findViewById(R.id.total_like);
        totalCommentView = (TextView) findViewById(R.id.total_comment);
        noCommentView = (TextView) findViewById(R.id.txt_no_comment_gal);

        likeStatView = (TextView) findViewById(R.id.stat_like);

        commentInput = (EditText) findViewById(R.id.et_komen);
        likeButton = (LikeButton) findViewById(R.id.img_like);

        uploaderThumb = (ImageView) findViewById(R.id.thumb_user_uploaded_gallery);
        commentLoader = (ProgressBar) findViewById(R.id.progress_comment_photo);

        moreCommentView = (TextView) findViewById(R.id.txt_more_comment_gal);
        // Each tap fetches the next page. The new rows are appended below the ones already shown.
        moreCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreComments();
            }
        });


        String token = AppUtils.getPreference(GalleryDetailActivity.this, "member_token");
        // The like state is only asked for when a member token is stored; otherwise the button
        // stays unliked.
        if(!TextUtils.isEmpty(token)) {
            checkLiked(ApiUrls.checkLikeUrl(photoId, memberId));
        }


        // The detail response sets the uploader name, counts and photo, and starts loading
        // comments when the count is above zero.
        loadPhotoDetails(ApiUrls.photoDetailUrl(photoId));

        // When the intent passes "img", the image and uploader name are shown at once from the
        // extras; otherwise the detail requested above shows them. "idFb" chooses the uploader
        // thumbnail below.
        extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.getString("img") != null) {
                imageUrl = extras.getString("img");
                uploaderName = extras.getString("upload");
                ImageLoader.getInstance().displayImage(imageUrl, photoView, BaseApplication.getImageOptions());
                uploaderNameView.setText(uploaderName);

            }
            facebookId = extras.getString("idFb");


        }
        // The uploader thumbnail is requested for whatever facebookId holds, even when no "idFb"
        // extra was passed.
        loadUserPhoto(ApiUrls.getUserImageUrl(facebookId), uploaderThumb);

        commentButton.setOnClickListener(this);
        AppUtils.logDebug("ID IMAGE", photoId + "");
        // At this point both counts are 0, so the English labels start in the singular until the
        // detail response recomputes them.
        updateLikesLabel();
        updateCommentsLabel();
        // The view is measured and laid out at its unconstrained size, and its drawing cache is
        // built. sharePhoto later copies the bitmap from this cache.
        photoView.setDrawingCacheEnabled(true);
        photoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        photoView.layout(0, 0, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
        photoView.buildDrawingCache(true);
        // Both callbacks update the screen optimistically before the server request is queued.
        // Without a token, they show a toast and open LoginActivity instead.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                String token = AppUtils.getPreference(GalleryDetailActivity.this, "member_token");

                if(!TextUtils.isEmpty(token)) {
                    AnalyticsTracker.trackEvent("user interaction", "tap icon like", "icon");
                    GalleryDetailActivity.this.likeButton.setLiked(true);
                    likeStatView.setText("Liked");
                    likeCount++;
                    updateLikesLabel();
                    // Counts above 999 are capped for display. For example, 1000 becomes "999+ "
                    // followed by " Likes", and the trailing space keeps the two parts apart.
                    String formattedLikeCount = likeCount > 999 ? "999+ " :
                        String.valueOf(likeCount);
                    totalLikesView.setText(formattedLikeCount+ likesLabel);
                    liked = true;
                    sendLike(ApiUrls.likeUrl(photoId, memberId));
                } else {
                    AppUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_req));
                    startActivity(new Intent(GalleryDetailActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                String token = AppUtils.getPreference(GalleryDetailActivity.this, "member_token");

                if(!TextUtils.isEmpty(token)) {
                    AnalyticsTracker.trackEvent("user interaction", "tap icon unlike", "icon");
                    GalleryDetailActivity.this.likeButton.setLiked(false);
                    likeStatView.setText("Like");
                    // Guarded so a local unlike never takes the count below zero.
                    if (likeCount != 0) {
                        likeCount--;
                    }

                    updateLikesLabel();
                    // Only recomputes the comment suffix. The total comment view is not rewritten
                    // here.
                    updateCommentsLabel();
                    String formattedLikeCount = likeCount > 999 ? "999+ " :
                        String.valueOf(likeCount);
                    totalLikesView.setText(formattedLikeCount + likesLabel);
                    liked = false;
                    sendLike(ApiUrls.unlikeUrl(photoId, memberId));
                } else {
                    AppUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_req));
                    startActivity(new Intent(GalleryDetailActivity.this, LoginActivity.class));
                }

            }

        });

        // Items are added in menuIcons order, so the loop index doubles as the switch position
        // inside each click handler.
        final RayMenu rayMenu = (RayMenu) findViewById(R.id.ray_menu);

        final int itemCount = menuIcons.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(menuIcons[i]);

            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {

                @SuppressWarnings("unused")
                @Override
                public void onClick(View view) {
                    // Each share method starts its own activity. The returned intents are only
                    // held in locals.
                    switch (position) {
                        case 0:
                            AnalyticsTracker.trackEvent("user interaction", "tap icon share info", "icon");
                            Intent infoIntent = shareInfo();
                            break;

                        case 1:
                            AnalyticsTracker.trackEvent("user interaction", "tap icon share photo", "icon");
                            Intent photoIntent = sharePhoto();
                            break;
                    }
                }
            });
        }

        // The listener's onDown returns true so the detector keeps receiving the rest of the
        // gesture and can report double taps on the photo.
        gestureDetector = new GestureDetector(this, new DoubleTapListener());
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        photoView.setOnTouchListener(touchListener);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow behaves like the back button, which also clears the comment rows.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bundle.getInt returns 0 when "idGal" is absent, so a missing id gives photo 0. The member id
     * is read from preferences, not from the intent.
     */
    private void readArguments() {
        extras = getIntent().getExtras();
        photoId = extras.getInt("idGal");
        memberId = AppUtils.getPreference(getApplicationContext(), "member_id");
        AppUtils.logDebug("ID FB", memberId);

    }

    /**
     * In English the plural needs more than one. For example, 0 and 1 give " Like" and 2 gives "
     * Likes"; Indonesian uses one word for every count.
     */
    private void updateLikesLabel() {
        if (AppUtils.getPreference(this.getApplicationContext(), "bahasa").equalsIgnoreCase("id")) {
            likesLabel = " Menyukai";
        } else {
            likesLabel = (likeCount > 1) ? " Likes" : " Like";
        }
    }

    /**
     * Same rule as the like suffix. A commentCount of 1 gives " Comment" and 5 gives " Comments".
     */
    private void updateCommentsLabel() {
        if (AppUtils.getPreference(this.getApplicationContext(), "bahasa").equalsIgnoreCase("id")) {
            commentsLabel = " Komentar";
        } else {
            commentsLabel = (commentCount > 1) ? " Comments" : " Comment";
        }
    }

    /**
     * Loads photo detail - image, like count, comment count
     */
    private void loadPhotoDetails(String url) {
        // Reads the first object of the "result" array. Each field is optional, and a missing one
        // keeps the value already held.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                AppUtils.logDebug("GalleryDetailActivity.getImageByID", "getImageByID : " + response.toString());
                try {
                    JSONArray arr = response.getJSONArray("result");
                    JSONObject photo = arr.getJSONObject(0);
                    if(photo.has("name")) {
                        uploaderName = photo.getString("name");
                        uploaderNameView.setText(uploaderName);
                    }

                    if (photo.has("totalLikes"))
                        likeCount = photo.getInt("totalLikes");
                    updateLikesLabel();
                    // The count is written in full here, without the 999+ cap that the like
                    // handlers apply.
                    totalLikesView.setText(String.valueOf(likeCount) + likesLabel);

                    if (photo.has("totalComment"))
                        commentCount = photo.getInt("totalComment");
                    updateCommentsLabel();
                    totalCommentView.setText(String.valueOf(commentCount) + commentsLabel);

                    if (photo.has("gallery_photo")) {
                        String photoUrl = ApiUrls.photoUrl(photo.getString("gallery_photo"));
                        // The Picasso load replaces any image that the "img" extra displayed
                        // earlier.
                        Picasso.get().load(photoUrl).into(photoView);
                    }
                    // Comments are fetched starting from commentPage, which is 0 on first load.
                    // With no comments, the loader shown before queuing is hidden here.
                    if(commentCount>0)
                    {
                        noCommentView.setVisibility(View.GONE);
                        loadComments(ApiUrls.commentsUrl(photoId, commentPage));
                    }
                    else
                    {
                        commentLoader.setVisibility(View.GONE);
                        noCommentView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // An empty "result" array also lands here, because getJSONObject(0) throws.
                    // The empty-comments message is then shown.
                    AppUtils.logDebug("GalleryDetailActivity.getImageByID", "onResponse : " + e.getMessage());
                    commentLoader.setVisibility(View.GONE);
                    noCommentView.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed detail request leaves the counts at their current values and shows the
                // empty-comments message.
                progressDialog.dismiss();
                commentLoader.setVisibility(View.GONE);
                noCommentView.setVisibility(View.VISIBLE);
            }
        });
        // Shown before queuing. It is hidden by loadComments, by the zero-comment branch above or,
        // when the detail fails, with the empty message.
        commentLoader.setVisibility(View.VISIBLE);
        BaseApplication.getInstance().addToRequestQueue(request, "GalleryDetail");
    }

    /**
     * Fire-and-forget. The response is only parsed for its "result" array, and errors are ignored,
     * so the locally changed count and button stay as set.
     */
    private void sendLike(String url) {

        AppUtils.logDebug("Set Like", url);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                try {
                    JSONArray arr = response.getJSONArray("result");
                    JSONObject c = arr.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        BaseApplication.getInstance().addToRequestQueue(request, "like");
    }

    /**
     * Expects "result" to be an object whose boolean "response" is true when this member has liked
     * the photo. A parse failure or network error leaves liked, the button and the stat text
     * unchanged.
     */
    private void checkLiked(String url){

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                AppUtils.logDebug("GalleryDetailActivity", "cekLiked : " + response.toString());
                try {
                    JSONObject jsonRes = response.getJSONObject("result");
                    if (!jsonRes.getBoolean("response")) {
                        liked = false;
                        likeButton.setLiked(false);
                        likeStatView.setText("Like");
                    } else {
                        liked = true;
                        likeButton.setLiked(true);
                        likeStatView.setText("Liked");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        BaseApplication.getInstance().addToRequestQueue(request, "ceklike");
    }

    /**
     * Appends one row per comment without clearing, so successive pages pile up in order. Each row
     * starts its own thumbnail request.
     */
    private void showComments(List<PlaceSummary> comments) {

        for (PlaceSummary comment : comments) {
            // Inflated without a parent, so the layout params, including the 10 px bottom margin,
            // are set by hand before the row is added.
            View item = inflater.inflate(R.layout.item_comment_gallery, null);
            LinearLayout.LayoutParams la = (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            la.setMargins(0, 0, 0, 10);
            item.setLayoutParams(la);
            TextView itemSender = (TextView) item.findViewById(R.id.sender_com_gallery);
            TextView itemTime = (TextView) item.findViewById(R.id.time_com_gallery);
            TextView itemMessage = (TextView) item.findViewById(R.id.coment_gallery);
            ImageView itemThumb = (ImageView) item.findViewById(R.id.thumb_com_gallery);

            itemSender.setText(comment.getUserName());
            itemTime.setText(dateFormatter.format(comment.getTimestamp()));
            itemMessage.setText(comment.getText());
            loadUserPhoto(ApiUrls.getUserImageUrl(comment.getUser()), itemThumb);

            commentContainer.addView(item);
        }

        // Comments not yet shown are the total count minus the views already in the container. For
        // example, 12 total with 10 shown gives "view 2 more comments", 11 shown gives the
        // singular "more comment", and 12 or more shown hides the link (shown again when a posted
        // comment reloads the first page). The Indonesian text is the same for one or many.
        int commentWaiting = commentCount - commentContainer.getChildCount();
        if (commentWaiting > 1) {
            moreCommentView.setVisibility(View.VISIBLE);
            if (AppUtils.getPreference(this.getApplicationContext(), "bahasa").equalsIgnoreCase("id")) {
                moreCommentView.setText("lihat " + commentWaiting + " komentar lainnya");
            }else {
                moreCommentView.setText("view " + commentWaiting + " more comments");
            }
        } else if (commentWaiting == 1) {
            moreCommentView.setVisibility(View.VISIBLE);
            if (AppUtils.getPreference(this.getApplicationContext(), "bahasa").equalsIgnoreCase("id")) {
                moreCommentView.setText("lihat " + commentWaiting + " komentar lainnya");
            }else {
                moreCommentView.setText("view " + commentWaiting + " more comment");
            }
        } else {
            moreCommentView.setVisibility(View.GONE);
        }
        // Hides the loader that loadComments showed before queuing.
        commentLoader.setVisibility(View.GONE);


    }

    /**
     * Posts the comment as form fields while the progress dialog blocks input. On failure the
     * dialog closes, the error is shown and the typed text stays.
     */
    private void uploadComment(String url) {

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // After success the input is cleared and the keyboard dismissed, before the count
                // and list refresh.
                commentInput.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                AppUtils.logDebug("GalleryDetailActivity.uploadComment", "uploadComment : " + response);
                // The comment is uploaded successfully, now, refresh the comment area
                commentCount++;
                updateCommentsLabel();
                String formattedCommentCount = commentCount > 999 ? "999+ " :
                    String.valueOf(commentCount);
                totalCommentView.setText(formattedCommentCount + commentsLabel);
                // The rows are removed so the reload from page 0 does not duplicate comments
                // already on screen.
                if (commentContainer.getChildCount() > 0)
                    commentContainer.removeAllViews();
                commentPage = 0; // the rows were all removed: shown again from the first page
                loadComments(ApiUrls.commentsUrl(photoId, commentPage));
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppUtils.logDebug("GalleryDetailActivity.uploadComment", "uploadComment : " + error);
                AppUtils.showRequestError(GalleryDetailActivity.this, error);
            }
        }) {
            @Override
            public Map<String, String> getParams()
                    throws AuthFailureError {

                // Called by Volley when the body is built, so the comment text is read from the
                // input at send time, not at tap time.
                commentParams = new HashMap<String, String>();
                String memberNick = AppUtils.getPreference(GalleryDetailActivity.this, "member_name");
                commentParams.put("gallery_id", photoId+"");
                commentParams.put("user_id", AppUtils.getPreference(GalleryDetailActivity.this, "member_id"));
                commentParams.put("name", memberNick);
                AppUtils.logDebug("GalleryDetailActivity.uploadComment", "getParams : " + commentInput.getText().toString());
                commentParams.put("comment", commentInput.getText().toString() + "");
                return commentParams;
            }

        };
        // Dismissed by both the success and error callbacks.
        progressDialog.show();
        BaseApplication.getInstance().addToRequestQueue(request, "upload");
    }

    /**
     * Fetch comments belong to this photo.
     */
    private void loadComments(String url) {
        // Fetches one page of comments. A non-empty "result" array is parsed and appended; an
        // empty one adds nothing and leaves the no-comment text hidden.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                // Both views are hidden before parsing, so a page with no rows leaves neither the
                // loader nor the empty message visible.
                commentLoader.setVisibility(View.GONE);
                noCommentView.setVisibility(View.GONE);
                AppUtils.logDebug("GalleryDetailActivity.getKomen", "onResponse : " + response.toString());
                try {

                    JSONArray arr = response.getJSONArray("result");
                    // If there is no comment, just leave the automatic visibility of View as GONE
                    if (arr.length() > 0) {
                        // Clears the previous list before the reference is replaced by the new
                        // page.
                        if (comments != null && comments.size() > 0)
                            comments.clear();
                        comments = BudgetParser.parseComments(arr);
                        showComments(comments);
                    }
                } catch (JSONException e) {
                    // A malformed page is only logged, and the rows already shown stay.
                    AppUtils.logDebug("GalleryDetailActivity.getKomen", "onResponse : " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the empty-comments message even when earlier pages are
                // on screen.
                commentLoader.setVisibility(View.GONE);
                noCommentView.setVisibility(View.VISIBLE);
                AppUtils.logDebug("GalleryDetailActivity.getKomen", "getKomen : " + error.getMessage());
            }
        });

        // Shown on every call, including the first page, a more-comments tap and the reload after
        // posting.
        commentLoader.setVisibility(View.VISIBLE);
        noCommentView.setVisibility(View.GONE);
        BaseApplication.getInstance().addToRequestQueue(request, "comment");
    }

    @Override
    public void onClick(View v) {
        // The event is tracked on every click, before the view check.
        AnalyticsTracker.trackEvent("user interaction", "tap button comment gallery", "button");

        // Only the comment button acts. Empty input is ignored without a message, and a missing
        // token opens the login screen.
        if (v == commentButton) {
            String token = AppUtils.getPreference(GalleryDetailActivity.this, "member_token");
            if (!TextUtils.isEmpty(token)) {
                if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                    uploadComment(ApiUrls.postCommentUrl());
                }
            } else {
                AppUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_req));
                startActivity(new Intent(GalleryDetailActivity.this, LoginActivity.class));
            }
        }

    }

    /**
     * Reads data.url from the JSON response and loads that image, cropped to a circle, into the
     * given view. thumb is final so the callback can reach it; failures are only logged.
     */
    private void loadUserPhoto(String url, final ImageView thumb) {
        AppUtils.logDebug("DetailLocationActivity", "getImageUserFB : ");
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    AppUtils.logDebug("GalleryDetailActivity.getImageUserFB", "onResponse : " + data.getString("url"));
                    Picasso.get().load(data.getString("url"))
                            .transform(new CircleTransformation()).into(thumb);
                } catch (JSONException e) {
                    AppUtils.logDebug("DetailLocationActivity.getImageUserFB", "onResponse : " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logDebug("DetailLocationActivity.getImageUserFB", "getImageUserFB : " + error.getMessage());
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, "img");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
       super.onSaveInstanceState(bundle);
    }

    /**
     * onResume calls this only when the network is reported available.
     */
    public void reloadData(){

    }

    @Override
    public void onResume() {
        // The network check and reloadData run before super.onResume.
        if (AppUtils.isNetworkAvailable(this)) {
            reloadData();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the photo as an image stream. The intent is returned whether or not an activity was
     * started.
     */
    private Intent sharePhoto() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // A view with no size (the photo not in yet) has no cache, and nothing is shared.
        if (photoView.getDrawingCache() == null) return shareIntent;
        // Copies the cached bitmap so the media-store insert works on its own bitmap.
        shareBitmap = Bitmap.createBitmap(photoView.getDrawingCache());

        // The bitmap is written into the device media store, and the returned content URI is what
        // the receiving app reads. A store that refuses it gives no path, and nothing is shared.
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), shareBitmap, "mcity", null);
        if (path == null) return shareIntent;
        Uri uri = Uri.parse(path);
        // The flag lets the receiving app start in its own task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");

        startActivity(shareIntent);

        return shareIntent;

    }


    /**
     * Sends a plain-text invitation that names the uploader. uploaderName is concatenated as is,
     * so if neither the extras nor the detail set it, Java writes "null".
     */
    private Intent shareInfo() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " - Please Like This Photo");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Take a look\nPhoto By : " + uploaderName + "" +
                "\nGet In Google Play\n" +
                "https://play.google.com/store/apps/details?id=com.example.cityapp");

        startActivity(shareIntent);

        return shareIntent;

    }

    /**
     * Used by the double-tap path, which has no login toast of its own beyond the one shown by its
     * caller.
     */
    private void onLoginRequired() {
        startActivity(new Intent(GalleryDetailActivity.this, LoginActivity.class));
    }

    /**
     * Handles gestures on the photo: a double tap toggles the like the same way the like button
     * does, and onDown returns true so the double tap is detected.
     */
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            String token = AppUtils.getPreference(GalleryDetailActivity.this, "member_token");
            if(!TextUtils.isEmpty(token)){
                // The current liked flag picks the direction. Unliked likes, liked unlikes, and
                // both paths update the count, labels and button before the request is queued.
                if (!liked) {
                    AnalyticsTracker.trackEvent("user interaction", "tap icon like", "icon");
                    likeButton.setLiked(true);
                    likeStatView.setText("Liked");
                    likeCount++;
                    updateLikesLabel();
                    String formattedLikeCount = likeCount > 999 ? "999+ " :
                        String.valueOf(likeCount);
                    totalLikesView.setText(formattedLikeCount + likesLabel);
                    liked = true;
                    sendLike(ApiUrls.likeUrl(photoId, memberId));
                } else {
                    AnalyticsTracker.trackEvent("user interaction", "tap icon unlike", "icon");
                    likeButton.setLiked(false);
                    likeStatView.setText("Like");
                    // Same floor as the button path, so the count never shows a negative value.
                    if (likeCount != 0) {
                        likeCount--;
                    }

                    updateLikesLabel();
                    updateCommentsLabel();
                    String formattedLikeCount = likeCount > 999 ? "999+ " :
                        String.valueOf(likeCount);
                    totalLikesView.setText(formattedLikeCount + likesLabel);
                    liked = false;
                    sendLike(ApiUrls.unlikeUrl(photoId, memberId));
                }
            } else {
                AppUtils.showToast(getApplicationContext(), getResources().getString(R.string.login_req));
                onLoginRequired();
            }
            // Returning true marks the double tap as consumed whether or not a member is logged
            // in.
            return true;
        }

    }

    private void loadMoreComments() {
        // The page is advanced before the request. For example, after the first page (0) a tap
        // requests page 1 and appends its rows.
        commentPage++;
        loadComments(ApiUrls.commentsUrl(photoId, commentPage));
    }

    @Override
    public void onBackPressed() {
        // The rows are cleared after super.onBackPressed has already begun finishing the activity.
        super.onBackPressed();
        if (commentContainer.getChildCount() > 0)
            commentContainer.removeAllViews();
    }
}
