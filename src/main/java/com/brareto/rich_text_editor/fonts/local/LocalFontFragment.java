/*
 * Shows the fonts panel of the rich text editor: a tab pager of font tags fetched over the network
 * and a slide-in list of font files found in the user's font folder. The host activity is cast to
 * RichTextCallback in onAttach, and that callback receives every chosen font as a
 * ShotImageTextStyle with style code 7. The binding is created in onCreateView, and initListener,
 * initData and lazyLoad all read it, so they rely on the view already being inflated. Fonts can
 * also come from onActivityResult with request code 120.
 */
package com.brareto.rich_text_editor.fonts.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.anima.model.ShotImageTextStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.ToastUtils;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.FontTagPagerAdapter;
import com.brareto.rich_text_editor.adapter.TextFontAdapter;
import com.brareto.rich_text_editor.bean.BookDecorateTag;
import com.brareto.rich_text_editor.bean.TextFont;
import com.brareto.rich_text_editor.binding.FontTabBindingBase;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.fragment.base.LazyLoadFragment;
import com.brareto.rich_text_editor.net.RichTextInterface;
import com.brareto.rich_text_editor.utils.StoragePaths;
import com.brareto.rich_text_editor.utils.TextFontHistory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Function: 本地字体
 */
public class LocalFontFragment extends LazyLoadFragment {
    /**
     * Set in onCreateView; every view access below goes through it.
     */
    private FontTabBindingBase binding;
    private TextFontAdapter fontAdapter;
    /**
     * Tabs for the pager; after setupTabs the first two entries are the fixed local tabs and the
     * fetched tags follow from index 2.
     */
    private final List<BookDecorateTag> tags = new ArrayList<>();

    /**
     * Host activity cast in onAttach; a host that does not implement RichTextCallback throws
     * ClassCastException there.
     */
    private RichTextCallback callback;

    public static LocalFontFragment newInstance() {
        return new LocalFontFragment();
    }

