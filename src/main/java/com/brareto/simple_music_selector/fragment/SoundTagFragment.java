/*
 * Once the lazy load fires, fetches the sound-effect tags and builds one tab per tag, each holding
 * a SoundEffectFragment for that tag id that shares this fragment's SelectCallback. showTagTabs
 * writes into the pager and tab layout of the binding, so onCreateView must have run before the
 * response arrives.
 */
package com.brareto.simple_music_selector.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brareto.network.template.result.SecondSubscribe;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.binding.OnlineMusicPagerBaseBinding;
import com.brareto.simple_music_selector.model.ResponseSoundTag;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoundTagFragment extends LazyLoadFragment {

    private MusicSelectorDialog.SelectCallback listener;

    private OnlineMusicPagerBaseBinding binding;

    public static SoundTagFragment newInstance(MusicSelectorDialog.SelectCallback listener) {
        SoundTagFragment fragment = new SoundTagFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Each tag becomes a tab titled with its name, and its numeric id is passed to the page as a
     * string. The pages belong to this fragment's child fragment manager.
     */
    private void showTagTabs(List<ResponseSoundTag> responseSoundTags) {
        //所有分页
        List<Pair<String, Fragment>> fragmentList = new ArrayList<>();
        for (ResponseSoundTag tag : responseSoundTags) {
            Fragment fragment = SoundEffectFragment.newInstance(Integer.toString(tag.id), listener);
            fragmentList.add(Pair.create(tag.name, fragment));
        }
        // The offscreen limit equals the tag count, so every page stays alive; with 5 tags all 5
        // lists load once and are kept.
        binding.viewPager.setOffscreenPageLimit(responseSoundTags.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void loadData() {
        // Requests only page 1 with up to 100 tags, so at most 100 tabs appear.
        ApiCombine.create(getLifecycle())
                .getSoundTag(1, 100)
                .subscribe(new SecondSubscribe<List<ResponseSoundTag>>() {
                    @Override
                    protected void onResult(List<ResponseSoundTag> responseSoundTags) {
                        showTagTabs(responseSoundTags);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OnlineMusicPagerBaseBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback once the fragment is destroyed.
        listener = null;
    }
}
