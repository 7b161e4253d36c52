/*
 * Lists audio found on the device and lets the user add more tracks in several ways, reporting a
 * tapped track's file name and path to the SelectCallback given to newInstance. The lazy load
 * calls loadData, which runs initView to wire the adapter and buttons and then fills the list
 * through MusicLoader; onCreateView repeats this when a new view is made after the first load.
 * Extra tracks come from the system file picker (request code 2), SelectLocalMusicActivity
 * (request code 3), or a share link that is resolved to a direct URL, downloaded into the app's
 * external "music" directory and inserted at the top. The adapter owns a player that this fragment
 * pauses and starts as it pauses, resumes and changes visibility.
 */
package com.brareto.simple_music_selector.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.network.template.result.SecondSubscribe;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.adapter.LocalMusicAdapter;
import com.brareto.simple_music_selector.binding.LocalMusicListBaseBinding;
import com.brareto.simple_music_selector.media.AudioFormatChecker;
import com.brareto.simple_music_selector.media.MusicLoader;
import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.simple_music_selector.model.MusicInfo;
import com.brareto.simple_music_selector.model.ResponseDownloadSwitch;
import com.brareto.simple_music_selector.model.ResponseShareUrlAudio;
import com.brareto.simple_music_selector.net.mc.MusicSelectorInterface;
import com.brareto.simple_music_selector.net.mc.MusicSelectorInterface2;
import com.brareto.simple_music_selector.ui.activity.SelectLocalMusicActivity;
import com.brareto.simple_music_selector.dialog.DownloadMusicByUrlDialog;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.MusicPageStats;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.zhihu.matisse.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐选择
 */
public class LocalMusicFragment2 extends LazyLoadFragment {

    /**
     * Set only by newInstance and held only in memory, not in the arguments Bundle; onMusicClicked
     * checks it for null before use.
     */
    private MusicSelectorDialog.SelectCallback listener;

    /**
     * Created in initView; onCreateView treats a non-null adapter as the sign that loadData has
     * already run once.
     */
    private LocalMusicAdapter adapter;

    /**
     * Replaced on every onCreateView; initView reads its views, so loadData must run after a
     * binding exists.
     */
    private LocalMusicListBaseBinding binding;

    /**
     * Builds a fresh adapter on each call, so a repeated load drops entries added earlier. It also
     * creates one link-import dialog that every later tap of the link-import button reuses.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LocalMusicAdapter(this::onMusicClicked);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        fetchDownloadSwitch();

        //链接导入
        final DownloadMusicByUrlDialog downloadMusicByUrlDialog = DownloadMusicByUrlDialog.newInstance(new DownloadMusicByUrlDialog.DownloadMusicListener() {

            // Instead of picking a file, this choice opens a guide page through the router's
            // shared web view route.
            @Override
            public void onLocalSelect() {
                ARouter.getInstance().build("/app/shareWebView")
                        .withString("webUrl", "https://www.app.example/guide/yinyuejiexi.html")
                        .navigation();
            }

            // The dialog only collects the link; resolving and downloading happen here in the
            // fragment.
            @Override
            public void onUrlSubmit(String url) {
                //调用链接下载接口查询链接下载地址
                fetchMusicByShareUrl(url);
            }
        });
        //选择本地音乐
        binding.selectLocalMusic.setOnClickListener(v -> openLocalPicker(v));
        //链接导入
        binding.linkImport.setOnClickListener(v -> showDownloadDialog(downloadMusicByUrlDialog, v));
        //安卓导入
        binding.androidImport.setOnClickListener(v -> {
            // The stats click is recorded before the guide page opens.
            Stats.create(MusicPageStats.class).clickAddMusicLocalWechatQQ();
            ARouter.getInstance().build("/app/shareWebView")
                    .withString("webUrl", "https://www.app.example/guide/anzhuodaoruyinyue.html")
                    .navigation();
        });
        //选择本地文件
        binding.selectLocalFile.setOnClickListener(v -> openFilePicker(v));
    }

    /**
     * The request is tied to this fragment's lifecycle by passing getLifecycle() to Http.create.
     */
    private void fetchDownloadSwitch() {
        //判断下载开关是否开启
        Http.create(MusicSelectorInterface.class, getLifecycle())
                .getMusicDownloadSwitch()
                .subscribe(new MainRawSubscriber<ResponseDownloadSwitch>() {
                    @Override
                    protected void onResult(ResponseDownloadSwitch responseDownloadSwitch) {
                    }
                });
    }

