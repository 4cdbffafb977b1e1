/*
 * Sets up the process-wide services once at startup: the image loader, the Picasso context and the
 * Facebook SDK. It then hands out a single lazily made Volley queue through a static instance.
 * Screens reach the queue through getInstance(), which holds this object only once onCreate has
 * run; before that it returns null. The three option builders are static and make a new options
 * object on each call, so callers may keep or change what they get.
 */
package com.prineria.mcity.temanggung;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.PicassoProvider;

/**
 * The application: one Volley queue for every screen's requests, and the Universal Image Loader
 * with the display options the screens use.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything started during the steps below can already reach the
        // instance.
        instance = this;
        // Must run before any displayImage call; Application.onCreate runs before any activity,
        // which keeps that order. Options given to displayImage override these defaults per call.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(getImageOptions())
                .build());
        // Picasso.get() takes its context from the provider of Picasso's own manifest, which no
        // manifest merger adds to this build: the app attaches it.
        new PicassoProvider().attachInfo(this, null);
        // the Facebook SDK's context (FacebookSdk.getApplicationContext())
        FacebookSdk.sdkInitialize(this);
    }

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Made on first use and then reused, so every request in the app shares one queue and its
        // cache.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag groups requests so that Volley's RequestQueue.cancelAll(tag) can drop them
        // together.
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /** Options for photos and banners: cached, with the placeholder while loading and on failure. */
    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_image)
                .showImageForEmptyUri(R.drawable.ic_default_image)
                .showImageOnFail(R.drawable.ic_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** Options for the magazine covers: as photos, scaled to the cover's view. */
    public static DisplayImageOptions getCoverImageOptions() {
        return new DisplayImageOptions.Builder()
                .cloneFrom(getImageOptions())
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Options for magazine pages: full colour, kept on disk but not in memory, as a reader holds
     * only the pages around the one shown.
     */
    public static DisplayImageOptions getPageImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_default_image)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
}
