/*
 * Hosts three swipeable pages under tabs. Each page is a fragment given the activity's whole
 * extras bundle as its arguments, so every page reads the same keys the caller set. The first page
 * is built here: it fills its views straight from those arguments and adds one thumbnail per
 * photo. A tap on the picture or on any thumbnail forwards the same bundle to the image viewer.
 */
package com.prineria.mcity.temanggung;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ContactInfo;
import unnamed.LocationMapFragment;
import unnamed.ReviewFragment;

/**
 * A place's or an event's detail, from what its callers hand it in the extras: "title", "img",
 * "desc", "distance" (km), "rating", "categoryname", "address", "telp", "website", "startDate",
 * "endDate" and the photos "img_gal" on the first page; the comments (an event's reviews when
 * "cat" is 88) of the place "id" on the second (ReviewFragment); its marker at "lat", "lng" on the
 * third (LocationMapFragment). The picture and the photos open the image viewer.
 */
public class DetailDestinationNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_destination);
        setTitle(getIntent().getStringExtra("title"));
        ViewPager pager = findViewById(R.id.pager_detail);
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already in the
        // fragment manager; restored pages keep the arguments they were saved with.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the info page, 1 the comments, and any other position (only 2,
                // given getCount) the map.
                Fragment page = position == 0 ? new InfoFragment() : position == 1 ? new ReviewFragment() : new LocationMapFragment();
                page.setArguments(getIntent().getExtras());
                return page;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the array by position, so it needs at least three entries in
                // the same order as getItem.
                return getResources().getStringArray(R.array.detail_pages)[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs_detail)).setupWithViewPager(pager);
    }

    /** The first page: what the extras tell of the place. */
    public static class InfoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Precondition: the activity was started with extras; otherwise the arguments are null
            // and every lookup below fails.
            Bundle extras = getArguments();
            View view = inflater.inflate(R.layout.fragment_place_info, container, false);
            ImageView picture = view.findViewById(R.id.img_detail);
            Picasso.get().load(extras.getString("img")).placeholder(R.drawable.ic_default_image).into(picture);
            picture.setOnClickListener(v -> openPhotos());
            ((TextView) view.findViewById(R.id.txt_category)).setText(extras.getString("categoryname"));
            ((RatingBar) view.findViewById(R.id.rating_detail)).setRating(extras.getFloat("rating"));
            ((TextView) view.findViewById(R.id.txt_rating)).setText(String.valueOf(extras.getFloat("rating")));
            ((TextView) view.findViewById(R.id.txt_distance)).setText(String.format(Locale.getDefault(), "%.2f km", extras.getDouble("distance")));
            // The date line is filled only when "startDate" is non-empty; for places without dates
            // the view keeps its layout text.
            if (!TextUtils.isEmpty(extras.getString("startDate"))) {
                ((TextView) view.findViewById(R.id.txt_dates)).setText(extras.getString("startDate") + " - " + extras.getString("endDate"));
            }
            ((TextView) view.findViewById(R.id.txt_address)).setText(extras.getString("address"));
            ((TextView) view.findViewById(R.id.txt_phone)).setText(extras.getString("telp"));
            ((TextView) view.findViewById(R.id.txt_website)).setText(extras.getString("website"));
            ((TextView) view.findViewById(R.id.txt_description)).setText(Html.fromHtml(extras.getString("desc", "")));

            // Null when the caller put no "img_gal"; the loop's condition checks this, so no
            // photos just leaves the row empty.
            ArrayList<ContactInfo> photos = extras.getParcelableArrayList("img_gal");
            LinearLayout row = view.findViewById(R.id.photos_detail);
            for (int i = 0; photos != null && i < photos.size(); i++) {
                // Inflated against the row with attachToRoot false, so it gets the row's layout
                // params and is added by hand below.
                ImageView photo = (ImageView) inflater.inflate(R.layout.item_place_photo, row, false);
                Picasso.get().load(photos.get(i).getImageUrl()).placeholder(R.drawable.ic_default_image).into(photo);
                // Every thumbnail opens the same viewer with the full bundle, not the photo
                // tapped.
                photo.setOnClickListener(v -> openPhotos());
                row.addView(photo);
            }
            return view;
        }

        /** The image viewer: the photos "img_gal", or the picture "img" alone. */
        private void openPhotos() {
            startActivity(new Intent(getActivity(), ImageDetailActivity.class).putExtras(getArguments()));
        }
    }
}
