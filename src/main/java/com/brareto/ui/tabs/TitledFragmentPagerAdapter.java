/*
 * Pages a list of (title, fragment) pairs: position i shows the fragment and title of pair i. The
 * list is kept by reference, not copied.
 */
package com.brareto.ui.tabs;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> titledFragments;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Pair<String, Fragment>> titledFragments) {
        // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page
        // on screen is resumed.
        super(fm, 1);
        this.titledFragments = titledFragments;
    }

    @Override
    public int getCount() {
        return titledFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return titledFragments.get(position).second;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titledFragments.get(position).first;
    }
}
