/*
 * Tab page holding three child effect fragments (shadow, emboss, inner glow) in a view pager
 * linked to a tab layout. The fragments are created fresh in initData, and their titles are
 * matched to them by list position. onCreateView inflates the layout and sets the binding that
 * initData uses.
 */
package com.brareto.rich_text_editor.fonts.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.TitledFragmentAdapter;
import com.brareto.rich_text_editor.binding.TabPagerBinding;
import com.brareto.rich_text_editor.fragment.base.BaseFragment2;
import com.brareto.rich_text_editor.fragment.style.EmbossFragment;
import com.brareto.rich_text_editor.fragment.style.InnerLightFragment;
import com.brareto.rich_text_editor.fragment.style.ShadowFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextEffectFragment extends BaseFragment2 {


    private TitledFragmentAdapter adapter;
    private TabPagerBinding binding;

    public static TextEffectFragment newInstance(){
        return new TextEffectFragment();
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShadowFragment.newInstance());
        fragments.add(EmbossFragment.newInstance());
        fragments.add(InnerLightFragment.newInstance());
        // The child fragment manager scopes the pages to this fragment, and the title list must
        // keep the same order and length as the fragments.
        adapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList("阴影", "浮雕", "内发光"));
        binding.viewPager.setScanScroll(false);
        binding.viewPager.setAdapter(adapter);
        // Tabs take their labels from the adapter's titles and stay in step with the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is assigned here, and initData reads its pager and tabs.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.rich_text_fragment_txt_set_more, container, false);
        return binding.getRoot();
    }
}
