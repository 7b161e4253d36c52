/*
 * Bottom dialog for choosing a sticker from tag pages supplied by the server, or a custom image.
 * bindView requests the sticker tags, and setupStickerTabs then builds one StickerFragment per tag
 * plus a leading add-custom tab that has no page. When a fragment reports a pick, the preview and
 * the sticker file are downloaded together and their local paths are passed to
 * StickerSelectListener. The add-custom tab opens the image picker instead and closes the dialog.
 */
package com.brareto.animation_video.ui.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.StickerDialogBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.fragment.StickerFragment;
import com.brareto.animation_video.model.response.ResponseStickerTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.EmptyTabSelectedListener;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.ScreenUtils;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**贴纸*/
public class StickerDialog extends BindingDialogFragment<StickerDialogBinding> {
    private StickerSelectListener listener;

    /**
     * Downloads both URLs into the sticker cache folder as one task. onStickerSelected takes the
     * first result as the preview and the second as the sticker, so the argument order matters.
     */
    private void downloadStickerPair(String first, String second, DownloadListener callback) {
        File cacheDir = new File(CacheDirs.getExternalCacheDir(), "sticker");
        DownloadRequest request1 = DownloadRequest.newDirRequest(first, cacheDir.getAbsolutePath());
        DownloadRequest request2 = DownloadRequest.newDirRequest(second, cacheDir.getAbsolutePath());
        DownloadManager downloader = new DownloadManager.DownloadBuilder(request1, request2)
                .cancelAll()/*取消所有其他下载任务*/
                .setListener(callback)
                .build();
        downloader.start(getContext());
    }

    public static StickerDialog newInstance(StickerSelectListener listener) {
        Bundle args = new Bundle();
        // Half the screen height, for example 1200 for a 2400-pixel screen.
        args.putInt("height", ScreenUtils.getScreenHeight() / 2);
        StickerDialog dialog = new StickerDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void bindView() {
        binding.close.setOnClickListener(this::onCloseClick);
        loadStickerTags();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_sticker;
    }

    private void setupStickerTabs(List<ResponseStickerTag> tags) {
        StickerFragment.StickerSelectListener selectListener = this::onStickerSelected;
        List<Pair<String, Fragment>> fragments = new ArrayList<>();

        // Tab 0 is this add-custom icon. Because it is added before the tag tabs, each tag tab
        // sits one position after its page.
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.anim_video_sticker_tab_item, null, false);
        imageView.setImageResource(R.drawable.anim_video_sticker_add_custom);
        imageView.setOnClickListener(this::onAddCustomClick);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(imageView));
        for (ResponseStickerTag item : tags) {
            fragments.add(Pair.create(item.name, StickerFragment.newInstance(item.id, selectListener)));

            ImageView tagIcon = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.anim_video_sticker_tab_item, null, false);
            // Each tag tab shows the tag's preview image as its icon instead of a title.
            Glide.with(getContext()).load(item.previewImage).into(tagIcon);
            binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(tagIcon));
        }
        // Keeps at least three pages alive, or every page when there are more than three.
        binding.viewPager.setOffscreenPageLimit(Math.max(3, fragments.size()));
        // Tabs are filled in by hand rather than with setupWithViewPager so they can show icons;
        // here only a tab tap moves the pager.
        binding.viewPager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments));

        // 第一个标签是“添加自定义”，不对应页面
        binding.tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps a tab to its page by skipping the add-custom tab, so tab 3 shows page 2.
                // Tab 0 relies on its own click handler. The listener is attached after the tabs
                // are added, so the automatic selection of the first tab does not reach it.
                if (tab.getPosition() != 0) {
                    binding.viewPager.setCurrentItem(tab.getPosition() - 1);
                }
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onStickerSelected(String name, String previewUrl, String url) {
        downloadStickerPair(previewUrl, url, new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> completedList) {
                // Both downloads must be present; with fewer results nothing is reported.
                if (completedList.size() < 2) return;
                File previewFile = completedList.get(0).getFile();
                File file = completedList.get(1).getFile();
                // Skips the report if the dialog was destroyed in the meantime, which clears the
                // listener, or if a file is missing.
                if (listener != null && previewFile != null && file != null) {
                    listener.onStickerChosen(name, previewFile.getAbsolutePath(), file.getAbsolutePath());
                }
            }
        });
    }

    private void onAddCustomClick(View view) {
        openImagePicker();
    }

    private void loadStickerTags() {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getStickerTag()
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseStickerTag>() {
                    @Override
                    protected void onResult(List<ResponseStickerTag> data) {
                        setupStickerTabs(data);
                    }
                });
    }

    private void openImagePicker() {
        // The picked image returns to the hosting activity, not to this dialog, under request code
        // 3. The picker allows exactly one image and no original; the dialog closes right after
        // launching it.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.5f)
                .originalEnable(false)
                .isCrop(FromType.NORMAL)
                .imageEngine(new GlideEngine())
                .theme(com.brareto.scribe_image_selector.R.style.Matisse_Dracula)
                .forResult(3);
        dismiss();
    }

    public interface StickerSelectListener {
        void onStickerChosen(String name, String previewPath, String path);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener means a download that finishes after this point reports nothing.
        listener = null;
    }
}
