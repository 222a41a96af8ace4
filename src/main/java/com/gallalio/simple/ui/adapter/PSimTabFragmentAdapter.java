/*
 * Supplies fragments to a ViewPager from two parallel lists. The category list sets the page count
 * and the tab titles, and the fragment at the same index is the page shown.
 */
package com.gallalio.simple.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gallalio.simple.model.entity.PSimLiveCategory;

import java.util.ArrayList;
import java.util.List;

public class PSimTabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private ArrayList<PSimLiveCategory> mTitles;

    public PSimTabFragmentAdapter(List<Fragment> fragments, ArrayList<PSimLiveCategory> titles, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment list must hold at least as many
        // entries, or getItem throws for the extra positions.
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getTitle();
    }

}
