/*
 * Shows a single page in a ViewPager whose adapter builds a CategoryFragment for the "category"
 * extra, passed to it as text.
 */
package com.prineria.mcity.temanggung.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.prineria.mcity.temanggung.R;

import unnamed.CategoryFragment;

/**
 * The places of one category, the extra "category" (its id), as CategoryFragment shows them; the
 * fragment reads the user's position ("lat", "lng") from this screen's intent. Titled with the
 * extra "nama" where the caller gives one.
 */
public class CategoryPager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_pager);
        // Defaults to 0 when the extra is missing; it is final so that the anonymous adapter can
        // capture it.
        final int category = getIntent().getIntExtra("category", 0);
        if (getIntent().hasExtra("nama")) {
            setTitle(getIntent().getStringExtra("nama"));
        }
        ViewPager pager = findViewById(R.id.pager);
        // With a count of 1 only position 0 exists, and FragmentPagerAdapter reuses an existing
        // fragment for that position rather than calling getItem again.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CategoryFragment.newInstance(String.valueOf(category));
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }
}
