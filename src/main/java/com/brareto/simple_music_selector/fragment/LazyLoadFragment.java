/*
 * Runs the subclass's loadData only once per fragment instance, on its first onResume, so page
 * data is fetched when the page is first resumed.
 */
package com.brareto.simple_music_selector.fragment;

import androidx.fragment.app.Fragment;

/**
 * 懒加载fragment
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean loaded;

    /**
     * 加载页面数据
     */
    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            return;
        }
        loaded = true;
        loadData();
    }
}
