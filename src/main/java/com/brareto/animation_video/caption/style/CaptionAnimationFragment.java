/*
 * Fetches the caption animation tags from the network and builds one picker page per tag in a tab
 * pager. All pages share a single TimeRangeController that reads and writes a KeyValueStore. The
 * three known tag names map to the types "in", "out" and "period". Each type always uses its own
 * store setter: setEntry for in, putString for out, putValue for period, whether downloading,
 * clearing or updating. A chosen animation is downloaded into the caption_anim cache before its
 * path is stored, and clearing stores nulls instead. The in and out positions are fields here, so
 * every page reads the same values.
 */
package com.brareto.animation_video.caption.style;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.binding.TextAnimFragmentBinding;
import com.brareto.animation_video.fragment.AnimationPickerFragment2;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.KeyValueStore;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.response.ResponseAnimationTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptionAnimationFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {

    private TextAnimFragmentBinding binding;  // 当前绑定
    /**
     * -1 is also the value written back when the in choice is cleared.
     */
    int inPosition = -1;   // 入场动画 已选位置
    int outPosition = -1;  // 出场动画 已选位置
    /**
     * Holds tab title and page pairs in tag order; only setupTabs adds to it.
     */
    List<Pair<String, Fragment>> pages = new ArrayList<>(); // 入场、出场、循环 分页数据
    private KeyValueStore store;   // 动画数据仓库

    /**
     * Each download is a directory request into the caption_anim cache folder. cancelAll is called
     * on the builder before the listener is set and the download is started with this fragment's
     * context.
     */
    private void downloadCaption(String url, DownloadListener downloadListener) {
        DownloadRequest request = DownloadRequest.newDirRequest(url, CacheDirs.createCacheFile("caption_anim").getAbsolutePath());
        new DownloadManager.DownloadBuilder(request).cancelAll().setListener(downloadListener).build().start(getContext());

    }

    public static CaptionAnimationFragment newInstance(KeyValueStore store) {
        // The arguments bundle stays empty; the store exists only in the field set by this
        // factory.
        Bundle args = new Bundle();
        CaptionAnimationFragment fragment = new CaptionAnimationFragment();
        fragment.store = store;
        fragment.setArguments(args);
        return fragment;
    }

    // 加载 入场、出场、循环 分页数据
    private void setupTabs(List<ResponseAnimationTag> tags) {
        AnimationPickerFragment2.TimeRangeController animationController =
                new AnimationPickerFragment2.TimeRangeController() {
                    @Override
                    public String getSelectedId(String timeRangeKey) {
                        // Every accessor has a fallback for after onDestroy has released the
                        // store: null for ids and 0 for numbers.
                        return store != null ? store.getString(timeRangeKey) : null;
                    }

                    @Override
                    public int getStoredTime(String timeRangeKey) {
                        return store != null ? store.getInt(timeRangeKey) : 0;
                    }

                    @Override
                    public int getDuration() {
                        // Returns store.size(), or 0 when there is no store.
                        return store != null ? store.size() : 0;
                    }

                    @Override
                    public int getOutPosition() {
                        return outPosition;
                    }

                    @Override
                    public void setInPosition(int position) {
                        inPosition = position;
                    }

                    @Override
                    public int getInPosition() {
                        return inPosition;
                    }

                    @Override
                    public void setOutPosition(int position) {
                        outPosition = position;

                    }

                    @Override
                    public void downloadAnimation(String id, String type, String url, AnimationPickerFragment2.AnimationSelectCallback callback) {
                        // A non-null id is downloaded before anything is stored. A null id clears
                        // that type's choice at once.
                        if (id != null) {
                            DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
                                @Override
                                public void onSuccess(List<DownloadRequest> requests) {
                                    // An empty result list stores nothing and skips load.
                                    if (requests.size() < 1) return;
                                    File downloadFile = requests.get(0).getFile();
                                    if (store != null && downloadFile != null) {
                                        // A type other than the three known ones stores no path
                                        // but still reaches store.load with that type.
                                        switch (type) {
                                            case "in":
                                                store.setEntry(id, downloadFile.getAbsolutePath());
                                                break;
                                            case "out":
                                                store.putString(id, downloadFile.getAbsolutePath());
                                                break;
                                            case "period":
                                                store.putValue(id, downloadFile.getAbsolutePath());
                                                break;
                                        }
                                        // load is called only after the path has been stored under
                                        // the id.
                                        store.load(type, callback);
                                    }
                                }
                            };
                            downloadCaption(url, downloadListener);
                        } else {
                            // Only in and out have tracked positions; clearing period leaves both
                            // untouched.
                            if ("in".equals(type)) {
                                inPosition = -1;
                            }

                            if ("out".equals(type)) {
                                outPosition = -1;
                            }

                            // Uses the same type-to-setter mapping as the download branch, with
                            // null in place of both id and path.
                            if (store != null) {
                                switch (type) {
                                    case "in":
                                        store.setEntry(null, null);
                                        break;
                                    case "out":
                                        store.putString(null, null);
                                        break;
                                    case "period":
                                        store.putValue(null, null);
                                        break;
                                }
                                store.load(type, callback);
                            }
                        }
                    }

                    @Override
                    public void saveTime(String timeRangeKey, int time) {
                        // saveTime only writes the time; commitChanges passes the key to
                        // store.apply as a separate step.
                        if (store != null) store.putInt(timeRangeKey, time);
                    }

                    @Override
                    public void commitChanges(String timeRangeKey) {
                        if (store != null) store.apply(timeRangeKey);
                    }
                };

        // A tag with any other name gets an empty type, which is handed unchanged to its picker
        // page.
        for (ResponseAnimationTag tag : tags) {
            String type = "";
            switch (tag.name) {
                case "出场动画":
                    type = "out";
                    break;
                case "入场动画":
                    type = "in";
                    break;
                case "循环动画":
                    type = "period";
                    break;
            }
            pages.add(Pair.create(tag.name, AnimationPickerFragment2.newInstance(tag.id, type, animationController)));
        }
        // The limit equals the page count, so with three tags all three pages stay alive off
        // screen while tabs are switched.
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), pages));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Switching tabs hides the soft keyboard if it is showing.
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    // 加载动画分页数据
    private void loadTags() {
        Http.create(AnimVideoInterface.class).getCaptionAnimationTag()
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseAnimationTag>() {
                    @Override
                    protected void onResult(List<ResponseAnimationTag> result) {
                        // A list that arrives after the page is gone builds nothing.
                        if (!isAdded()) return;
                        setupTabs(result);
                    }
                });
    }

    // 回调当前开关状态
    @Override
    public boolean isChecked() {
        // Unlike the other style pages, which always return false, this one reports the toggle in
        // textEffectBinding.
        return binding.textEffectBinding.toggle.isChecked();
    }

    // 同步字幕动画数据
    @Override
    public void update() {
        if (store != null) {
            // Each type is sent again only when both its id (getString) and its path (getValue)
            // are present, in the order period, in, out. With an in id and path stored,
            // setEntry(id, path) and putInt("in", getInt("in")) run. A cleared in type with a null
            // id is skipped.
            if (store.getString("period") != null && store.getValue("period") != null) {
                store.putValue(store.getString("period"), store.getValue("period"));
                store.putInt("period", store.getInt("period"));
            }
            if (store.getString("in") != null && store.getValue("in") != null) {
                store.setEntry(store.getString("in"), store.getValue("in"));
                store.putInt("in", store.getInt("in"));
            }
            if (store.getString("out") != null && store.getValue("out") != null) {
                store.putString(store.getString("out"), store.getValue("out"));
                store.putInt("out", store.getInt("out"));
            }
        }
    }

    // 初始化字幕动画fragment
    @Override
    protected void initContent() {
        // The tabs are built only once the tag request returns.
        loadTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextAnimFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the store released, the controller's reads fall back to defaults and its writes,
        // including download results, are skipped.
        store = null;
    }
}
