/*
 * Adds data binding to the sliding panel: the layout id is resolved from the subclass type through
 * LayoutResolver, and the inflated content view is bound to T.
 */
package com.brareto.ui.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.brareto.ui.helper.LayoutResolver;
import com.brareto.utils_standard.util.AppContextHolder;

public abstract class BindingDialogFragment<T extends ViewDataBinding> extends BaseDialogFragment {

    protected T binding;

    @Override
    protected int getLayoutId() {
        Resources resources = getResources();
        String packName = AppContextHolder.getApp().getPackageName();
        Class clazz = getClass();
        return LayoutResolver.getLayoutIdFor(resources, packName, clazz);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // binding is assigned only after the base class inflates mView, so it is null before this
        // returns but ready for bindView, which runs later in onViewCreated.
        View bindingView = super.onCreateView(inflater, container, savedInstanceState);
        if (mView != null) {
            binding = DataBindingUtil.bind(mView);
        }
        return bindingView;
    }
}
