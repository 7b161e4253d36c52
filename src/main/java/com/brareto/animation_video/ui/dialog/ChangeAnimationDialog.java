/*
 * Shows a dialog with one tab per animation tag loaded from the server. Each tab is an
 * AnimationPickerFragment, and all of them read and write editor state through one shared
 * MyEditor. MyEditor forwards timing and selection queries to the EditCallbacks given to
 * newInstance, returning "" or 0 when none is set, and keeps the in and out times in this dialog's
 * own fields. Picking an animation downloads its file into the "animation" cache directory and, on
 * success, passes the local path to callbacks.applyEffect. Clearing one (null id) applies a null
 * effect at once and resets the matching time to -1.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.AnimVideoTabsBindingBase;
import com.brareto.animation_video.fragment.AnimationPickerFragment;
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
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description ： 动画设置
 */
public class ChangeAnimationDialog extends BindingDialogFragment<AnimVideoTabsBindingBase> {
    /**
     * Set only by newInstance and not stored in the arguments Bundle; every use below checks it
     * for null, and onDestroy clears it after calling onComplete.
     */
    private EditCallbacks callbacks;

    /**
     * -1 means no in or out time is set; MyEditor's setters write these fields, and applyAnimation
     * with a null id resets the matching one back to -1.
     */
    private int inTime = -1, outTime = -1;

    /**
     * 下载动画
     */
    private void downloadAnimation(String animUrl, DownloadListener downloadListener) {
        // Every animation download from this dialog lands in the same "animation" cache
        // subdirectory.
        File cacheDir = CacheDirs.createCacheFile("animation");
        //下载动画
        DownloadRequest animRequest = DownloadRequest.newDirRequest(animUrl, cacheDir.getAbsolutePath());
        new DownloadManager.DownloadBuilder(animRequest)
            .cancelAll()
            .setListener(downloadListener)
            .build()
            .start(getContext());
    }


    /**
     * The callbacks object goes onto the instance field rather than into the Bundle, so this
     * factory is the only place that sets it.
     */
    public static ChangeAnimationDialog newInstance(EditCallbacks callbacks) {
        Bundle args = new Bundle();
        // The height argument is half of the screen height.
        int height = ScreenUtils.getScreenHeight() / 2;

        args.putInt("height", height);
        ChangeAnimationDialog fragment = new ChangeAnimationDialog();
        fragment.setArguments(args);
        fragment.callbacks = callbacks;
        return fragment;
    }

    /**
     * 初始化Tabs
     */
    private void setupTabs(List<ResponseAnimationTag> responseAnimationTags) {
        // One MyEditor is shared by every tab, so an in or out time set from one picker is visible
        // to the others through getInTime and getOutTime.
        MyEditor myEditor = new MyEditor();
        List<Pair<String, Fragment>> list = new ArrayList<>();
        for (ResponseAnimationTag responseAnimationTag : responseAnimationTags) {
            // Tags with any other name keep type "" and are still added as tabs; a tag named 入场动画
            // gets type "in" and 出场动画 gets "out", the same strings applyAnimation compares against
            // when resetting times.
            String type = "";
            switch (responseAnimationTag.name) {
                case "入场动画":
                    type = "in";
                    break;
                case "出场动画":
                    type = "out";
                    break;
                case "循环动画":
                    type = "period";
                    break;
            }

            list.add(Pair.create(responseAnimationTag.name, AnimationPickerFragment.newInstance(responseAnimationTag.id, type, myEditor)));
        }
        // The offscreen limit equals the page count, so every picker page stays alive while
        // switching tabs instead of being rebuilt.
        binding.viewPager.setOffscreenPageLimit(list.size());
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), list));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // setCurrentItem with smoothScroll false makes a tapped tab jump straight to its page
        // without scrolling through the pages between.
        binding.tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void loadTags() {
        // The request is bound to this fragment's lifecycle; the pager stays empty until onResult
        // builds the tabs from the returned list.
        Http.create(AnimVideoInterface.class, this.getLifecycle())
                .getAnimationTag()
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseAnimationTag>() {
                    @Override
                    protected void onResult(List<ResponseAnimationTag> responseAnimationTags) {
                        setupTabs(responseAnimationTags);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_change_animation;
    }

    @Override
    protected void bindView() {
        // bindView needs the inflated view to wire the close button; without it the dialog
        // dismisses itself instead of showing.
        if (getView() == null) {
            this.dismiss();
            return;
        }

        getView().findViewById(R.id.close).setOnClickListener(view -> onCloseClick(view));
        loadTags();
    }

    private class MyEditor implements AnimationPickerFragment.AnimationEditor {
        @Override
        public String getSelectedId(String position) {
            // Each query falls back to a neutral value ("" or 0) when callbacks is null, for
            // example after onDestroy has cleared it.
            return callbacks != null ? callbacks.resolveName(position) : "";
        }

        @Override
        public int getTiming(String position) {
            return callbacks != null ? callbacks.indexOf(position) : 0;
        }

        @Override
        public int getDuration() {
            return callbacks != null ? callbacks.getCount() : 0;
        }

        @Override
        public int getOutTime() {
            return outTime;
        }

        @Override
        public void setInTime(int inTime) {
            ChangeAnimationDialog.this.inTime = inTime;
        }

        @Override
        public int getInTime() {
            return ChangeAnimationDialog.this.inTime;
        }

        @Override
        public void setOutTime(int outTime) {
            ChangeAnimationDialog.this.outTime = outTime;
        }

        @Override
        public void setTiming(String position, int offset) {
            // Without callbacks these timing writes do nothing; applyTiming removes the item for
            // the given position.
            if (callbacks != null) {
                callbacks.setValue(position, offset);
            }
        }

        @Override
        public void applyTiming(String position) {
            if (callbacks != null) {
                callbacks.removeItem(position);
            }
        }

        @Override
        public void applyAnimation(String id, String position, String animationUrl,
                                   AnimationPickerFragment.OnLoadedListener onLoadedListener) {
            // A non-null id means a new animation, which is applied only after its file has
            // downloaded; a null id means the animation is being cleared and nothing is
            // downloaded.
            if (id != null) {
                DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
                    @Override
                    public void onSuccess(List<DownloadRequest> result) {
                        // Only the first request is read because downloadAnimation builds exactly
                        // one.
                        if (result.isEmpty()) {
                            return;
                        }
                        //下载动画
                        DownloadRequest animRequest = result.get(0);
                        File animFile = animRequest.getFile();

                        // callbacks is checked again here because onDestroy may have set it to
                        // null by the time the download finishes.
                        if (callbacks != null && animFile != null) {
                            callbacks.applyEffect(id, position, animFile.getAbsolutePath(), onLoadedListener);
                        }
                    }
                };

                downloadAnimation(animationUrl, downloadListener);
            } else {
                // Clearing passes a null id and path to applyEffect; afterwards the stored time
                // resets only for "in" or "out", so any other position such as "period" leaves
                // both times untouched.
                if (callbacks != null) {
                    callbacks.applyEffect(null, position, null, onLoadedListener);
                }

                if ("in".equals(position)) {
                    inTime = -1;
                }

                if ("out".equals(position)) {
                    outTime = -1;
                }
            }
        }
    }

    @Override
    public int getBgColor() {
        // Alpha 00 makes the dialog background fully transparent.
        return Color.parseColor("#00000000");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing callbacks after onComplete turns later MyEditor calls and late download results
        // into no-ops.
        if (callbacks != null) {
            callbacks.onComplete();
        }
        callbacks = null;
    }
}
