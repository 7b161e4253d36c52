/*
 * Adds data binding on top of LayoutDialogFragment: the layout id is resolved from the subclass
 * type through LayoutResolver, and the view the parent creates is bound to T.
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

public abstract class LayoutBindingDialogFragment<T extends ViewDataBinding> extends LayoutDialogFragment {

    protected T binding;

    @Override
    public int getLayoutId() {
        Resources resources = getResources();
        String pkName = AppContextHolder.getApp().getPackageName();
        Class clazz = getClass();
        return LayoutResolver.getLayoutIdFor(resources, pkName, clazz);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the binding's root rather than the parent's view, and returns null when the
        // parent gave no view or bind yields null, leaving the fragment without a view.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            binding =  DataBindingUtil.bind(contentView);
            if (binding != null) {
                return binding.getRoot();
            }
        }
        return null;
    }
}
