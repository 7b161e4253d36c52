/*
 * A data-binding mapper that registers no layouts of its own and passes lookups on to the
 * baseAdapters mapper returned by collectDependencies. Its tables are empty or almost empty, so
 * neither getDataBinder here ever returns a binding.
 */
package com.brareto.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns 0 for every layoutId and the tag checks below never run.
     */
    private static final SparseIntArray EMPTY_FLAGS = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (EMPTY_FLAGS.get(layoutId) > 0) {
            // can not have tag of 0
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // Returns null when there are no views or the layout has no flag, which with EMPTY_FLAGS
        // empty covers every call.
        if(view == null || view.length == 0 || EMPTY_FLAGS.get(layoutId) <= 0) {
            return null;
        }
        // can not have tag of 0
        final Object tag = view[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // No tags are registered, so every lookup yields 0.
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int bri) {
        // Only id 0 maps to "_all"; SparseArray.get returns null for any other id.
        return BrIds.brNames.get(bri);
    }


    private static class LayoutIds {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }


    private static class BrIds {
        static final SparseArray<String> brNames = new SparseArray<String>(1);

        static {
            brNames.put(0, "_all");
        }
    }
}