    /**
     * Resolves a pasted share link to a direct audio URL. A non-empty musicUrl goes on to
     * downloadMusic; a null or empty one only shows a toast that the music does not exist.
     */
    private void fetchMusicByShareUrl(String url) {
        //取下载地址
        Http.create(MusicSelectorInterface2.class)
                .getMusicInfoByShareUrl(url)
                .subscribe(new SecondSubscribe<ResponseShareUrlAudio>() {
                    @Override
                    protected void onResult(ResponseShareUrlAudio responseShareUrlAudio) {
                        if (!TextUtils.isEmpty(responseShareUrlAudio.musicUrl)) {
                            //下载到指定目录，并返回地址。
                            downloadMusic(responseShareUrlAudio.musicUrl);
                        } else {
                            ToastUtils.show("音乐不存在");
                        }
                    }
                });
    }

    /**
     * Runs after a download succeeds. The media scanner is asked to index the new file, and an
     * entry is inserted at position 0 with the file name as title, an empty author and a start of
     * 0 ms, so the newest download shows first.
     */
    private void addLocalAudio(String targetPath) {
        scanMediaFile(getContext(), targetPath);
        // 准备选择资源
        File file = new File(targetPath);
        LocalAudio localAudio = new LocalAudio();
        localAudio.title = file.getName();
        localAudio.author = "";
        localAudio.startMs = 0;
        localAudio.filePath = targetPath;
        adapter.addData(0, localAudio);
    }

    /**
     * The target path is the app's external "music" directory plus a file name taken from the URL.
     * If a file already exists there, a toast is shown and nothing downloads, so submitting the
     * same link twice does not fetch it again.
     */
    private void downloadMusic(String musicUrl) {
        //下载到指定目录，并返回地址。
        File targetDir = Utils.getApp().getExternalFilesDir("music");
        String targetPath = targetDir.getAbsolutePath() + "/" + FileUtils.getFileName(musicUrl);
        if (FileUtils.isFileExists(targetPath)) {
            ToastUtils.show("音乐已存在");
            return;
        }
        // The listener captures targetPath, so the list entry points at the same file the request
        // writes.
        DefaultDownloadListener downloadListener = new DefaultDownloadListener(){

            @Override
            public void onSuccess(List<DownloadRequest> list) {
                //显示音乐到页面。
                addLocalAudio(targetPath);
            }
        };
        DownloadRequest request = DownloadRequest.newFileRequest(musicUrl, targetPath);
        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(downloadListener)
                .build()
                .start(getContext());
    }

