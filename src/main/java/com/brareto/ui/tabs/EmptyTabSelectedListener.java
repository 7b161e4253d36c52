package com.brareto.ui.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * onTabUnselected and onTabReselected are no-ops. Being abstract, subclasses supply onTabSelected.
 */
public abstract class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
