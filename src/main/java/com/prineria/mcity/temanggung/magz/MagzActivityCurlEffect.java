/*
 * Presents magazine pages with a page-curl animation. onCreate reads the gallery id and configures
 * the CurlView with a bitmap provider, a size observer and page 0. CurlResponseListener later
 * stores the magazines on this activity and calls loadPages. The provider draws each page bitmap
 * on demand, centring the page image on white inside a grey frame.
 */
package com.prineria.mcity.temanggung.magz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.prineria.mcity.temanggung.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.VenueContact;

import xcod.dev.mcitylibs.pagecurl.CurlView;

public class MagzActivityCurlEffect extends Activity {
    private CurlView curlView;
    List<VenueContact> magazines;
    int currentPage;
    /**
     * Package-visible so CurlResponseListener can dismiss it; a back press cannot cancel it.
     */
    ProgressDialog progressDialog;
    Bundle extras;
    String galleryId;

    List<Drawable> pageDrawables = new ArrayList<Drawable>();
    ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_magz_curl);

        extras = getIntent().getExtras();
        if (extras != null) {
            galleryId = extras.getString("idGal");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        currentPage = 0;

        curlView = (CurlView) findViewById(R.id.magz);
        curlView.setBitmapProvider(new BitmapProvider());
        curlView.setSizeChangedObserver(new SizeChangedObserver());
        curlView.setCurrentIndex(currentPage);
        curlView.setEnableTouchPressure(true);
        curlView.set2PagesLandscape(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        curlView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        curlView.onResume();
    }

    /**
     * Requires at least three magazines, reading indexes 0 to 2; fewer throws
     * IndexOutOfBoundsException. loadImageSync blocks the calling thread until each image is
     * fetched and decoded.
     */
    final void loadPages(List<VenueContact> magazines) {
        for (int i=0; i<3; i++) {
            AppUtils.logDebug("Init Bitmap", magazines.get(i).getPageUrl());
            Bitmap myBitmap = imageLoader.loadImageSync(magazines.get(i).getPageUrl());
            BitmapDrawable d = new BitmapDrawable(getResources(), myBitmap);
            pageDrawables.add(d);

            // The curl view settings are re-applied with a fresh provider and observer on each
            // pass.
            curlView.setBitmapProvider(new BitmapProvider());
            curlView.setSizeChangedObserver(new SizeChangedObserver());
            curlView.setCurrentIndex(currentPage);
            curlView.setBackgroundColor(0xFFD61F27);
            curlView.setEnableTouchPressure(true);
            curlView.set2PagesLandscape(false);
        }
    }

    /**
     * Bitmap provider.
     */
    class BitmapProvider implements CurlView.BitmapProvider {
        private int[] pageResIds = {};

        private BitmapProvider() {}

        @Override
        public Bitmap getBitmap(int width, int height, int index) {

            Bitmap childBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            childBitmap.eraseColor(Color.WHITE);
            // Render the page content to the bitmap.
            Canvas canvas = new Canvas(childBitmap);
            // index must be a valid position in pageResIds, the array whose length getBitmapCount
            // reports.
            Drawable d = ContextCompat.getDrawable(MagzActivityCurlEffect.this, pageResIds[index]);
            Rect r = new Rect(7, 7, width - 7, height - 7);

			// Fits the drawable inside the 7-pixel inset with a 3-pixel frame, keeping its aspect
			// ratio: for a 400x600 bitmap and a 200x400 drawable, r is 386x586, w starts at 380
			// and h would be 760, so h is capped at 580 and w becomes 290.
			int w = r.width() - 6;
			int h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			if (h > r.height() - 6) {
				h = r.height() - 6;
				w = h * d.getIntrinsicWidth() / d.getIntrinsicHeight();
			}
			// Centres the framed box; in the example, left becomes 52 and right 348, while top
			// stays 7 and bottom becomes 593.
			r.left += ((r.width() - w) / 2) - 3;
			r.right = r.left + w + 3 + 3;
			r.top += ((r.height() - h) / 2) - 3;
			r.bottom = r.top + h + 3 + 3;

            Paint p = new Paint();
            p.setColor(0xFFC0C0C0);
            canvas.drawRect(r, p);
			// The grey rectangle above is the frame; shrinking it by 3 on each side gives drawable
			// bounds of 55,10 to 345,590, exactly 290x580.
			r.left += 3;
			r.right -= 3;
		    r.top += 3;
			r.bottom -= 3;

            d.setBounds(r);
            d.draw(canvas);

            return childBitmap;
        }

        @Override
        public int getBitmapCount() {
            return pageResIds.length;
        }
    }

    /**
     * CurlView size changed observer.
     */
    class SizeChangedObserver implements CurlView.SizeChangedObserver {
        private SizeChangedObserver() {}

        @Override
        public void onSizeChanged(int width, int height) {
            // A view wider than tall selects view mode 2; anything else, including a square,
            // selects mode 1, with the same margins either way.
            if (width > height) {
                curlView.setViewMode(2);
                curlView.setMargins(.02f, .02f, .02f, .02f);
            } else {
                curlView.setViewMode(1);
                curlView.setMargins(.02f, .02f, .02f, .02f);
            }
        }
    }
}
