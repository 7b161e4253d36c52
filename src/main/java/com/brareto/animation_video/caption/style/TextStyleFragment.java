/*
 * Builds a tabbed pager of style editors that share one target and hides the soft keyboard
 * whenever a tab is selected. newInstance stores the target, and initContent triggers initView.
 * initView creates one child fragment per tab and hands the list to the pager adapter. getTabs
 * exposes that same list to callers.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.brareto.animation_video.binding.AnimVideoFontStyleBindingBase;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.ClipTiming;
import com.brareto.animation_video.editor.contract.EffectSettings;
import com.brareto.animation_video.editor.contract.FlagSettings;
import com.brareto.animation_video.editor.contract.IntSettings;
import com.brareto.animation_video.editor.contract.ShapeStyle;
import com.brareto.animation_video.editor.contract.SpeedSettings;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts six style tabs that all edit the same target object; isChecked reads the toggle
 * inside includedEffectAll.
 */
public class TextStyleFragment extends LazyLoadFragment implements IsCheckedProvider {

    private AnimVideoFontStyleBindingBase binding;
    /**
     * Held as a plain Object and set outside the arguments bundle; it is null after system
     * recreation, and in that case initView creates no tabs.
     */
    private Object target;
    /**
     * Filled by initView and returned directly by getTabs, so it is empty until initContent has
     * run.
     */
    private List<Pair<String, Fragment>> tabs = new ArrayList<>();

    public static TextStyleFragment newInstance(Object target) {
        Bundle bundle = new Bundle();
        TextStyleFragment fragment = new TextStyleFragment();
        fragment.target = target;
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        if (target == null) {
            return;
        }
        // Each cast needs target to implement that interface; an object missing any of the six
        // throws ClassCastException here while the tabs are being built.
        tabs.add(Pair.create("颜色", OutlineColorFragment.newInstance((ShapeStyle) target)));
        tabs.add(Pair.create("描边", ShadowStyleFragment.newInstance((EffectSettings) target)));
        tabs.add(Pair.create("背景", TextBackgroundFragment.newInstance((ClipTiming) target)));
        tabs.add(Pair.create("投影", AnimationTypeFragment.newInstance((IntSettings) target)));
        tabs.add(Pair.create("字间距", AnimationDurationFragment.newInstance((SpeedSettings) target)));
        tabs.add(Pair.create("对齐", AlignmentFragment.newInstance((FlagSettings) target)));
        // The offscreen limit equals the tab count, so every tab's fragment stays alive once
        // created instead of being torn down when scrolled away.
        binding.viewPager.setOffscreenPageLimit(tabs.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), tabs));
        // Links the tab strip to the pager so the tab labels come from the pager adapter's page
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // hide the soft keyboard when switching tabs
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean isChecked() {
        // Relies on the binding set in onCreateView, so it must not be called before the view
        // exists.
        return binding.includedEffectAll.toggle.isChecked();
    }

    @Override
    protected void initContent() {
        initView();
    }

    public List<Pair<String, Fragment>> getTabs() {
        return tabs;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AnimVideoFontStyleBindingBase.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        target = null;
    }
}