    /**
     * The callback is stored on the instance rather than in the arguments Bundle, so a copy
     * recreated by the system has no listener.
     */
    public static LocalMusicFragment2 newInstance(MusicSelectorDialog.SelectCallback listener) {
        LocalMusicFragment2 fragment = new LocalMusicFragment2();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Turns each MusicInfo into a LocalAudio with path, title and artist, leaving startMs at its
     * default. setList replaces the whole list, so items added from pickers are discarded whenever
     * this runs again.
     */
    private void loadLocalMusic() {
        List<LocalAudio> itemList = new ArrayList<>();
        MusicLoader musicLoader = new MusicLoader(getContext().getContentResolver());
        List<MusicInfo> musics = musicLoader.getMusicList();
        for (MusicInfo musicInfo : musics) {
            LocalAudio music = new LocalAudio();
            music.filePath = musicInfo.getFilePath();
            music.title = musicInfo.getTitle();
            music.author = musicInfo.getArtist();
            itemList.add(music);
        }
        adapter.setList(itemList);
    }

    /**
     * The adapter passes the file path; the reported name is its last segment, e.g.
     * "/sdcard/Music/a.mp3" gives "a.mp3".
     */
    private void onMusicClicked(String selectFile) {
        if (listener != null) {
            listener.onSelected(new File(selectFile).getName(), selectFile);
        }
    }

    /**
     * Request code 3 matches the case in onActivityResult that reads the "name" and "musicPath"
     * extras.
     */
    private void openLocalPicker(View v) {
        Intent intent = new Intent(getContext(), SelectLocalMusicActivity.class);
        startActivityForResult(intent, 3);
    }

    private void showDownloadDialog(DownloadMusicByUrlDialog downloadMusicByUrlDialog, View v) {
        try {
            // Resets the dialog's loading state so a previous submit does not leave it busy when
            // reopened; showNow first makes the view that setLoadingState needs.
            downloadMusicByUrlDialog.showNow(getFragmentManager(), "downloadMusicByUrlDialog");
            downloadMusicByUrlDialog.setLoadingState(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFilePicker(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or otherwise non-OK result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2: {
                try {
                    Uri uri = data.getData();
                    // An empty path means the chosen Uri could not be mapped to a file, and it is
                    // rejected like a non-music pick.
                    String path = FileUtils.getPathFromUri(getContext(), uri);
                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(getContext(), "请选择音乐文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The probe result decides first. If the checker rejects the file, an
                    // extension of mp3, wav, flac, m4a or aac still accepts it: a "song.flac" the
                    // probe rejects is kept, while a rejected "clip.ogg" gets the toast.
                    AudioFormatChecker checker = new AudioFormatChecker();
                    checker.init();
                    boolean supported = checker.isSupported(checker.probe(path));
                    if (!supported) {
                        String fileType = FileUtils.getFileExtension(path);
                        if ("mp3".equals(fileType)
                                || "wav".equals(fileType)
                                || "flac".equals(fileType)
                                || "m4a".equals(fileType)
                                || "aac".equals(fileType)) {
                            supported = true;
                        }
                    }
                    if (!supported) {
                        Toast.makeText(getContext(), "请选择音乐文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The file must still exist on disk. It is appended at the end of the list,
                    // unlike downloads, which go first.
                    File file = new File(path);
                    if (!TextUtils.isEmpty(path) && file.exists()) {
                        LocalAudio localAudio = new LocalAudio();
                        localAudio.title = file.getName();
                        localAudio.author = "";
                        localAudio.filePath = file.getAbsolutePath();
                        adapter.addData(localAudio);
                    }
                } catch (Exception e) {
                    // Any exception from the path lookup, the probe or the file check ends in a
                    // "file read failed" toast rather than a crash.
                    Toast.makeText(getContext(), "文件读取失败", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case 3: {
                // The entry is built straight from the two extras with no file check; author and
                // startMs keep their defaults.
                LocalAudio localAudio = new LocalAudio();
                localAudio.title = data.getStringExtra("name");
                localAudio.filePath = data.getStringExtra("musicPath");
                adapter.addData(localAudio);
                break;
            }
        }
    }

    /**
     * 扫描文件
     *
     * @param context  上下文
     * @param filename 文件绝对路径
     */
    private void scanMediaFile(Context context, String filename) {
        //扫描刚下载的文件
        try {
            // A null MIME type array lets the scanner infer the type from the extension. The
            // callback only logs the scanned path and the Uri it was given.
            MediaScannerConnection.scanFile(context,
                    new String[]{filename},
                    null, (path, uri) -> {
                        LogUtils.log("*******", "Scanned " + path + ":");
                        LogUtils.log("*******", "-> uri=" + uri);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void loadData() {
        // initView must run first, because loadLocalMusic writes into the adapter that initView
        // creates.
        initView();
        loadLocalMusic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh binding per view; the old one is not reused.
        binding = DataBindingUtil.inflate(inflater, R.layout.music_selector_frag_select_local_music, container, false);
        if (adapter != null) {
            // The lazy load already ran for an earlier view; set up the new view again.
            loadData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the old view but kept, so the next onCreateView sees it and
        // rebuilds everything.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only acts when the adapter has a player; onResume restarts it the same way.
        if (adapter.getPlayer() != null) {
            adapter.getPlayer().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter.getPlayer() != null) {
            adapter.getPlayer().start();
        }
    }

    /**
     * Paging into view starts the adapter's player and paging away pauses it. The adapter check is
     * needed because the hint can arrive before loadData creates the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null && adapter.getPlayer() != null) {
            if (isVisibleToUser) {
                adapter.getPlayer().start();
            } else {
                adapter.getPlayer().pause();
            }
        }
    }
}