    /**
     * Both the close icon and the confirm button only dismiss the dialog.
     */
    private void showDeleteFontDialog() {
        final View deleteFontView = View.inflate(getActivity(), R.layout.rich_text_dlg_del_local_font, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(deleteFontView, false)
                .canceledOnTouchOutside(true)
                .build();
        deleteFontView.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        deleteFontView.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Requests the tag list; on error, or when the result is null, the empty view with its retry
     * button is shown instead.
     */
    private void loadFontTags() {
        Http.create(RichTextInterface.class).getFontLibraryTagList("textscene", "fontTagList")
                .subscribe(new MainListSubscriber<BookDecorateTag>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (binding.emptyView != null) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onResult(List<BookDecorateTag> data) {
                        // A non-null but empty list hides the empty view and leaves the current
                        // tabs untouched.
                        if (data != null && binding.emptyView != null) {
                            binding.emptyView.setVisibility(View.GONE);
                            if (data.size() > 0) {
                                // Clearing first matters because setupTabs prepends its two fixed
                                // tags on every call.
                                tags.clear();
                                tags.addAll(data);
                                setupTabs();
                            }
                        } else if (binding.emptyView != null) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Scans the user font folder once and appends a TextFont for each file with a font extension;
     * a missing or unreadable folder yields an empty list.
     */
    private void loadLocalFonts() {
        String sourcePath = StoragePaths.getInstance().getUserFontsDirectory();
        File sourceFolder = new File(sourcePath);
        List<String> filePathArray = new ArrayList<>();
        if (sourceFolder.exists()) {
            String[] file = sourceFolder.list();
            if (file != null) {
                for (int i = 0; i < file.length; i++) {
                    // File.list returns bare names, so each is turned into a full path before use.
                    file[i] = sourcePath + "/" + file[i];
                }
                filePathArray.addAll(Arrays.asList(file));
            }
        }
        List<TextFont> list = new ArrayList<>();
        for (int i = 0; i < filePathArray.size(); i++) {
            String path = filePathArray.get(i);
            // The extension is lowercased, so "Song.TTF" is accepted as ttf; for it the id and
            // local file name are "Song.TTF" and the display name is "Song".
            String extension = FileUtils.getFileExtension(path).toLowerCase();
            if ("ttf".equals(extension) || "otf".equals(extension) || "ttc".equals(extension)) {
                TextFont font = new TextFont();
                font.setId(FileUtils.getFileName(path));
                font.setLocalFilePath(path);
                font.setFont_name(FileUtils.getFileNameNoExtension(path));
                font.setLocalFileName(FileUtils.getFileName(path));
                list.add(font);
            }
        }
        fontAdapter.addData(list);
    }

    /**
     * Inserts the fixed tags with ids -2 and -1 at positions 0 and 1 ahead of the fetched tags,
     * then binds the pager and tab layout.
     */
    private void setupTabs() {
        BookDecorateTag tag = new BookDecorateTag(2);
        tag.setId("-2");
        tag.setName("收藏");
        tags.add(0, tag);

        BookDecorateTag tag2 = new BookDecorateTag(1);
        tag2.setId("-1");
        tag2.setName("最近");
        tags.add(1, tag2);

        List<String> titles = new ArrayList<>();
        for (BookDecorateTag t : tags) {
            titles.add(t.getName());
        }

        FontTagPagerAdapter adapter = new FontTagPagerAdapter(getContext(),getChildFragmentManager(), tags);
        // The offscreen limit equals the tab count, so every tab page stays alive once created.
        binding.fontPager.setOffscreenPageLimit(tags.size());
        binding.fontPager.setAdapter(adapter);
        binding.fontTabLayout.setupWithViewPager(binding.fontPager);
        // Only called after a non-empty fetch, so with one fetched tag the size is 3 and the pager
        // opens on that first fetched tag rather than the fixed ones.
        if (tags.size() > 2) {
            binding.fontPager.setCurrentItem(2);
        }
    }

    /**
     * Applies the tapped font only if its file still exists on disk; a deleted file makes the tap
     * do nothing.
     */
    private void onFontItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        TextFont font = fontAdapter.getItem(position);
        if (font != null) {
            if (FileUtils.isFileExists(font.getLocalFilePath())) {
                ShotImageTextStyle style = new ShotImageTextStyle();
                style.setFontName(font.getFont_name());
                style.setTypeface(font.getLocalFileName());
                style.setTypeFaceFilePath(font.getLocalFilePath());
                // Code 7 is the same value onActivityResult passes when applying a picked font
                // file.
                callback.applyStyle(style, 7);
                // Redraws every row after the style is applied.
                fontAdapter.notifyDataSetChanged();
                TextFontHistory history = new TextFontHistory();
                // Records the font in the recent-fonts history.
                history.addLatelyFont(font);
            }
        }
    }

    /**
     * 展示本地字体框
     */
    private void showPanel(View view) {
        binding.localFontsLayout.setVisibility(View.VISIBLE);
        // Moves the panel's x from one parent width to zero, sliding it in from the right over 500
        // ms.
        TranslateAnimation helperShow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        helperShow.setDuration(500);
        helperShow.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.localFontsLayout.startAnimation(helperShow);
    }

    /**
     * 取消展示本地字体框
     */
    private void hidePanel(View view) {
        // Reverse of showPanel: x goes from zero to one parent width.
        TranslateAnimation helperHide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        helperHide.setDuration(500);
        helperHide.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.localFontsLayout.startAnimation(helperHide);
        // Visibility is set to GONE right after the animation is started, not in an animation
        // listener.
        binding.localFontsLayout.setVisibility(View.GONE);
    }

    private void onDeleteFontClicked(View view) {
        showDeleteFontDialog();
    }

    private void onRefreshClicked(View view) {
        loadFontTags();
    }

    @Override
    protected void initListener() {
        // 点击本地字体按钮
        binding.localFontText.setOnClickListener(this::showPanel);
        // 取消展示本地字体框
        binding.cancelIcon.setOnClickListener(this::hidePanel);
        // 点击管理字体
        binding.deleteText.setOnClickListener(this::onDeleteFontClicked);
        // 教如何添加字体
        binding.guideText.setOnClickListener(
                v -> ARouter.getInstance()
                        .build("/app/shareWebView")
                        .withString("webUrl", "https://www.docs.example/guide/ruhetianjiabendiziti.html")
                        .navigation()
        );
        // 刷新
        binding.tryAgainButton.setOnClickListener(this::onRefreshClicked);
    }

    /**
     * Tag fetching waits until the fragment is first shown, while the local file scan already ran
     * in initData.
     */
    @Override
    public void lazyLoad() {
        loadFontTags();
    }

    @Override
    protected void initData() {
        // The adapter gets the same callback, and taps on the iv_flag child view are registered as
        // child clicks.
        fontAdapter = new TextFontAdapter(callback);
        fontAdapter.setOnItemClickListener(this::onFontItemClick);
        fontAdapter.addChildClickViewIds(R.id.iv_flag);

        binding.localFontRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.localFontRecyclerView.setAdapter(fontAdapter);
        // A blank 60 dp footer is added only when the current rich text supports set-all, leaving
        // room at the end of the list.
        if (callback != null) {
            if (callback.getRichText() != null && callback.getRichText().isSupportSetAll()) {
                View footer = new View(getContext());
                footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(60)));
                fontAdapter.setFooterView(footer);
            }
        }
        // 加载本地字体
        loadLocalFonts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            Uri uri = data.getData();
            String selectedFontFile = FileUtils.getPath(getContext(), uri);
            if (!FileUtils.isFileExists(selectedFontFile)) {
                ToastUtils.showShort("选择的文件有误，建议修改文件路径或者文件名称再试试");
                return;
            }
            String extension = FileUtils.getFileExtension(selectedFontFile).toLowerCase();
            // Unlike loadLocalFonts, this uses contains on the lowercased extension instead of
            // exact equality.
            if (!extension.contains("ttf") && !extension.contains("otf") && !extension.contains("ttc")) {
                ToastUtils.showShort("您选择的字体文件格式有误");
                return;
            }
            ShotImageTextStyle style = new ShotImageTextStyle();
            style.setFontName(FileUtils.getFileNameNoExtension(selectedFontFile));
            style.setTypeface(FileUtils.getFileName(selectedFontFile));
            style.setTypeFaceFilePath(selectedFontFile);
            // Guarded because callback can be unset when the result arrives.
            if (null != callback) {
                callback.applyStyle(style, 7);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = ((RichTextCallback) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is the fragment's view.
        binding = DataBindingUtil.inflate(inflater, R.layout.rich_text_fragment_text_font_with_tag, container, false);
        return binding.getRoot();
    }
}
