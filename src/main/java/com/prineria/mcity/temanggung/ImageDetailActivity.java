/*
 * Full-screen image viewer that pages through either a gallery of ContactInfo entries or a single
 * image URL, both read from the launching intent. onCreate reads the extras, picks single or
 * gallery mode and the page count, and sets the toolbar title. It then builds the JazzyViewPager
 * with the saved transition effect or a default one. The inner adapter inflates one page per
 * position and passes that page's image to loadImage through the shared touchImage field. A page
 * listener keeps the "N of M" indicator current, and one progress spinner is shared by all pages.
 */
package com.prineria.mcity.temanggung;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prineria.mcity.temanggung.utils.TouchImageView;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ContactInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import xcod.dev.mcitylibs.jazzypager.OutlineContainer;

import xcod.dev.mcitylibs.jazzypager.JazzyViewPager;

public class ImageDetailActivity extends AppCompatActivity{

    /**
     * Number of pages the adapter reports. It is set in onCreate before the pager is built, and
     * getCount and the indicator text both read it.
     */
    private int pageCount;
    private JazzyViewPager pager;

    private int category;

    Bundle extras;
    String title;
    private ArrayList<ContactInfo> images;
    private TextView pageIndicator;
    private String singleImageUrl;
    ProgressBar progressBar;
    /**
     * Image view of the page inflated most recently. instantiateItem sets it just before calling
     * loadImage, which draws into whatever view it holds at that moment.
     */
    TouchImageView touchImage;

    String currentImageUrl;
    boolean singleImage;
    JazzyViewPager.TransitionEffect transitionEffect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_detail);
        if (!AppUtils.skipAnimation) {
            overridePendingTransition(R.anim.activity_open_scale, android.R.anim.fade_out);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_spinner);
        pageIndicator = (TextView)findViewById(R.id.textData);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white);

        extras = getIntent().getExtras();
        if (extras != null)
        {
            title = extras.getString("title");
            // A gallery needs at least two entries under img_gal. A list with one entry or none
            // falls back to the single URL under img.
            if(extras.getParcelableArrayList("img_gal")!=null && extras.getParcelableArrayList("img_gal").size() >= 2){
                images = extras.getParcelableArrayList("img_gal");
                AppUtils.logDebug("cocote", "situ "+images.toString());
                singleImage = false;
            } else {
                singleImageUrl = extras.getString("img");
                AppUtils.logDebug("cocote", "sini "+singleImageUrl);
                singleImage = true;
            }
            category = extras.getInt("cat");

            // Worked example: in category 0 a gallery of 6 gives 3 pages, while a gallery of 5
            // keeps 5. In any other category the count is the number of images, or 1 in single
            // mode.
            if(category == 0) {
                if(singleImage)
                    pageCount = 1;
                else
                    pageCount = images.size();
                // in category 0 an even-sized gallery shows only half of its images
                if(pageCount > 1) {
                    if (pageCount % 2 == 0)
                        pageCount = pageCount / 2;
                }
            } else {
                if(singleImage) pageCount = 1; else pageCount = images.size();
            }
            // The indicator starts on the first page; after that, the page listener added in
            // instantiateItem updates it.
            pageIndicator.setText("1 of "+pageCount);
        }

        // Titles starting with old have every oldp replaced by a space and get the bracketed
        // past-photo string in front, so oldpMarket becomes "[past-photo text] Market". Other
        // titles are shown unchanged.
        if(title.startsWith("old")){
            String shownTitle = title.replace("oldp", " ");
            getSupportActionBar().setTitle("["+getResources().getString(R.string.txt_past_photo)+"]"+shownTitle);
        } else {
            getSupportActionBar().setTitle(title);
        }

        // Without a saved effect the pager uses RotateUp. A saved name must match a
        // JazzyViewPager.TransitionEffect constant exactly, because valueOf throws IllegalArgumentException
        // otherwise.
        if (TextUtils.isEmpty(AppUtils.getPreference(this, "trans_effect"))) initPager(JazzyViewPager.TransitionEffect.RotateUp); else applySavedTransition();}

    /**
     * pageCount must already be set here, because the adapter's getCount reads it as soon as the
     * adapter is attached.
     */
    private void initPager(JazzyViewPager.TransitionEffect effect) {
        pager = (JazzyViewPager)findViewById(R.id.jazzy_pager_magazine);
        pager.setTransitionEffect(effect);

        pager.setAdapter(new ImagePagerAdapter());
    }

    /**
     * Reads the effect name from the trans_effect preference, builds the pager with it and resets
     * the indicator to the first page.
     */
    private void applySavedTransition() {
        transitionEffect = JazzyViewPager.TransitionEffect.valueOf(AppUtils.getPreference(getApplicationContext(), "trans_effect"));
        initPager(transitionEffect);
        pageIndicator.setText("1 of "+pageCount);
    }

    /**
     * Adapter over pageCount positions. In gallery mode each position indexes images directly, so
     * when the count is halved only the first half of the list can be reached.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private ImagePagerAdapter() {}

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.fragment_image_detail, container, false);


            touchImage = (TouchImageView)view.findViewById(R.id.image);
            // In single mode every position would load the same URL, but with pageCount 1 only
            // position 0 exists.
            if(singleImage)
                currentImageUrl = singleImageUrl;
            else
                currentImageUrl = images.get(position).getImageUrl();
            loadImage(currentImageUrl);
            container.addView(view);
            // Registers the view under its position so destroyItem can find it again by position
            // through findViewFromObject.
            pager.setObjectForPosition(view, position);

            // one indicator listener at a time: each page made replaces the one before
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    AppUtils.logDebug("Current Item", position+"");
                    pageIndicator.setText(((position + 1))+" of "+pageCount);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view to remove is looked up by position in the pager's mapping rather than taken
            // from the object argument.
            container.removeView(pager.findViewFromObject(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // pages may be wrapped in a container whose first child is the page view
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer)view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

    }


    /**
     * Loads the trimmed path into touchImage using the app-wide image options. The shared spinner
     * becomes visible when loading starts and is hidden when the load completes or fails.
     */
    private void loadImage(String path) {
        AppUtils.logDebug("ListGallery", "Init "+currentImageUrl);
        ImageLoader.getInstance().displayImage(path.trim(),touchImage, BaseApplication.getImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                super.onLoadingComplete(imageUri, view, bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The close button in the toolbar leaves the viewer. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
