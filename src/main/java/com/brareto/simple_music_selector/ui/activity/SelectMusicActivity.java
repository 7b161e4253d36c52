/*
 * Hosts three tabbed pages in a ViewPager and returns the user's pick to the caller. The activity
 * passes itself to the pages as SelectCallback and PathCallback. onPathChosen stores a path under
 * "lrc" in a shared result Intent. onSelected adds the name and file path to that same Intent,
 * sets RESULT_OK and finishes. Because both write into one lazily created Intent, an lrc path
 * chosen before onSelected travels with the result. Selecting a tab only records a stats event for
 * that position.
 */
package com.brareto.simple_music_selector.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.binding.TabPagerBaseBinding;
import com.brareto.simple_music_selector.fragment.LocalMusicFragment2;
import com.brareto.simple_music_selector.fragment.MusicTagIconFragment;
import com.brareto.simple_music_selector.fragment.VideoExtractFragment;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.MusicPageStats;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐Activity，包含三个tab，分别为“音乐库”、“本地音乐”、“视频提取”
 */
public class SelectMusicActivity extends AppCompatActivity implements MusicSelectorDialog.SelectCallback, MusicSelectorDialog.PathCallback {
    private TabPagerBaseBinding binding;
    /**
     * Created by whichever of onPathChosen or onSelected runs first, and shared by both so that
     * their extras end up in one result.
     */
    Intent resultIntent;

    private void onBackClick(View v){
        finish();
    }

    private void initView() {
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        // The order pages are added here fixes the tab positions that the stats switch below
        // relies on.
        fragments.add(Pair.create("音乐库", MusicTagIconFragment.newInstance(this, this)));
        fragments.add(Pair.create("本地音乐", LocalMusicFragment2.newInstance(this)));
        fragments.add(Pair.create("视频提取", VideoExtractFragment.newInstance(this)));

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not
        // recreate them.
        binding.viewPager.setOffscreenPageLimit(3);

        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Positions 0, 1 and 2 match the pages in the order they were added. Reordering
                // the list means updating these cases as well.
                switch (tab.getPosition()) {
                    case 0:
                        Stats.create(MusicPageStats.class).clickTagRecommend();
                        break;
                    case 1:
                        Stats.create(MusicPageStats.class).clickTagLocal();
                        break;
                    case 2:
                        Stats.create(MusicPageStats.class).clickTagVideo();
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        binding.close.setOnClickListener(this::onBackClick);

    }

    @Override
    public void onSelected(String name, String filePath) {
        // Reuses the Intent if onPathChosen created it first, so the "lrc" extra is kept in the
        // result.
        if(resultIntent == null){
            resultIntent =new Intent();
        }
        resultIntent.putExtra("name", name);
        resultIntent.putExtra("filePath", filePath);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        binding = DataBindingUtil.setContentView(this, R.layout.music_selector_act_select_music);
        initView();
    }

    @Override
    public void onPathChosen(String path) {
        if(resultIntent == null){
            resultIntent =new Intent();
        }
        // Only stores the path; nothing is sent back until onSelected sets the result and
        // finishes.
        resultIntent.putExtra("lrc", path);
    }
}
