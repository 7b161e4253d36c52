/*
 * Shows one tab of caption fonts and applies the one the user picks to the editor through the
 * FontSettings callback. The argument "type" chooses the source: 1 lists recently used fonts, 2
 * lists favorites, and anything else fetches the remote list for tagId. Tapping a font applies it
 * if it has a local file and no library URL; otherwise it is first downloaded into the "font"
 * cache folder. Applying a font records it as recent and posts EventFontChanged. The fragment
 * subscribes to that event, so every fragment that is listening reloads and redraws its "使用中"
 * marks.
 */
package com.brareto.animation_video.caption.style;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.FontStyleBinding;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.editor.contract.FontSettings;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.FontDTO;
import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle;
import com.brareto.animation_video.model.event.EventFontChanged;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FontListFragment extends LazyLoadFragment implements IsCheckedProvider {

    /**
     * Set only by newInstance and cleared in onDestroy; every apply path checks it for null and
     * then skips the editor update, but still records the recent entry and posts the event.
     */
    private FontSettings listener;

    private String tagId;
    /**
     * Filled from the "type" argument by readArguments. At most one of these flags becomes true,
     * and when both are false the list is remote.
     */
    private boolean showLocal = false;
    private boolean showFavorite = false;
    FontStyleBinding binding;
    /**
     * Created in bindListeners, so any load or refresh before initContent finds it null;
     * refreshList and onResult guard against that.
     */
    private FontAdapter adapter;


    /**
     * 收藏/取消收藏弹窗
     *
     * @param removeFavorite 取消收藏
     */
    private void toggleFavoriteDialog(boolean removeFavorite, FontDTO dto) {
        // The same dialog serves both directions: removeFavorite picks the message and the
        // positive label, and on confirm it either removes or adds dto.
        MessageDialogFragment.newMessageDialog(!removeFavorite ? "是否收藏当前字体？" : "您已收藏当前字体\n是否取消收藏当前字体？")
            .setTitle("小美提醒您")
            .setNegativeListener(new DialogListener.DialogCallback() {
                @Override
                public String getLabel() {
                    return "取消";
                }

                @Override
                public void cancel() {

                }
            })
            .showWithListener(getChildFragmentManager(), new DialogListener.MessageDialogListener() {
                @Override
                public String getPositiveText() {
                    return !removeFavorite ? "收藏" : "取消收藏";
                }

                @Override
                public void onPositive() {
                    if (removeFavorite) {
                        new FontFavoriteStore().removeFavorite(dto);
                    } else {
                        new FontFavoriteStore().addFavorite(dto);
                    }

                    // Posting the event makes every subscribed list refresh, so a favorites tab
                    // shows the change at once.
                    EventBus.getDefault().post(new EventFontChanged());
                }
            });
    }

    /**
     * 删除本地字体弹窗
     */
    private void showDeleteLocalFontDialog() {
        // Both buttons only dismiss the dialog, and tapping outside it dismisses it too; the
        // dialog deletes nothing.
        View inflate = LinearLayout.inflate(getActivity(), R.layout.anim_video_dialog_del_local_font, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(inflate).create();

        dialog.setCanceledOnTouchOutside(true);
        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * 应用字体
     */
    private void applyFont(FontDTO font, String localFilePath) {
        // Without a listener the editor is not updated and the item gets no local path, but the
        // font is still added to recent and the event still fires.
        if (listener != null) {
            ShotImageTextStyle textModelStyle = new ShotImageTextStyle();
            textModelStyle.setFontName(font.getFont_name());
            String fontTypefaceName = "";
            try {
                // The typeface name is the URL-decoded last path segment; for example
                // "/x/font/My%20Font.ttf" gives "My Font.ttf". If decoding throws, the name stays
                // "".
                fontTypefaceName = URLDecoder.decode(localFilePath.substring(localFilePath.lastIndexOf("/") + 1), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            textModelStyle.setTypeface(fontTypefaceName);
            textModelStyle.setTypeFaceFilePath(localFilePath);
            // 用下载完成的字体进入页面
            listener.setFont(FontDTO.createFromTextStyle(textModelStyle));

            // 赋值文件路径用于显示使用中
            font.setLocalFileName(fontTypefaceName);
            // Storing the path on the item lets FontAdapter.convert find the file and compare it
            // with listener.getFontName().
            font.setLocalFilePath(localFilePath);
        }
        // 记录到最近使用的字体
        new RecentFontStore().addRecent(font);
        EventBus.getDefault().post(new EventFontChanged());

        // 刷新列表
        if (getActivity() != null) {
            // applyFont may run on a download callback thread, so the list refresh is sent to the
            // UI thread.
            getActivity().runOnUiThread(this::reloadOnMain);
        }
    }

    /**
     * 下载字体文件
     */
    private void downloadFont(FontDTO font, DownloadListener listener) {
        // All downloads share the "font" subfolder of the external cache, which is where recent
        // fonts later point with their local paths.
        File cacheDir = new File(CacheDirs.getExternalCacheDir(), "font");
        DownloadRequest request = DownloadRequest.newDirRequest(font.getFont_library_url(), cacheDir.getAbsolutePath());
        // The builder is told cancelAll before it gets the listener, and the download starts with
        // this fragment's context.
        DownloadManager manager = new DownloadManager.DownloadBuilder(request).cancelAll().setListener(listener).build();
        manager.start(getContext());
    }

    private void loadFavoriteFonts() {
        // Clearing first means repeated refreshes replace the list instead of appending to it. If
        // the store returns null, the list stays empty and the hint keeps its previous visibility.
        adapter.getData().clear();
        List<FontDTO> favorites = new FontFavoriteStore().getFavorites(true);
        if (favorites != null) {
            if (favorites.size() == 0) {
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.subtitleText.setVisibility(View.GONE);
            }

            adapter.addData(favorites);
        }
    }

    private void loadRemoteFonts() {
        // The remote list is not cleared before addData, so each retry appends the result to
        // whatever is already shown.
        Http.create(AnimVideoInterface.class, getLifecycle()).getFontLibraryListByTag(tagId)
            .compose(NetConvert.getTransformDataToList())
            .subscribe(new MainListSubscriber<FontDTO>() {
                @Override
                public boolean handleException(NetworkException exception) {
                    // On a network error the spinner in the header is hidden and the base class
                    // decides whether the error is handled.
                    binding.header.findViewById(R.id.loading).setVisibility(View.GONE);
                    return super.handleException(exception);
                }

                @Override
                protected void onResult(List<FontDTO> items) {
                    // A null result or an adapter that has not been created yet is ignored, and in
                    // that case the spinner stays visible.
                    if ((items == null) || (adapter == null)) return;
                    binding.header.findViewById(R.id.loading).setVisibility(View.GONE);
                    adapter.addData(items);
                }
            });
    }

    public static FontListFragment newInstance(String tagId, int type, FontSettings listener) {
        FontListFragment fontListFragment = new FontListFragment();
        // The listener lives only in a field, unlike tagId and type, which go into the arguments
        // Bundle.
        fontListFragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        args.putInt("type", type);
        fontListFragment.setArguments(args);
        return fontListFragment;
    }

    private void loadLocalFonts() {
        // Loads recent fonts, drops entries whose local file no longer exists, and toggles
        // sizeText as the empty-state hint.
        adapter.getData().clear();
        List<FontDTO> fonts = new RecentFontStore().getRecent(true);
        if (fonts != null) {
            // 移除本地已清除掉的字体文件
            Iterator<FontDTO> iterator = fonts.iterator();
            while (iterator.hasNext()) {
                FontDTO item = iterator.next();
                if (!FileUtils.isFileExists(item.getLocalFilePath())) {
                    iterator.remove();
                }
            }
            if (fonts.size() == 0) {
                binding.sizeText.setVisibility(View.VISIBLE);
            } else {
                binding.sizeText.setVisibility(View.GONE);
            }
            adapter.addData(fonts);
        }
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            tagId = arguments.getString("tagId");
            int type = arguments.getInt("type");
            // A missing "type" reads as 0, which leaves both flags false and selects the remote
            // list.
            if (1 == type) {
                showLocal = true;
            } else if (2 == type) {
                showFavorite = true;
            }
        }

    }

    private void bindListeners() {
        binding.previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.container.setVisibility(View.VISIBLE);

                // Slides the container in from one parent-width to the right (fromX 1.0) to its
                // place (0) over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

                animation.setDuration(500);
                animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
                binding.container.startAnimation(animation);
            }
        });
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    0F, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

                animation.setDuration(500);
                animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
                binding.container.startAnimation(animation);
                // The visibility is set to GONE right after the slide-out animation starts, not
                // when it ends.
                binding.container.setVisibility(View.GONE);
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteLocalFontDialog();
            }
        });
        // Opens the in-app web page route with a guide URL as "webUrl".
        binding.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/shareWebView").
                    withString("webUrl", "https://www.app.example/guide/ruhetianjiabendiziti.html").
                    navigation();
            }
        });

        // Retry only re-runs the remote request. The spinner is not shown again here.
        binding.header.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRemoteFonts();
            }
        });

        // The adapter must exist before initContent calls any of the load methods, which all
        // dereference it.
        adapter = new FontAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onFontItemClick(adapter, view, position);
        });
        // 长按出现收藏弹窗
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FontDTO fontDTO = FontListFragment.this.adapter.getItem(position);
                if (fontDTO == null) {
                    return false;
                }

                // The current favorite state decides which way the dialog toggles.
                boolean removeFavorite = new FontFavoriteStore().isFavorite(fontDTO);
                toggleFavoriteDialog(removeFavorite, fontDTO);
                // Returns true, so the long press is reported as consumed.
                return true;
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onFontChildClick(adapter, view, position);
        });

        binding.fontList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.fontList.setAdapter(adapter);
    }

    private void onFontItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the fragment's adapter field, not the lambda parameter, to look up the item.
        FontDTO font = FontListFragment.this.adapter.getItem(position);
        if (font == null) return;

        // 双重判断，查看本地文件是否存在且不是远程的
        File localFile = new File(font.getLocalFilePath());
        // Applies directly only when the local file exists and the item has no library URL. Remote
        // items are always downloaded again, even if a local copy exists.
        if (localFile.exists() && TextUtils.isEmpty(font.getFont_library_url())) {
            applyFont(font, localFile.getAbsolutePath());
        } else {
            downloadFont(font, new DefaultDownloadListener() {
                @Override
                public void onSuccess(List<DownloadRequest> downloadRequests) {
                    // Only the first request's file is used, because downloadFont always submits a
                    // single request.
                    File downloadFile = downloadRequests.get(0).getFile();
                    if (downloadFile == null) return;

                    applyFont(font, downloadFile.getAbsolutePath());
                }
            });
        }
    }

    private void onFontChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the download flag (iv_flag, registered in FontAdapter) are handled. The
        // steps below repeat applyFont inline, except that the refresh goes straight to
        // refreshList.
        if (view.getId() == R.id.iv_flag) {
            FontDTO font = FontListFragment.this.adapter.getItem(position);
            // 防啥意外没有
            if (font == null) return;

            downloadFont(font, new DefaultDownloadListener() {
                @Override
                public void onSuccess(List<DownloadRequest> downloadRequests) {
                    if (listener != null) {
                        ShotImageTextStyle textModelStyle = new ShotImageTextStyle();
                        textModelStyle.setFontName(font.getFont_name());
                        // Unlike onFontItemClick, there is no null check on the downloaded file
                        // before taking its path.
                        String typeFaceFilePath = downloadRequests.get(0).getFile().getAbsolutePath();
                        String fontName = "";
                        try {
                            fontName = URLDecoder.decode(typeFaceFilePath.substring(typeFaceFilePath.lastIndexOf("/") + 1), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        textModelStyle.setTypeface(fontName);
                        textModelStyle.setTypeFaceFilePath(typeFaceFilePath);
                        // 用下载完成的字体进入页面
                        listener.setFont(FontDTO.createFromTextStyle(textModelStyle));

                        // 赋值文件路径用于显示使用中
                        font.setLocalFileName(fontName);
                        font.setLocalFilePath(typeFaceFilePath);

                    }

                    // 记录到最近使用的字体
                    new RecentFontStore().addRecent(font);
                    EventBus.getDefault().post(new EventFontChanged());

                    // Without an attached activity the refresh is skipped, but the
                    // EventFontChanged subscriber still refreshes on the main thread.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshList();
                            }
                        });
                    }
                }
            });
        }
    }

    private void reloadOnMain() {
        refreshList();
    }

    /**
     * Local and favorite tabs rebuild their data from the stores. A remote tab keeps its data and
     * is only rebound, which updates the download flag and "使用中" for each item.
     */
    public void refreshList() {
        if (adapter != null) {
            if (showLocal) {
                loadLocalFonts();
            }
            if (showFavorite) {
                loadFavoriteFonts();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so this refresh is safe for the UI even when
     * the event is posted from a download callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FontChanged(EventFontChanged event) {
        refreshList();
    }

    /**
     * Always reports this fragment as not checked.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    protected void initContent() {
        // Without arguments nothing is bound, so the adapter stays null and later refreshes do
        // nothing.
        if (getArguments() == null) {
            return;
        }

        readArguments(getArguments());
        bindListeners();
        // Loads exactly one source, in the same priority order readArguments used for the flags.
        if (showLocal) {
            loadLocalFonts();
        } else if (showFavorite) {
            loadFavoriteFonts();
        } else {
            loadRemoteFonts();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 120 is treated as the result of picking a local font file. data is read
        // without a null check.
        if (resultCode == Activity.RESULT_OK) {
            // 选择本地字体文件的返回结果
            if (120 == requestCode) {

                Uri uri = data.getData();
                String filePath = FileUtils.getPathFromUri(getContext(), uri);
                if (!FileUtils.isFileExists(filePath)) {
                    ToastUtils.showShort("选择的文件有误，建议修改文件路径或者文件名称再试试");
                    return;
                }
                String extension = FileUtils.getFileExtension(filePath).toLowerCase();
                // The extension is lowercased and matched with contains, so "TTF" and "otf" both
                // pass and anything else shows an error toast.
                if (extension.contains("ttf") || extension.contains("otf") || extension.contains("ttc")) {
                    ShotImageTextStyle textModelStyle = new ShotImageTextStyle();

                    // A picked file gets its display name without the extension and its typeface
                    // name with it. It is applied only to the editor and is not stored as recent.
                    textModelStyle.setFontName(FileUtils.getFileNameNoExtension(filePath));
                    textModelStyle.setTypeface(FileUtils.getFileName(filePath));
                    textModelStyle.setTypeFaceFilePath(filePath);
                    if (listener != null) {
                        listener.setFont(FontDTO.createFromTextStyle(textModelStyle));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    LogUtils.d("本地字体：" + filePath);
                    ToastUtils.showShort("您选择的字体文件格式有误");
                    return;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FontStyleBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps callbacks that finish after destruction from reaching the
        // editor.
        this.listener = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check prevents a second registration when the view is created again for the same
        // fragment instance, because EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Inner class, so convert can read the fragment's listener to mark the font that is in use.
     */
    class FontAdapter extends BaseQuickAdapter<FontDTO, BaseViewHolder> {

        public FontAdapter() {
            super(R.layout.anim_video_layout_textfont_item_label, null);
            addChildClickViewIds(R.id.iv_flag);
        }

        @Override
        protected void convert(BaseViewHolder helper, FontDTO item) {
            // A preview image, when present, replaces the text name and is loaded with Glide;
            // otherwise the font name is shown as text.
            if (TextUtils.isEmpty(item.getPre_img())) {
                helper.setText(R.id.tv_name, item.getFont_name());
                helper.setVisible(R.id.tv_name, true);
                helper.setVisible(R.id.iv_name, false);
            } else {
                helper.setVisible(R.id.iv_name, true);
                helper.setVisible(R.id.tv_name, false);
                Glide.with(helper.itemView.getContext()).load(item.getPre_img()).into((ImageView) helper.getView(R.id.iv_name));
            }

            // 本地文件存在时显示使用状态，否则显示下载标记
            if (FileUtils.isFileExists(item.getLocalFilePath())) {
                // A local file means the font is downloaded. The flag is hidden and the label
                // reads "使用中" only when the file path equals listener.getFontName().
                helper.setVisible(R.id.iv_flag, false);
                helper.setVisible(R.id.tv_use, true);

                // 判断当前的是哪个字体，设置中和使用
                if (listener != null && TextUtils.equals(item.getLocalFilePath(), listener.getFontName())) {
                    helper.setText(R.id.tv_use, "使用中");
                } else {
                    helper.setText(R.id.tv_use, "使用");
                }
            } else {
                helper.setVisible(R.id.iv_flag, true);
                helper.setVisible(R.id.tv_use, false);
            }
        }
    }

}
