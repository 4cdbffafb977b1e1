/*
 * Pages through a fixed set of 12 server images, one per page, in a JazzyViewPager with the
 * standard transition and next and previous arrows. onCreate binds the shared views and builds the
 * pager. The adapter inflates each page, points titleView and bannerImage at that page's views,
 * and calls loadImage, which clears the title and draws into bannerImage. Arrow visibility is set
 * both when a page is inflated and when a page is selected. One loader spinner is shared by all
 * pages.
 */
package com.prineria.mcity.temanggung;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prineria.mcity.temanggung.utils.TouchImageView;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ServerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import xcod.dev.mcitylibs.jazzypager.OutlineContainer;

import xcod.dev.mcitylibs.jazzypager.JazzyViewPager;

public class InfoLebaranActivity extends Activity {

    private JazzyViewPager pager;

    private TextView titleView;
    private TouchImageView bannerImage;
    private ImageView nextButton;
    private ImageView prevButton;
    private ProgressBar loader;
    private String currentImageUrl;
    ArrayList<String> pageImages;
    String language;
    /**
     * Page count used by the adapter and by both arrow checks. Images are requested as 1.jpg up to
     * this number.
     */
    int pageCount = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_info_lebaran);
        loader = (ProgressBar)findViewById(R.id.loader);
        nextButton = (ImageView)findViewById(R.id.img_next);
        prevButton = (ImageView)findViewById(R.id.img_prev);
        language = AppUtils.getPreference(getApplicationContext(), "bahasa");
        pageImages = new ArrayList<>();
        initPager(JazzyViewPager.TransitionEffect.Standard);
    }

    private void initPager(JazzyViewPager.TransitionEffect effect) {
        pager = (JazzyViewPager)findViewById(R.id.jazzy_pager_magazine);
        pager.setTransitionEffect(effect);

        pager.setAdapter(new InfoPagerAdapter());
        // a turn makes only the page beyond the new one, so the arrows follow the page shown here
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Next shows while there is a page after position, and previous shows everywhere
                // except the first page. At position 11 of 12, next hides and previous shows.
                nextButton.setVisibility(pageCount > position + 1 ? View.VISIBLE : View.GONE);
                prevButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    class InfoPagerAdapter extends PagerAdapter {

        private InfoPagerAdapter() {}

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.activity_info_lebaran, container, false);

            // These fields are overwritten on every inflation, so the loadImage call below works
            // on this page's views. The pager also inflates neighbouring pages, so the fields end
            // up pointing at whichever page was made last.
            titleView = (TextView)view.findViewById(R.id.title);
            bannerImage = (TouchImageView) view.findViewById(R.id.img_banner_detail_location);
            // The arrows are activity-wide views, and each instantiation resets them for the shown
            // position. Next is hidden only on the last index; for example, at position 11, 12 >
            // 12 is false. Previous is hidden only at 0.
            if(pageCount > (pager.getCurrentItem()+1))
                nextButton.setVisibility(View.VISIBLE);
            else
                nextButton.setVisibility(View.GONE);

            if(pager.getCurrentItem() == 0)
                prevButton.setVisibility(View.GONE);
            else
                prevButton.setVisibility(View.VISIBLE);

            // The click listeners are reassigned on every inflation. Each click moves one page
            // from the pager's current item with a smooth scroll.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(pager.getCurrentItem()+1, true);
                }
            });
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(pager.getCurrentItem()-1, true);
                }
            });

            // page images are numbered from 1
            currentImageUrl = ServerConfig.baseUrl+"/lebaran/" + ((position+1))+".jpg";

            // Position 0 loads 1.jpg and position 11 loads 12.jpg, both under the lebaran path of
            // ServerConfig.baseUrl.
            loadImage(currentImageUrl);
            container.addView(view);
            // Registered so destroyItem can find this view again by position.
            pager.setObjectForPosition(view, position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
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
     * Empties the title before loading. It then shows the loader when loading starts and hides it
     * when the load completes or fails.
     */
    private void loadImage(String path) {
        titleView.setText("");
        ImageLoader.getInstance().displayImage(path,bannerImage, BaseApplication.getImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                super.onLoadingComplete(imageUri, view, bitmap);
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                loader.setVisibility(View.VISIBLE);
            }
        });
    }
}
