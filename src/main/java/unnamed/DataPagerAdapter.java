/*
 * Builds a new fragment for a CategoryGroup each time getItem is asked. As a
 * FragmentStatePagerAdapter, it destroys pages out of view and keeps only their saved state.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One page a category of the map's panel: the category's datasets ({@link FragmentFactory}).
 */
public class DataPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<CategoryGroup> groups;

    public DataPagerAdapter(FragmentManager fm, ArrayList<CategoryGroup> groups) {
        super(fm);
        // The list is kept by reference. Its size and order must stay fixed while the pager shows
        // it, since nothing here notifies the pager of changes.
        this.groups = groups;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.newInstance(groups.get(position));
    }

    @Override
    public int getCount() {
        return groups.size();
    }
}
