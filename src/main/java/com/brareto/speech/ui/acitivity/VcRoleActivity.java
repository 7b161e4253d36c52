/*
 * Lets the user pick a voice role from categories fetched from the server, with one tab and page
 * per category. Each page's fragment gets returnRole, which sends the picked role back as the
 * "role" extra with RESULT_OK. As a PathListener it toggles sample playback through the shared
 * AudioPlayer, which is paused in onPause and stopped in onDestroy.
 */
package com.brareto.speech.ui.acitivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.speech.R;
import com.brareto.speech.audiomix.PathListener;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.databinding.TabPagerBinding;
import com.brareto.speech.multivoice.VoiceRoleFragment2;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.net.ApiCombine;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VcRoleActivity extends AppCompatActivity implements PathListener {

    private TabPagerBinding binding;
    /**
     * Tab titles paired with their fragments; the list is reused and cleared when tabs are
     * rebuilt.
     */
    private List<Pair<String, Fragment>> pages;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Path of the last sample played, used to tell a repeat tap from a new sample.
     */
    private String currentPath;

    private void onBackClick(View view) {
        finish();
    }

    private void returnRole(VoiceRole voiceRole) {
        Intent intent = new Intent();
        intent.putExtra("role", voiceRole);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateTabStyle(XTabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(R.id.tv_item_home_topic_tag);
            // Selected tabs get 15dp bold text at full opacity, others 13dp normal text at 0.95.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelected ? 15 : 13);
            textView.setAlpha(isSelected ? 1f : 0.95f);
            textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setSelected(isSelected);
        }
    }

    private void setupTabs(List<VoiceSortType> sortTypes) {
        if (pages == null) {
            pages = new ArrayList<>();
        } else {
            pages.clear();
        }

        for (VoiceSortType sortType : sortTypes) {
            VoiceRoleFragment2 fragment = VoiceRoleFragment2.newInstance(sortType,
                    VcRoleActivity.this::returnRole);
            pages.add(new Pair(sortType.getName(), fragment));
        }

        // Up to five tabs keep the layout's default mode; six or more scroll.
        if (sortTypes.size() > 5) {
            binding.tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), pages);
        binding.viewPager.setAdapter(pagerAdapter);
        // 缓存全部页面
        binding.viewPager.setOffscreenPageLimit(sortTypes.size());
        // This creates the tabs from the adapter titles, and the loop below gives each one a
        // custom view.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < sortTypes.size(); i++) {
            XTabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            VoiceSortType tabConfig = sortTypes.get(i);
            if (tab == null || tabConfig == null) {
                continue;
            }
            tab.setText(tabConfig.getName());
            tab.setCustomView(createTabView(tabConfig.getName()));
            if (null != tab.getCustomView()) {
                // The tag holds the tab's position.
                tab.getCustomView().setTag(i);
            }
            if (i == 0) {
                if (tab.getCustomView() != null) {
                    // Styled by hand because the listener that styles tabs is added only after
                    // this loop, so select() here does not trigger it.
                    tab.getCustomView().setSelected(true);
                    updateTabStyle(tab, true);
                }
                tab.select();
            }
        }

        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab != null) {
                    updateTabStyle(tab, true);
                }
            }
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab != null) {
                    updateTabStyle(tab, false);
                }
            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    private void initData() {
        binding.iconImage.setOnClickListener(this::onBackClick);
        // Defaults to 0 when the caller passes no type, and is passed through to the role-types
        // request.
        int type = getIntent().getIntExtra("type", 0);

        ApiCombine.create(getLifecycle())
                .getVoiceRoleTypes("1", 1, 100, type)
                .subscribe(new MainDataSubscriber<List<VoiceSortType>>() {
                    @Override
                    protected void onResult(List<VoiceSortType> data) {
                        // A null list leaves the screen without tabs.
                        if (data != null) {
                            setupTabs(data);
                        }
                    }
                });
    }

    public View createTabView(String tabName) {
        // Inflated with no parent, so layout parameters on the item's root view are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.ts_item_vc_role_tag_selector, null);
        TextView tvName = view.findViewById(R.id.tv_item_home_topic_tag);
        tvName.setText(tabName);
        return view;
    }

    @Override
    public void onResult(String path) {
        // For the same path, pause if playing, otherwise resume, and if resume returns false play
        // the file again; a different path starts a fresh play.
        if (currentPath != null && currentPath.equals(path)) {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
            } else {
                if (!AudioPlayer.getInstance().resume()) {
                    AudioPlayer.getInstance().play(path);
                }
            }
        } else {
            AudioPlayer.getInstance().play(path);
        }
        // Updated on every call, so the next tap is compared with this sample.
        currentPath = path;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ts_activity_vc_select_role);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player so no sample keeps playing after the screen closes.
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().pause();
    }
}
