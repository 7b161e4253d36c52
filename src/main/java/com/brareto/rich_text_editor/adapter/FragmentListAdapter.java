/*
 * Serves a caller-built list of fragments to a ViewPager, one page per element in list order.
 * Because it extends FragmentStatePagerAdapter, fragments for off-screen pages can be destroyed,
 * with only their saved state kept.
 */
package com.brareto.rich_text_editor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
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
