/*
 * Answers the binding runtime's two lookups for this module: layout id to binding, and tag to
 * layout id. Both lookups use the tag form layout/<name>_0, so getLayoutId's switch and layoutName
 * must list the same three layouts. collectDependencies adds the base adapters mapper so the
 * runtime consults it too.
 */
package com.brareto.engine.avu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.engine.avu.binding.DebugLayoutBindingImpl;
import com.brareto.engine.avu.binding.DebugMenuBindingImpl;
import com.brareto.engine.avu.binding.DebugMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the engine.avu module, chained by the modules that depend on it. It binds the three
 * debug-tool layouts; a known layout whose root tag differs is rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Ids of other modules give null, not an error, so the caller can go on to other mappers.
        String name = layoutName(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root carries no tag is an error rather than a miss.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only the _0 form passes; for example, layout avu_engine_debug_menu_layout needs the root
        // tag layout/avu_engine_debug_menu_layout_0, and anything else throws.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.avu_engine_debug_layout) {
            return new DebugLayoutBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.avu_engine_debug_menu_layout) {
            return new DebugMenuBindingImpl(bindingComponent, view);
        }
        // Reached only for avu_engine_debug_menu_item_layout, since layoutName has returned null
        // for every id outside the three.
        return new DebugMenuItemBindingImpl(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Always null: none of the three layouts is bound from several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same as an unknown tag.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/avu_engine_debug_layout_0":
                return R.layout.avu_engine_debug_layout;
            case "layout/avu_engine_debug_menu_layout_0":
                return R.layout.avu_engine_debug_menu_layout;
            case "layout/avu_engine_debug_menu_item_layout_0":
                return R.layout.avu_engine_debug_menu_item_layout;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, _all; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    /**
     * Reverse of getLayoutId's switch; getDataBinder builds the expected tag from its result.
     */
    private static String layoutName(int layoutId) {
        if (layoutId == R.layout.avu_engine_debug_layout) {
            return "avu_engine_debug_layout";
        } else if (layoutId == R.layout.avu_engine_debug_menu_layout) {
            return "avu_engine_debug_menu_layout";
        } else if (layoutId == R.layout.avu_engine_debug_menu_item_layout) {
            return "avu_engine_debug_menu_item_layout";
        }
        return null;
    }
}
