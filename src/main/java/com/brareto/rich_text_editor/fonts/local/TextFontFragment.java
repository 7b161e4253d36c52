/*
 * A font picker screen that fills one list from one of three sources, picked by the integer "type"
 * argument: 1 loads recently used fonts from TextFontHistory, 2 loads favorites from
 * FavoriteFontStore, and any other value fetches an online list for tagId. A second list, in a
 * slide-in panel, shows font files scanned from the user fonts directory on an io thread, after
 * moving files out of an older directory. Picking a font builds a ShotImageTextStyle and passes it
 * to the host's applyStyle with code 7, and usually records the font in history. Posting a
 * RichTextBase of type 547 makes each registered instance reload its list through refreshData. The
 * host comes from onAttach and the binding from onCreateView, and initData needs both before the
 * adapters exist.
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
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.anima.model.ShotImageTextStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrira.common.download.exception.ApiException;
import com.syrira.common.network.observer.ApiObserver;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.LogUtils;
import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.ToastUtils;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.TextFontAdapter;
import com.brareto.rich_text_editor.binding.LocalFontBindingBase;
import com.brareto.rich_text_editor.bean.FontListResult;
import com.brareto.rich_text_editor.bean.TextFont;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.dialog.CommonDialog;
import com.brareto.rich_text_editor.fragment.base.LazyLoadFragment;
import com.brareto.rich_text_editor.base.RichTextBase;
import com.brareto.rich_text_editor.net.RichTextInterface;
import com.brareto.rich_text_editor.utils.FavoriteFontStore;
import com.brareto.rich_text_editor.utils.StoragePaths;
import com.brareto.rich_text_editor.utils.TextFontHistory;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.RichTextStats;
import com.brareto.ui.dialog.LoadingDialogHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字体列表
 */
public class TextFontFragment extends LazyLoadFragment {

    /**
     * Read from the "tagId" argument and sent as the third argument of the online font list
     * request; null when the fragment has no arguments.
     */
    private String tagId;
    /**
     * Backs contentRecyclerView in all three modes; the item, long-click and child-click handlers
     * read fonts from it by position, and stays null until initData passes its host checks.
     */
    private TextFontAdapter adapter;
    /**
     * Backs the panel's localFontRecyclerView and is filled only with fonts found by the directory
     * scan, through addUserFonts.
     */
    private TextFontAdapter userFontAdapter;

    /**
     * Set only when the attaching context implements RichTextCallback; otherwise it stays null and
     * initData builds nothing.
     */
    private RichTextCallback host;

    /**
     * At most one of the two flags is set in onCreate; with both false the fragment is in online
     * mode.
     */
    private boolean isLocalMode = false;
    private boolean isFavoriteMode = false;

    private LocalFontBindingBase binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast binding is used by initListener, initData and every loader, so they all rely on
        // this view having been inflated first.
        binding = (LocalFontBindingBase) DataBindingUtil.inflate(inflater,
                R.layout.rich_text_fragment_text_font, container, false);

