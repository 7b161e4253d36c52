/*
 * Lets the user pick a caption font from remote category tabs, fixed favorites and recent tabs,
 * and a slide-in panel of local font files. initContent wires the views, then migrates and lists
 * local fonts, then requests the category list, whose result builds the tabs. Choices reach the
 * FontSettings listener through setFont, and each tab page built by TabPagerAdapter is given the
 * same listener. The tags list is shared by reference between this fragment and its pager adapter.
 */
package com.brareto.animation_video.caption.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.FontStyleBinding2;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.FontSettings;
import com.brareto.animation_video.editor.contract.Updatable;
import com.brareto.animation_video.model.FontDTO;
import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle;
import com.brareto.animation_video.model.response.ResponseBookDecorateTag;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FontSelectFragment extends LazyLoadFragment implements IsCheckedProvider, Updatable {
    private FontStyleBinding2 binding;
    private FontSettings listener;
    /**
     * The same list instance is handed to TabPagerAdapter, so changes here change what the pager
     * reports.
     */
    private List<ResponseBookDecorateTag> tags = new ArrayList<>();
    private FontListAdapter fontAdapter;

    /**
     * Both the close icon and the OK button only dismiss the dialog, and a touch outside closes it
     * as well.
     */
    private void showDeleteFontDialog() {
        final View inflate = LinearLayout.inflate(getActivity(), R.layout.anim_video_dialog_del_local_font, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(inflate).create();
        dialog.setCanceledOnTouchOutside(true);
        inflate.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * A failed request shows the empty-state container with its reload button, and any non-null
     * result hides it. Tags are replaced and tabs rebuilt only for a non-empty result, so an empty
     * reply leaves the current tabs as they are.
     */
    private void loadFontTags() {
        Http.create(AnimVideoInterface.class, getLifecycle()).getFontLibraryTagList()
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseBookDecorateTag>() {
                    @Override
                    public boolean handleException(NetworkException e) {
                        binding.includedEmptyLabel.container.setVisibility(View.VISIBLE);
                        return super.handleException(e);
                    }

                    @Override
                    protected void onResult(List<ResponseBookDecorateTag> result) {
                        if (result != null) {
                            binding.includedEmptyLabel.container.setVisibility(View.GONE);
                            if (result.size() > 0) {
                                // Cleared first because setupTabs inserts the two fixed tabs
                                // again, so a reload does not stack duplicate favorites and recent
                                // entries.
                                tags.clear();
                                tags.addAll(result);
                                setupTabs();
                            }
                        }
                    }
                });
    }

    public static FontSelectFragment newInstance(FontSettings listener) {
        FontSelectFragment fragment = new FontSelectFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * This moves fonts from the old shared-storage folder into the app's external files
     * "userFonts" folder. Each file is deleted once its copy succeeds. The folder is then listed into
     * the local-font panel. The dialog is not cancelable, and it is dismissed once listing ends.
     */
    private void loadLocalFonts() {
        // Returns when detached, because both folders and the dialog need a context.
        if (getContext() == null) {
            return;
        }
        // The destination folder sits under the app's own external files directory.
        File internalFontsDir = new File(getContext().getExternalFilesDir(null), "userFonts");
        String fontPathPrefix = internalFontsDir.getAbsolutePath();
        LoadingDialogHolder mReleaseLoadingDialogHolder = new LoadingDialogHolder(getContext(), this);

        mReleaseLoadingDialogHolder.showCancelable(false);
        //移动以前保存的字体
        final File cacheFontsDir = getUserFontsDir();
        if (cacheFontsDir.isDirectory()) {
            File[] files = cacheFontsDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Example: with 4 files the dialog shows 0, 25, 50 and 75 percent. The value
                    // stays below 100 because i never reaches files.length.
                    final int progress = (int) (1.0F * i / files.length * 100);
                    // The dialog text is posted to the main thread; the file copy itself runs on
                    // the calling thread.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        String progressTip = String.format(Locale.getDefault(), "升级文件存储:%d%%",
                                progress);
                        mReleaseLoadingDialogHolder.showDialog(false, progressTip);
                    });
                    File file = files[i];
                    //移动完成后删除原始文件
                    if (FileUtils.copyFile(file, new File(internalFontsDir, file.getName()))) {
                        FileUtils.deleteFile(file);
                    }
                }
            }
        }
        ArrayList<FontDTO> fontDTOS = new ArrayList<>();
        List<String> list = new ArrayList<>();
        if (internalFontsDir.exists()) {
            String[] strings = internalFontsDir.list();
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    // list() returns bare names, so each is prefixed to make an absolute path.
                    strings[i] = fontPathPrefix + "/" + strings[i];
                }
                list.addAll(Arrays.asList(strings));
            }
        }

        for (String path : list) {
            // The extension check ignores case, so a file "Sans.TTF" is kept and a file
            // "notes.txt" is skipped.
            String ext = FileUtils.getFileExtension(path).toLowerCase();
            if (!"ttf".equals(ext) && !"otf".equals(ext) && !"ttc".equals(ext)) {
                continue;
            }
            FontDTO fontDTO = new FontDTO();
            // Id and local file name both use the base name, so two files that differ only in
            // extension share an id.
            fontDTO.setId(FileUtils.getFileBaseName(path));
            fontDTO.setLocalFilePath(path);
            fontDTO.setFont_name(FileUtils.getDisplayName(path));
            fontDTO.setLocalFileName(FileUtils.getFileBaseName(path));
            fontDTOS.add(fontDTO);
        }
        // The guide link shows only when no usable font file was found.
        binding.rlGuideLocalFont.setVisibility(fontDTOS.size() == 0 ? View.VISIBLE : View.GONE);
        // addData appends, so each call adds rows to those already in the list.
        fontAdapter.addData(fontDTOS);
        // Posted so it runs after the progress updates queued above.
        AndroidSchedulers.mainThread().scheduleDirect(mReleaseLoadingDialogHolder::dismissDialog);
    }

    /**
     * Old folder at a fixed path under the shared external storage root, read only for migration.
     */
    private File getUserFontsDir() {
        return new File(Environment.getExternalStorageDirectory(), "/examplestudio/userFonts");
    }

    private void setupTabs() {
        // The fixed tabs use type 2 for favorites and type 1 for recent with ids "-2" and "-1".
        // Inserting them at indexes 0 and 1 puts remote categories from index 2 on.
        final ResponseBookDecorateTag store = new ResponseBookDecorateTag(2);
        store.setId("-2");
        store.setName("收藏");
        tags.add(0, store);
        final ResponseBookDecorateTag recent = new ResponseBookDecorateTag(1);
        recent.setId("-1");
        recent.setName("最近");
        tags.add(1, recent);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tags);
        // Setting the limit to the tag count keeps every page's fragment alive when the user
        // switches tabs.
        binding.vpFontList.setOffscreenPageLimit(tags.size());
        binding.vpFontList.setAdapter(adapter);
        binding.xtlFontTagSelector.setupWithViewPager(binding.vpFontList);

        for (int i = 0; i < tags.size(); i++) {
            XTabLayout.Tab tab = binding.xtlFontTagSelector.getTabAt(i);
            ResponseBookDecorateTag bookDecorateTag = tags.get(i);
            if (tab == null || bookDecorateTag == null) {
                continue;
            }
            // Fixed tabs pass a mipmap id turned into a string with mode 1, and remote tags pass
            // their preview image with mode 0. createTabView reads the mode to decide how to load
            // it.
            if (bookDecorateTag.getType() == 1) {
                tab.setCustomView(adapter.createTabView(1, R.mipmap.anim_video_bg_decorate_lately + ""));
            } else if (bookDecorateTag.getType() == 2) {
                tab.setCustomView(adapter.createTabView(1, R.mipmap.anim_video_bg_decorate_favorite + ""));
            } else {
                tab.setCustomView(adapter.createTabView(0, bookDecorateTag.getPre_img()));
            }
        }
        // 手动设置当前项显示为最近
        if (tags.size() > 1) {
            binding.vpFontList.setCurrentItem(1);
        }
    }

    /**
     * Slides the local-font panel in from the right edge, moving from one full parent width to
     * zero over 500 ms.
     */
    private void showPanel(View view) {
        binding.llLocalFonts.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(500);
        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.llLocalFonts.startAnimation(animation);
    }

    private void onDeleteClick(View view) {
        showDeleteFontDialog();
    }

    private void onReloadClick(View view) {
        // 重新加载数据
        loadFontTags();
    }

    /**
     * Acts only when the font file still exists on disk. The style is built from the row and
     * converted to a FontDTO for the listener. The list is then refreshed so the in-use label
     * moves to this row, and the font is recorded as recent.
     */
    private void onFontItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 选中的本地字体
        FontDTO fontDTO = (FontDTO) adapter.getItem(position);
        if (fontDTO != null && FileUtils.isFileExists(fontDTO.getLocalFilePath())) {
            final ShotImageTextStyle style = new ShotImageTextStyle();
            style.setFontName(fontDTO.getFont_name());
            style.setTypeface(fontDTO.getLocalFileName());
            style.setTypeFaceFilePath(fontDTO.getLocalFilePath());
            if (listener != null) {
                listener.setFont(FontDTO.createFromTextStyle(style));
            }
            fontAdapter.notifyDataSetChanged();
            new RecentFontStore().addRecent(fontDTO);
        }
    }

    @Override
    public boolean isChecked() {
        // Reads the toggle inside the included effect layout, so it needs onCreateView to have
        // run.
        return binding.includedTextEffect.toggle.isChecked();
    }

    @Override
    public void update() {
        if (listener != null) {
            // Only the file path is filled in: listener.getFontName() holds a path, which is also
            // how convert compares it against getLocalFilePath.
            FontDTO fontDTO = new FontDTO();
            fontDTO.setLocalFilePath(listener.getFontName());
            listener.setFont(fontDTO);
        }
    }

    @Override
    protected void initContent() {
        // initView must run first, because loadLocalFonts uses fontAdapter and the guide view that
        // it sets up.
        initView();
        loadLocalFonts();
        loadFontTags();
    }

    @SuppressLint("NotifyDataSetChanged")
    protected void initView() {
        binding.tvLocalFont.setOnClickListener(this::showPanel);
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors showPanel: the panel slides from zero to one full parent width to the
                // right over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                animation.setDuration(500);
                animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
                binding.llLocalFonts.startAnimation(animation);
                binding.llLocalFonts.setVisibility(View.GONE);
            }
        });
        binding.tvDel.setOnClickListener(this::onDeleteClick);

        binding.rlGuideLocalFont.setOnClickListener(v -> {
            // Opens the in-app web view route with a guide page on adding local fonts.
            ARouter.getInstance().build("/app/shareWebView").withString("webUrl", "https://www.examplestudio.example/guide/ruhetianjiabendiziti.html").navigation();
        });

        binding.includedEmptyLabel.actionButton.setOnClickListener(this::onReloadClick);
        fontAdapter = new FontListAdapter();
        fontAdapter.setOnItemClickListener(this::onFontItemClick);
        binding.rvLocalFont.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvLocalFont.setAdapter(fontAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 120 with an OK result. The picked font is applied from its own
        // path and not copied into the local font list.
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            Uri uri = data.getData();
            String path = FileUtils.getPathFromUri(getContext(), uri);
            if (!FileUtils.isFileExists(path)) {
                ToastUtils.showShort("选择的文件有误，建议修改文件路径或者文件名称再试试");
                return;
            }
            String extension = FileUtils.getFileExtension(path).toLowerCase();
            // contains is used rather than equals, so an extension such as "ttfx" is also
            // accepted.
            if (extension.contains("ttf") || extension.contains("otf") || extension.contains("ttc")) {
                final ShotImageTextStyle style = new ShotImageTextStyle();
                style.setFontName(FileUtils.getDisplayName(path));
                style.setTypeface(FileUtils.getFileBaseName(path));
                style.setTypeFaceFilePath(path);
                if (listener != null) {
                    listener.setFont(FontDTO.createFromTextStyle(style));
                }
            } else {
                LogUtils.log("本地字体：" + path);
                ToastUtils.showShort("您选择的字体文件格式有误");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FontStyleBinding2.inflate(inflater);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * A row shows the font name as text when there is no preview image, and otherwise loads the
     * image with Glide.
     */
    class FontListAdapter extends BaseQuickAdapter<FontDTO, BaseViewHolder> {


        public FontListAdapter() {
            super(R.layout.anim_video_layout_textfont_item_label, null);
            addChildClickViewIds(R.id.iv_flag);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, FontDTO item) {
            if (TextUtils.isEmpty(item.getPre_img())) {
                holder.setText(R.id.tv_name, item.getFont_name());
                holder.setVisible(R.id.tv_name, true);
                holder.setVisible(R.id.iv_name, false);
            } else {
                holder.setVisible(R.id.iv_name, true);
                holder.setVisible(R.id.tv_name, false);
                Glide.with(holder.itemView.getContext())
                        .load(item.getPre_img()).into((ImageView) holder.getView(R.id.iv_name));
            }

            // When the file exists, the use label shows, and it reads "in use" when this path
            // equals the listener's font name. When the file is absent, the flag icon shows
            // instead.
            if (FileUtils.isFileExists(item.getLocalFilePath())) {
                holder.setVisible(R.id.iv_flag, false);
                holder.setVisible(R.id.tv_use, true);
                if (listener != null && TextUtils.equals(item.getLocalFilePath(), listener.getFontName())) {
                    holder.setText(R.id.tv_use, "使用中");
                } else {
                    holder.setText(R.id.tv_use, "使用");
                }
            } else {
                holder.setVisible(R.id.iv_flag, true);
                holder.setVisible(R.id.tv_use, false);
            }
        }
    }

    /**
     * Builds one FontListFragment per tag and hands each the fragment's listener.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private List<ResponseBookDecorateTag> tags;

        TabPagerAdapter(FragmentManager fm, List<ResponseBookDecorateTag> tags) {
            super(fm);
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Fragment getItem(int position) {
            final ResponseBookDecorateTag tag = tags.get(position);
            return FontListFragment.newInstance(tag.getId(), tag.getType(), listener);
        }

        @Override
        public long getItemId(int position) {
            // The id is a hash of a fixed prefix, the tag name and the tag id. Pages are therefore
            // keyed by tag identity rather than by position, so the two inserted fixed tabs do not
            // collide with remote ones.
            String concat = "NewFontStyle".concat(tags.get(position).getName().concat(String.valueOf(tags.get(position).getId())));
            return concat.hashCode();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as changed, so all pages are rebuilt on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * Despite its name, position is a mode flag. With 1, the string is parsed back into a
         * drawable resource id; with any other value, it is loaded as an image address.
         */
        View createTabView(int position, String resourceId) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.anim_video_item_book_decorate_selector, null);
            ImageView imageView = convertView.findViewById(R.id.iv_item_book_decorate_selector);
            RequestManager glide = Glide.with(convertView.getContext());
            if (position == 1) {
                glide.load(Integer.valueOf(resourceId)).into(imageView);
            } else {
                glide.load(resourceId).into(imageView);
            }
            return convertView;
        }
    }
}
