/*
 * Feeds a pager a fixed list of fragments, one per page, with titles taken from a parallel string
 * array.
 */
package com.lanravan.morelanguage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PHFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments; // 每个Fragment对应一个Page
    private String[] indicators;

    public PHFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments ,String[] indicators) {
        super(fm);
        // A null list becomes an empty one, so the other methods never touch null; a list that is
        // passed in is kept as given, not copied.
        this.fragments = null == fragments ? new ArrayList<Fragment>() : fragments;
        this.indicators=indicators;
    }

    public boolean isEmpty() {
        return fragments.isEmpty();
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty() ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // indicators must hold at least getCount() titles, since position is used as the index
        // directly.
        return indicators[position];
    }

}
