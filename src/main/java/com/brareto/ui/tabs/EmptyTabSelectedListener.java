package com.brareto.ui.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * b and c are no-ops. Being abstract, subclasses supply the rest of TabLayout.d_2.
 */
public abstract class EmptyTabSelectedListener implements TabLayout.d_2 {
    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }
}
