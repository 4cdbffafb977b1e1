/*
 * Shows one magazine's pages in a swipeable pager with a stack transition. onCreate takes the
 * gallery id from the intent, copies each page's id from the repository rows into pageIds, and
 * installs the adapter. For each position, the adapter inflates a page view, looks up that page's
 * row by id, and loads its image into a zoomable view while a spinner shows progress. The
 * pageImage and pageLoader fields are shared by the adapter and loadPageImage, so they must be set
 * immediately before each load.
 */
package com.prineria.mcity.temanggung.magz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.prineria.mcity.temanggung.BaseApplication;
import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.TouchImageView;

import java.util.ArrayList;

import unnamed.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import unnamed.MagazineRepository;
import xcod.dev.mcitylibs.jazzypager.OutlineContainer;

import xcod.dev.mcitylibs.jazzypager.JazzyViewPager;

public class MagzActivityJazzy extends Activity {
    private MagazineRepository repository;

    private JazzyViewPager pager;
    private ArrayList<String> pageIds;
    private TouchImageView pageImage;
    private ProgressBar pageLoader;

    private Bundle extras;
    private String galleryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pager_magazine);
        extras = getIntent().getExtras();
        if (extras != null) {
            galleryId = extras.getString("idGal");
        }
        pageIds = new ArrayList<String>();

        repository = new MagazineRepository(this);

        // Ids are collected before the adapter is installed, because instantiateItem indexes
        // pageIds by pager position.
        collectPageIds(repository.getPages(galleryId));

        setTransition(JazzyViewPager.TransitionEffect.Stack);
    }

    /**
     * Takes column 0 of each repository row as the page id, keeping row order; an empty result
     * leaves pageIds empty.
     */
    private void collectPageIds(ArrayList<ArrayList<Object>> magazines) {
        for (int i=0; i<magazines.size(); i++) {
            ArrayList<Object> magazine = magazines.get(i);
            AppUtils.logDebug("initID", magazine.get(0).toString());
            pageIds.add(magazine.get(0).toString());
        }
    }

    private void setTransition(JazzyViewPager.TransitionEffect style) {
        pager = (JazzyViewPager) findViewById(R.id.jazzy_pager_magazine);
        pager.setTransitionEffect(style);
        pager.setAdapter(new JazzyPagerAdapter());
    }

    /**
     * Uses only the first row of the lookup and takes column 2 as the image address; an empty
     * lookup throws IndexOutOfBoundsException.
     */
    private void loadPageImage(ArrayList<ArrayList<Object>> magazines) {
        ArrayList<Object> magazine = magazines.get(0);
        // this page's own spinner: the field moves on to the next page the pager makes
        final ProgressBar pageLoader = this.pageLoader;
        // pageImage is read at call time, so the image goes into the view that instantiateItem has
        // just assigned.
        ImageLoader.getInstance().displayImage(magazine.get(2).toString(), pageImage, BaseApplication.getPageImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                pageLoader.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                pageLoader.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                pageLoader.setVisibility(View.VISIBLE);
            }

        });
    }

    class JazzyPagerAdapter extends PagerAdapter {

        private JazzyPagerAdapter() {}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.activity_magz_sober, container, false);

            // Overwrites the shared fields with this page's views; loadPageImage, called below,
            // reads them.
            pageImage = (TouchImageView) view.findViewById(R.id.imgMagz);
            pageLoader = (ProgressBar) view.findViewById(R.id.loaderMagz);

            String pageId = pageIds.get(position);
            ArrayList<ArrayList<Object>> magazines = repository.getPage(pageId);
            loadPageImage(magazines);

            container.addView(view);
            // Registers the view for this position so destroyItem can find it again through
            // findViewFromObject.
            pager.setObjectForPosition(view, position);
            return view;
        }

        @Override
        public int getCount() {
            // The count comes from the repository rather than from pageIds, so both must agree for
            // positions to stay in range.
            return repository.getPageCount(galleryId);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pager.findViewFromObject(position));
            // Each removal empties the whole in-memory image cache, not just this page's image.
            ImageLoader.getInstance().clearMemoryCache();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager may wrap a page in an OutlineContainer; the page view is then its first
            // child, which is what instantiateItem returned.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }
    }
}
