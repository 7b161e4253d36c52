/*
 * Calls onFirstResume from the first onResume of each instance; the initialized flag makes every
 * later resume skip it.
 */
package com.brareto.mattingallthing.ui;

import androidx.fragment.app.Fragment;

public abstract class LazyInitFragment extends Fragment {

    private boolean initialized;

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            onFirstResume();
        }
    }

    protected abstract void onFirstResume();
}
