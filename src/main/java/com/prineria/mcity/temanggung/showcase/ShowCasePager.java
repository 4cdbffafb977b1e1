/*
 * Shows a swipeable intro made of ShowcaseFragment pages, with a circle indicator bound to the
 * same ViewPager. The inner adapter takes both its page count and each page's title from
 * pageTitles, so adding a title adds a page.
 */
package com.prineria.mcity.temanggung.showcase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.prineria.mcity.temanggung.R;
import com.viewpagerindicator.CirclePageIndicator;

import com.viewpagerindicator.PageIndicator;
import unnamed.ShowcaseFragment;

public class ShowCasePager extends FragmentActivity {

    /**
     * The array order sets the page order, and each string is passed to
     * ShowcaseFragment.newInstance as well as used as the page title.
     */
    private static final String[] pageTitles = {"Welcome","Deskripsi","360","Finish"};

    ShowCaseAdapter pagerAdapter;
    ViewPager viewPager;
    PageIndicator pageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pager_showcase);

        pagerAdapter = new ShowCaseAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // Must come after setAdapter, because the indicator reads its page count from the pager's
        // adapter.
        pageIndicator.setViewPager(viewPager);
    }

    class ShowCaseAdapter extends FragmentPagerAdapter{

        private int pageCount = pageTitles.length;

        public ShowCaseAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position is always below pageCount, so the modulo leaves it unchanged, e.g. 2 % 4 =
            // 2.
            return ShowcaseFragment.newInstance(pageTitles[position % pageTitles.length]);
        }

        @Override
        public int getCount() { return pageCount;}

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position % pageTitles.length];
        }
    }

}
