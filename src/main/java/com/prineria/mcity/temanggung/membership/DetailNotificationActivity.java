/*
 * Shows one notification passed in the intent extras: its title, HTML description, author and
 * formatted date, with a banner image loaded by Picasso. The more button toggles the description
 * between four lines and unlimited lines. Tapping the banner opens ImageDetailActivity with the
 * title and image URL. The expanded flag is the only state kept between taps.
 */
package com.prineria.mcity.temanggung.membership;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.ImageDetailActivity;
import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import com.squareup.picasso.Picasso;

public class DetailNotificationActivity extends AppCompatActivity {

    TextView titleView, descView, postByView, postDateView;
    Bundle extras;
    ImageView bannerView;
    private Toolbar toolbar;
    private ImageView moreButton;
    /**
     * Starts collapsed, and toggleDescription flips it after each tap.
     */
    private boolean expanded = false;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_notification);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_button);
        toolbar.setNavigationOnClickListener(this::goBack);
        extras = new Bundle();
        extras = getIntent().getExtras();
        titleView = findViewById(R.id.text_title);
        descView = findViewById(R.id.text_desc_content);
        postByView = findViewById(R.id.tvPostBy);
        postDateView = findViewById(R.id.tvPostDate);
        bannerView = findViewById(R.id.img_banner_detail_notification);
        moreButton = findViewById(R.id.ivMore);

        // The launching intent must carry these extras. postDate in particular must not be null,
        // since equalsIgnoreCase is called on it below.
        String title = extras.getString("titleNotif");
        String imageUrl = extras.getString("imgNotif");
        String postBy = extras.getString("postBy");
        String postDate = extras.getString("postDate");

        titleView.setText(title);
        descView.setText(Html.fromHtml(extras.getString("titleDesc")));
        postByView.setText("By " + postBy + " |");

        // An empty date shows nothing instead of being passed to the formatter. Otherwise the
        // "yyyy-MM-dd HH:mm:ss" text is shown in the longer "EEEE, dd MMMM yyyy" pattern, with
        // weekday and month names.
        if (!postDate.equalsIgnoreCase("") && !postDate.isEmpty()){
            postDateView.setText(AppUtils.formatDate(postDate, "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy"));
        } else {
            postDateView.setText("");
        }


        Picasso.get().load(imageUrl)
                .placeholder(R.drawable.ic_about)
                .into(bannerView);
        moreButton.setOnClickListener(this::toggleDescription);
        bannerView.setOnClickListener(view -> openImageDetail(title, imageUrl, null, view));
    }

    private void goBack(View view) {
        finish();
    }

    private void toggleDescription(View view) {
        // Collapsed means at most four lines with a down arrow. Expanded lifts the limit to
        // Integer.MAX_VALUE and shows an up arrow.
        if (expanded) {
            descView.setMaxLines(4);
            moreButton.setImageDrawable(getDrawable(R.drawable.ic_swipe_down));
        } else {
            descView.setMaxLines(Integer.MAX_VALUE);
            moreButton.setImageDrawable(getDrawable(R.drawable.ic_swipe_up));
        }
        expanded = !expanded;
    }

    private void openImageDetail(String title, String imageUrl, ArrayList imageGallery, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("img", imageUrl);
        bundle.putStringArrayList("img_gal", imageGallery);
        // An empty image URL opens nothing. The gallery entry is always passed as null from
        // onCreate.
        if (!imageUrl.equalsIgnoreCase("")) {
            startActivity(new Intent(getApplicationContext(), ImageDetailActivity.class).putExtras(bundle));
        }
    }
}
