/*
 * A dialog fragment whose content view is inflated from the layout id a subclass returns.
 */
package com.brareto.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog fragment showing the layout of getLayoutId().
 */
public abstract class LayoutDialogFragment extends AppDialogFragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment places the returned view itself; it must not
        // be attached here.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
