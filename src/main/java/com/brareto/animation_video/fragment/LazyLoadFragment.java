package com.brareto.animation_video.fragment;

import androidx.fragment.app.Fragment;

/**
 * Runs initContent once per view, on the first onResume after it is created, so setup waits until
 * the fragment is shown and is not repeated on later resumes.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
    }

    protected abstract void initContent();
}