        return binding.getRoot();
    }

    @Override
    protected void initListener() {

        binding.localFontText.setOnClickListener(this::showPanel);
        binding.cancelIcon.setOnClickListener(this::hidePanel);
        binding.deleteText.setOnClickListener(this::onDeleteClick);
        // Opens a fixed help page through the ARouter web view route, passing its address as
        // "webUrl".
        binding.guideLayout.setOnClickListener((v) -> ARouter.getInstance().build("/app/shareWebView").withString("webUrl", "https://docs.example/guide/ruhetianjiabendiziti.html").navigation());
        binding.tryAgainButton.setOnClickListener(v -> onRefreshClick(v));
    }

    private void onRefreshClick(View v) {
        fetchOnlineFonts();
    }

    /**
     * The panel is made visible before animating so the slide can be seen; it moves in from one
     * parent width to the right (x from 1 to 0) over 500 ms.
     */
    private void showPanel(View v) {
        binding.localFontsLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1f
                , TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
                , TranslateAnimation.RELATIVE_TO_PARENT, 0f
                , TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(500);
        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.localFontsLayout.startAnimation(animation);
    }

    /**
     * Slides from x 0 to one parent width to the right over 500 ms, and sets the panel to GONE
     * straight after starting the animation.
     */
    private void hidePanel(View v) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f
                , TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
                , TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
                , TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(500);
        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
        binding.localFontsLayout.startAnimation(animation);
        binding.localFontsLayout.setVisibility(View.GONE);
    }

    private void onDeleteClick(View view) {
        showDeleteLocalFontDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is not built through newInstance; then tagId stays
        // null and online mode is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getString("tagId");
            int fontType = bundle.getInt("type");
            // 1 selects the recent-fonts list and 2 the favorites; any other value keeps online
            // mode.
            if (1 == fontType) {
                isLocalMode = true;
            } else if (2 == fontType) {
                isFavoriteMode = true;
            }
        }
    }

    public static TextFontFragment newInstance(String tagId, int type) {
        TextFontFragment fragment = new TextFontFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, which checks isRegistered first so a repeated
        // initData does not subscribe twice.
        EventBus.getDefault().unregister(this);
    }

    private boolean handleFontLongClick(BaseQuickAdapter adapter, View view, int position) {
        TextFont font = this.adapter.getItem(position);
        if (null == font) {
            return false;
        }
        // Favorite status is read from a new store on each long press, so the dialog shows the
        // current state even after changes from other instances.
        boolean isFavorite = new FavoriteFontStore().isFavorite(font);
        showFavoriteDialog(isFavorite, font);
        return false;
    }

    private void showFavoriteDialog(boolean isFavorite, TextFont font) {
        new CommonDialog(getContext())
                .setMessage(isFavorite ? "您已收藏当前字体\n是否取消收藏当前字体？" : "是否收藏当前字体？")
                .setSureText(isFavorite ? "取消收藏" : "收藏").setCancelText("取消").setListener(view -> {
            // The sure button toggles the stored state; the 547 event then reloads every
            // subscribed instance, so a favorites tab drops or shows the font.
            if (isFavorite) {
                new FavoriteFontStore().removeFavorite(font);
            } else {
                new FavoriteFontStore().addFavorite(font);
            }
            //通知字体列表刷新
            EventBus.getDefault().post(new RichTextBase(547));
        }).show();
    }

    private void handleFontChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Only the iv_flag child, registered through addChildClickViewIds in initData, starts a
        // download; other child clicks are ignored.
        if (viewId == R.id.iv_flag) {
            TextFont font = this.adapter.getItem(position);
            if (null == font) {
                return;
            }
            downloadFont(font);
        }
    }

    /**
     * 删除对话框
     */
    private void showDeleteLocalFontDialog() {
        // Both the close icon and the OK button only dismiss the dialog; no font is deleted here.
        View dialogView = LinearLayout.inflate(getActivity(), R.layout.rich_text_dlg_del_local_font, null);
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(dialogView, false).canceledOnTouchOutside(true).build();
        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void downloadFont(TextFont font) {
        List<DownloadRequest> downloadRequests = new ArrayList<>();
        String fontsPath = StoragePaths.getInstance().getFontsDirectory();
        // The target is the fonts directory joined with the font's local file name, e.g. directory
        // "/f" and name "Song.ttf" give "/f/Song.ttf".
        String filePath = fontsPath + File.separator + font.getLocalFileName();
        downloadRequests.add(DownloadRequest.newFileRequest(font.getFont_library_url(), filePath));
        new DownloadManager.DownloadBuilder(downloadRequests).setMerged(true).setListener(new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // After a successful download the font is applied like applyFont, but only when a
                // host exists; the event and history update still run without one.
                if (host != null) {
                    Stats.create(RichTextStats.class).clickTextFont(font.getId());
                    ShotImageTextStyle textStyle = new ShotImageTextStyle();
                    textStyle.setFontName(font.getFont_name());
                    textStyle.setTypeface(font.getLocalFileName());
                    textStyle.setTypeFaceFilePath(font.getLocalFilePath());
                    textStyle.setTypeFaceUrl(font.getFont_library_url());
                    host.applyStyle(textStyle, 7);
                }
                //通知字体列表刷新
                EventBus.getDefault().post(new RichTextBase(547));
                new TextFontHistory().addLatelyFont(font);
            }
        }).build().start(getContext());


    }

    private void loadFavoriteFonts() {
        // Clears the list before adding, so repeated refreshes don't duplicate items; a null
        // result leaves the list empty and emptyView untouched.
        adapter.getData().clear();
        List<TextFont> fonts = new FavoriteFontStore().getFavorites(true);
        if (null != fonts) {
            if (null != binding.emptyView) {
                if (fonts.size() == 0) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyView.setVisibility(View.GONE);
                }
            }
            adapter.addData(fonts);
        }
    }

    private void fetchOnlineFonts() {
        // Results are appended to whatever the adapter already holds; the try-again button calls
        // this again.
        Http.create(RichTextInterface.class)
                .getFontLibraryListByTag("textscene", "fontLibraryList", tagId)
                .subscribe(new ApiObserver<FontListResult>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // A failed request shows the empty view so the try-again button can be
                        // reached.
                        if (binding.emptyView != null) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(FontListResult fontListResult) {
                        // A non-null but empty list hides the empty view; only a null list shows
                        // it.
                        if (fontListResult.list != null) {
                            if (binding.emptyView != null) {
                                binding.emptyView.setVisibility(View.GONE);
                            }
                            adapter.addData(fontListResult.list);
                        } else {
                            if (binding.emptyView != null) {
                                binding.emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void loadLocalFonts() {
        // Clears first, then drops history entries whose file no longer exists before counting, so
        // the tip reflects usable fonts: three stored fonts with one deleted file give two rows
        // and a hidden tip.
        adapter.getData().clear();
        List<TextFont> fonts = new TextFontHistory().getLatelyFonts(true);
        if (null != fonts) {
            Iterator<TextFont> fontIterator = fonts.iterator();
            while (fontIterator.hasNext()) {
                TextFont font = fontIterator.next();
                if (!FileUtils.isFileExists(font.getLocalFilePath())) {
                    fontIterator.remove();
                }
            }
            if (null != binding.latestFontTip) {
                if (fonts.size() == 0) {
                    binding.latestFontTip.setVisibility(View.VISIBLE);
                } else {
                    binding.latestFontTip.setVisibility(View.GONE);
                }
            }
            adapter.addData(fonts);
        }
    }

    private void scanUserFonts() {
        String rootPath = StoragePaths.getInstance().getUserFontsDirectory();
        File fontsDir = new File(rootPath);
        // The non-cancelable loading dialog is shown on the calling thread, the file work runs on
        // the RxJava io scheduler, and finishScan later returns to the main thread.
        LoadingDialogHolder loadingDialogHolder = new LoadingDialogHolder(getContext(), this);
        loadingDialogHolder.showCancelable(false);
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            migrateAndScanFonts(loadingDialogHolder, fontsDir, rootPath);
        });
    }

    private void addUserFonts(List<TextFont> fonts) {
        // A null list is replaced by an empty one, and nothing is added while userFontAdapter is
        // still null.
        if (null == fonts) {
            fonts = new ArrayList<>();
        }
        if (null != userFontAdapter) {
            userFontAdapter.addData(fonts);
        }
    }

    /**
     * Runs on the main thread because it touches both the dialog and the adapter.
     */
    private void finishScan(LoadingDialogHolder loadingDialogHolder, ArrayList<TextFont> texts) {
        loadingDialogHolder.dismissDialog();
        addUserFonts(texts);
    }

    /**
     * Runs on an io thread; each file in the old userFonts directory is copied to the new
     * directory and deleted only when the copy succeeds, so a failed copy stays behind for the
     * next scan.
     */
    private void migrateAndScanFonts(LoadingDialogHolder loadingDialogHolder, File fontsDir, String rootPath) {
        // 将旧目录中的字体迁移到新目录
        File oldFontsDir = new File(StoragePaths.getVcoreDirectory(), "/userFonts");
        if (oldFontsDir.isDirectory()) {
            File[] files = oldFontsDir.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    // Progress before each file: with 4 files the steps show 0, 25, 50 and 75
                    // percent; 100 is never shown inside the loop.
                    final int percent = (int) ((float) i * 1.0f / files.length * 100);
                    // Dialog updates are posted to the main thread since this method is not on it.
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        String hit = String.format(Locale.getDefault(), "升级文件存储:%d%%", percent);
                        loadingDialogHolder.showDialog(false, hit);
                    });
                    File fontFile = files[i];
                    if (FileUtils.copy(fontFile, new File(fontsDir, fontFile.getName()))) {
                        FileUtils.delete(fontFile);
                    }
                }
            }
        }
        ArrayList<TextFont> texts = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        if (fontsDir.exists()) {
            String[] fonts = fontsDir.list();
            if (null != fonts) {
                for (int i = 0; i < fonts.length; i++) {
                    // Each bare file name from list() becomes a full path, e.g. root "/u" and
                    // "Kai.TTF" give "/u/Kai.TTF".
                    fonts[i] = rootPath + "/" + fonts[i];
                }
                paths.addAll(Arrays.asList(fonts));
            }
        }
        for (String path : paths) {
            // Lower-casing makes the match case-insensitive and the extension must equal ttf, otf
            // or ttc exactly; "/u/Kai.TTF" becomes id and file name "Kai.TTF" and font name "Kai".
            String ext = FileUtils.getFileExtension(path).toLowerCase();
            if ("ttf".equals(ext) || "otf".equals(ext) || "ttc".equals(ext)) {
                TextFont font = new TextFont();
                font.setId(FileUtils.getFileName(path));
                font.setLocalFilePath(path);
                font.setFont_name(FileUtils.getFileNameNoExtension(path));
                font.setLocalFileName(FileUtils.getFileName(path));
                texts.add(font);
            }
        }
        // The collected list is handed to the main thread, which closes the dialog and fills the
        // panel.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> finishScan(loadingDialogHolder, texts));
    }

    private void applyFont(BaseQuickAdapter adapter, View view, int position) {
        TextFont font = this.adapter.getItem(position);
        if (font == null) {
            return;
        }
        // A font whose local file is absent is ignored; downloadFont covers that case by applying
        // the font itself after fetching it.
        if (!FileUtils.isFileExists(font.getLocalFilePath())) {
            return;
        }
        Stats.create(RichTextStats.class).clickTextFont(font.getId());
        ShotImageTextStyle textStyle = new ShotImageTextStyle();
        textStyle.setFontName(font.getFont_name());
        textStyle.setTypeface(font.getLocalFileName());
        textStyle.setTypeFaceFilePath(font.getLocalFilePath());
        textStyle.setTypeFaceUrl(font.getFont_library_url());
        host.applyStyle(textStyle, 7);
        //通知字体列表刷新
        EventBus.getDefault().post(new RichTextBase(547));
        // Recording in history after the event means the recent list reloads before this font is
        // added.
        new TextFontHistory().addLatelyFont(font);
    }

    @Override
    protected void initData() {
        // Without a host nothing is built and adapter stays null, so refreshData does nothing;
        // without a rich text the host activity is finished instead.
        if (host == null) {
            return;
        }
        if (host.getRichText() == null) {
            Activity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
            return;
        }
        adapter = new TextFontAdapter(host);
        adapter.setOnItemClickListener((adapter, view, position) -> applyFont(adapter, view, position));
        adapter.setOnItemLongClickListener((adapter, view, position) -> handleFontLongClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> handleFontChildClick(adapter, view, position));
        adapter.addChildClickViewIds(R.id.iv_flag);
        binding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.contentRecyclerView.setAdapter(adapter);
        // A blank 60 dp footer is added only when the rich text supports setting all, leaving
        // space at the list bottom.
        if (host.getRichText().isSupportSetAll()) {
            View footview = new View(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.dp2px(60.0F));
            footview.setLayoutParams(params);
            adapter.setFooterView(footview);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        userFontAdapter = new TextFontAdapter(host);
        // Applies a scanned font like applyFont but without stats, a font URL or the 547 event;
        // only this panel list is redrawn.
        userFontAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextFont font = userFontAdapter.getItem(position);
                if (font == null)
                    return;
                if (!FileUtils.isFileExists(font.getLocalFilePath())) {
                    return;
                }
                ShotImageTextStyle textStyle = new ShotImageTextStyle();
                textStyle.setFontName(font.getFont_name());
                textStyle.setTypeface(font.getLocalFileName());
                textStyle.setTypeFaceFilePath(font.getLocalFilePath());
                host.applyStyle(textStyle, 7);
                userFontAdapter.notifyDataSetChanged();
                new TextFontHistory().addLatelyFont(font);
            }
        });
        binding.localFontRecyclerView.setAdapter(userFontAdapter);
        // A directory scan is started on every initData run, independent of the mode flags.
        scanUserFonts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RichTextCallback)
            this.host = (RichTextCallback) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 120 is handled, and only on RESULT_OK; the chosen URI is
                // resolved to a file path before checking it exists.
                case 120:
                    Uri uri = data.getData();
                    String fontPath = FileUtils.getPath(getContext(), uri);

                    if (!FileUtils.isFileExists(fontPath)) {
                        ToastUtils.showShort("选择的文件有误，建议修改文件路径或者文件名称再试试");
                        break;
                    }
                    String ext = FileUtils.getFileExtension(fontPath).toLowerCase();
                    // Unlike the scan, this checks that the extension contains ttf, otf or ttc
                    // rather than equals it; a picked font is applied but not added to history or
                    // any list.
                    if (ext.contains("ttf") || ext.contains("otf") || ext.contains("ttc")) {
                        ShotImageTextStyle textStyle = new ShotImageTextStyle();
                        textStyle.setFontName(FileUtils.getFileNameNoExtension(fontPath));
                        textStyle.setTypeface(FileUtils.getFileName(fontPath));
                        textStyle.setTypeFaceFilePath(fontPath);
                        if (null != host) {
                            host.applyStyle(textStyle, 7);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        LogUtils.e("本地字体：" + fontPath);
                        ToastUtils.showShort("您选择的字体文件格式有误");
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(RichTextBase notify) {
        // Events of any other type are ignored.
        if (notify.getType() == 547) {
            refreshData();
        }
    }

    /**
     * Only local and favorite modes reload here; online mode just redraws its current items, and
     * nothing happens before initData creates the adapter.
     */
    public void refreshData() {
        if (null != adapter) {
            if (isLocalMode) {
                loadLocalFonts();
            }
            if (isFavoriteMode) {
                loadFavoriteFonts();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyLoad() {
        // Picks exactly one loader by mode, the same choice onCreate made from the "type"
        // argument.
        if (isLocalMode) {
            loadLocalFonts();
        } else if (isFavoriteMode) {
            loadFavoriteFonts();
        } else {
            fetchOnlineFonts();
        }
    }
}
