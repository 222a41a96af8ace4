/*
 * Serves a fixed list of fragments as ViewPager pages, one page per entry in list order; page
 * titles are not supplied.
 */
package com.gallalio.simple.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PSimTextFragmentAdapter extends FragmentPagerAdapter {

     /**
      * Holds the caller's list itself, so changes the caller makes to it are seen here.
      */
     List<Fragment> fragments;

    public PSimTextFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
