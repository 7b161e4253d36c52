package com.brareto.animation_video.fragment;

import androidx.fragment.app.Fragment;

/**
 * Runs initContent once, on the first onResume, so setup waits until the fragment is shown and is
 * not repeated on later resumes.
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean initialized;

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            initContent();
        }
    }

    protected abstract void initContent();
}
