/*
 * Pager adapter that pairs caller-supplied fragments with titles by index.
 */
package com.brareto.rich_text_editor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    /**
     * titles needs at least as many entries as fragments, because getPageTitle indexes it by page
     * position.
     */
    public TitledFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the current page's fragment reaches RESUMED, and the others stop
        // at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    private List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list fails here with a clear message instead of an index error from List.get.
        if (fragments == null || fragments.size() == 0) {
            throw new IllegalStateException("fragments is null or empty");
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
