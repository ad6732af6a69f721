/*
 * Feeds a pager from a list of fragments, returning the list's own instance for each position and
 * sizing the pager to the list.
 */
package test.jimei.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order.
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public FragmentVPAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return list == null ? 0 : list.size();
    }
}
