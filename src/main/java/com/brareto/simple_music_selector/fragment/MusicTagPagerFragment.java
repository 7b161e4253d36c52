/*
 * Fetches the music tag list once the view is created and builds a pager with one
 * MusicListFragment per tag, using text tab titles taken from the tag names. The selection
 * callback is handed to every page, and the tabs appear only after the tag request returns.
 * Offscreen pages are kept for all tags.
 */
package com.brareto.simple_music_selector.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.binding.OnlineMusicPagerBaseBinding;
import com.brareto.simple_music_selector.model.ResponseMusicTag;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线音乐标签分页
 */
public class MusicTagPagerFragment extends Fragment {
    private OnlineMusicPagerBaseBinding binding;
    private MusicSelectorDialog.SelectCallback listener;

    /**
     * The callback lives only in a field, so a re-created instance passes a null callback to its
     * pages.
     */
    public static MusicTagPagerFragment newInstance(MusicSelectorDialog.SelectCallback listener) {
        MusicTagPagerFragment fragment = new MusicTagPagerFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Skips setup when the response arrives after the fragment has been detached or while it is
     * being removed, because the binding and child manager are then no longer usable.
     */
    private void setupTags(List<ResponseMusicTag> tags) {
        if (isDetached() || isRemoving()) {
            return;
        }
        List<Pair<String, Fragment>> pages = new ArrayList<>();
        for (ResponseMusicTag tag : tags) {
            // tag.tag becomes the page's "tagId" argument, and tagName becomes both the pager
            // title and the tab text.
            pages.add(Pair.create(tag.tagName, MusicListFragment.newInstance(tag.tag, listener)));
        }
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), pages);
        // 所有标签页常驻，不回收
        binding.viewPager.setOffscreenPageLimit(tags.size());
        binding.viewPager.setAdapter(adapter);
        // The tabs take their text from the adapter's page titles, so this call must come after
        // setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void loadTags() {
        ApiCombine.create(getLifecycle())
                .getMusicTag()
                .subscribe(new MainListSubscriber<ResponseMusicTag>() {

                    @Override
                    protected void onResult(List<ResponseMusicTag> list) {
                        setupTags(list);
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OnlineMusicPagerBaseBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requesting here guarantees the binding exists when setupTags runs, and each new view
        // sends a fresh request.
        loadTags();
    }
}
