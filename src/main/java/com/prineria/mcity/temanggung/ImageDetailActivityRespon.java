/*
 * Shows one zoomable image whose URL comes from the imgUrl extra, under a transparent toolbar with
 * a close icon. onCreate binds touchImage and progressBar before calling loadImage, which needs
 * both views. A spinner tracks the load. On pause the scale-down close animation is requested
 * unless AppUtils.skipAnimation is set.
 */
package com.prineria.mcity.temanggung;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.prineria.mcity.temanggung.utils.TouchImageView;

import unnamed.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailActivityRespon extends AppCompatActivity{

    Bundle extras;
    String imageUrl;
    ProgressBar progressBar;
    TouchImageView touchImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_detail_respon);
        if (!AppUtils.skipAnimation) {
            overridePendingTransition(R.anim.activity_open_scale, android.R.anim.fade_out);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white);

        touchImage = (TouchImageView)findViewById(R.id.imageTouch);
        progressBar = (ProgressBar) findViewById(R.id.progress_spinner);
        extras = getIntent().getExtras();
        if (extras != null)
        {
            // imageUrl stays null when the intent has no extras or no imgUrl entry, and loadImage
            // is still called with that value.
            imageUrl = extras.getString("imgUrl");
        }
        loadImage(imageUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The close icon acts as back. Every other item is also reported as handled, without
        // reaching the base class.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return true;
    }

    /**
     * The spinner is shown when loading starts and hidden whether the load completes or fails.
     */
    private void loadImage(String url) {
        ImageLoader.getInstance().displayImage(url, touchImage, BaseApplication.getImageOptions(), new SimpleImageLoadingListener() {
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

    @Override
    public void onPause() {
        super.onPause();

        // Requested in onPause so it applies to the transition away from this screen, pairing with
        // the open animation set in onCreate.
        if (!AppUtils.skipAnimation) {
            overridePendingTransition(R.anim.activity_close_scale, android.R.anim.fade_out);
        }
    }
}
