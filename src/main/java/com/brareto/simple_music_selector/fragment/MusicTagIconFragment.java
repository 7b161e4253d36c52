/*
 * Fetches the music tag list once the view is created, then builds a pager with one
 * RefreshMusicListFragment per tag. Each tab shows the tag's thumbnail image, loaded with Glide,
 * instead of a text title. Both the selection callback and the lyric-path callback are handed to
 * every page. The tabs exist only after the tag request returns, since setupTags runs from its
 * result.
 */
package com.brareto.simple_music_selector.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.binding.OnlineMusicTabsBaseBinding;
import com.brareto.simple_music_selector.model.ResponseMusicTag;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线音乐标签分页
 */
public class MusicTagIconFragment extends Fragment {
    private OnlineMusicTabsBaseBinding binding;
    private MusicSelectorDialog.SelectCallback listener;
    /**
     * Receives an item's lyric URL when the user picks it on a page.
     */
    private MusicSelectorDialog.PathCallback lrcListener;

    /**
     * Both callbacks live only in fields, so a re-created instance passes null callbacks to its
     * pages.
     */
    public static MusicTagIconFragment newInstance(MusicSelectorDialog.SelectCallback listener,MusicSelectorDialog.PathCallback lrcListener) {
        MusicTagIconFragment fragment = new MusicTagIconFragment();
        fragment.listener = listener;
        fragment.lrcListener = lrcListener;
        return fragment;
    }

    /**
     * The response can arrive after the fragment has been detached or is being removed, so setup
     * is skipped in that case. Pages and tabs follow the order of the tag list, so tab i belongs
     * to tags.get(i).
     */
    private void setupTags(List<ResponseMusicTag> tags) {
        if (isDetached() || isRemoving()) {
            return;
        }
        List<Pair<String, Fragment>> pages = new ArrayList<>();
        for (ResponseMusicTag tag : tags) {
            // The tag's tag value becomes the page's "tagId" argument, and tagName becomes the
            // page title.
            pages.add(Pair.create(tag.tagName, RefreshMusicListFragment.newInstance(tag.tag, listener, lrcListener)));
        }
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), pages);
        // 所有标签页常驻，不回收
        binding.viewPager.setOffscreenPageLimit(tags.size());
        binding.viewPager.setAdapter(adapter);
        // The tabs are created from the adapter in this call, so the loop below that puts custom
        // views on them must run afterwards.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < tags.size(); i++) {
            //获取TabLayout标签位置的标签
            XTabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            ResponseMusicTag responseMusicTag = tags.get(i);
            // getTabAt can return null, and the list may hold null entries; either one leaves that
            // tab with its default look.
            if (tab != null && responseMusicTag != null) {
                //创建标签的自定义View
                View tabIcon = createTabIcon(responseMusicTag.thumb);
                tab.setCustomView(tabIcon);
                // Only tab 0 is marked selected by hand, so the custom view's initial state
                // matches the first page being shown. This requires the layout's "item" view to be
                // a FrameLayout.
                if (i == 0) {
                    //第一个设置为选中
                    if (tab.getCustomView() != null) {
                        FrameLayout itemParent = (FrameLayout) tab.getCustomView().findViewById(R.id.item);
                        itemParent.setSelected(true);
                    }
                }
            }
        }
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

    /**
     * Inflated with no parent, so the layout's root layout params are not applied until the tab
     * attaches the view. Glide is tied to this fragment, so the image request follows the
     * fragment's lifecycle.
     */
    public View createTabIcon(String source) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.music_selector_item_web_music_tag_selector, null);
        ImageView imageView = view.findViewById(R.id.iv_item_web_music_tag_selector);
        Glide.with(this)
                .load(source)
                .into(imageView);
        return view;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OnlineMusicTabsBaseBinding.inflate(inflater);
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
        // Requesting here guarantees the binding exists when setupTags runs. Each new view of this
        // fragment sends a fresh request.
        loadTags();
    }
}
