/*
 * Base binding for a search screen. It exposes eleven views, including a text field, image
 * buttons, tabs, a pager and a list, as public final fields. A subclass finds the views in the
 * inflated tree and passes them to the constructor, which forwards the component, root and local
 * field count to ViewDataBinding and then stores each view.
 */
package com.brareto.animation_video.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView advertise;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView close;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final RelativeLayout llAll;
    @NonNull
    public final RelativeLayout llMine;
    @NonNull
    public final RecyclerView search;
    @NonNull
    public final ImageView submit;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters are in alphabetical order of field name, not layout order, so a subclass must
     * reorder the views it finds to match.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView advertise
        , ImageView back
        , ImageView close
        , EditText etSearch
        , RelativeLayout llAll
        , RelativeLayout llMine
        , RecyclerView search
        , ImageView submit
        , TabLayout tabLayout
        , TextView title
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advertise = advertise;
        this.back = back;
        this.close = close;
        this.etSearch = etSearch;
        this.llAll = llAll;
        this.llMine = llMine;
        this.search = search;
        this.submit = submit;
        this.tabLayout = tabLayout;
        this.title = title;
        this.viewPager = viewPager;
    }
}
