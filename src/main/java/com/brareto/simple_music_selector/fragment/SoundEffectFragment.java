/*
 * Shows the sound effects for one tag, fetched by the tag id in the arguments, in a vertical list.
 * Tapping a row downloads that sound as an mp3 into the app's external "music" directory, then
 * selects and plays it. A child click in a row reports the sound's name and file path to the
 * SelectCallback. onViewCreated wires the adapter before loadSounds requests data, so the response
 * always has a list to fill, and one MusicPlayer plays every preview until onPause stops it.
 */
package com.brareto.simple_music_selector.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.SecondSubscribe;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.adapter.SoundSelectAdapter;
import com.brareto.simple_music_selector.media.MusicPlayer;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.net.ApiCombine;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SoundEffectFragment extends Fragment {

    private RecyclerView recyclerView;

    private SoundSelectAdapter adapter;

    /**
     * Created with the fragment and reused for every preview; playSound pauses the current sound
     * before starting a new one.
     */
    private MusicPlayer musicPlayer = new MusicPlayer();

    private MusicSelectorDialog.SelectCallback listener;

    private void initView() {
        adapter = new SoundSelectAdapter();
        // The target is the download directory plus the sound name and ".mp3", e.g. name "bell"
        // gives "<music dir>/bell.mp3".
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ResponseSound responseSound = SoundEffectFragment.this.adapter.getItem(position);
                //点击音效的名字
                File downloadDir = getContext().getExternalFilesDir("music");
                //下载目录路径
                String absolutePath = downloadDir.getAbsolutePath();
                //音效文件名称
                String name = responseSound.name + ".mp3";
                String targetPath = absolutePath + "/" + name;
                // A name that resolves outside the download directory, such as one containing
                // "../", makes the click do nothing.
                if (!isInsideDir(downloadDir, targetPath)) {
                    return;
                }
                // filePath is stored on the item before the download starts, so the child "use"
                // click reports this path.
                responseSound.filePath = targetPath;
                DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
                    @Override
                    public void onSuccess(List<DownloadRequest> downloadInfoList) {
                        //选中的项
                        SoundEffectFragment.this.adapter.setSelectedPosition(position);
                        playSound(responseSound.filePath);
                    }
                };
                downloadSound(responseSound.filePath, responseSound.sourceUrl, downloadListener);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the same name and filePath that the row click set for this item.
                ResponseSound responseSound = SoundEffectFragment.this.adapter.getItem(position);
                //点击使用，保存
                if (listener != null) {
                    listener.onSelected(responseSound.name, responseSound.filePath);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. Appending the separator keeps a
     * sibling such as ".../music2/x" from matching ".../music", and the directory itself does not
     * count as inside. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String path) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void playSound(String filePath) {
        musicPlayer.pauseIfPlaying();
        musicPlayer.play(filePath);
    }

    private void downloadSound(String filePath, String sourceUrl, DownloadListener listener) {
        DownloadRequest request = DownloadRequest.newFileRequest(sourceUrl, filePath);
        new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(listener)
                .build()
                .start(getContext());
    }

    /**
     * The tag id goes into the arguments Bundle, but the callback is held only in the field.
     */
    public static SoundEffectFragment newInstance(String tag, MusicSelectorDialog.SelectCallback listener) {
        Bundle args = new Bundle();
        args.putString("tagId", tag);
        SoundEffectFragment fragment = new SoundEffectFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Without arguments nothing is requested. Otherwise page 1 with up to 100 sounds for the tag
     * is fetched, and the result replaces the list.
     */
    private void loadSounds() {
        if (getArguments() == null) {
            return;
        }
        ApiCombine.create(getLifecycle())
                .getSoundEfffectList(1, 100, getArguments().getString("tagId"))
                .subscribe(new SecondSubscribe<List<ResponseSound>>() {
                    @Override
                    protected void onResult(List<ResponseSound> responseSounds) {
                        adapter.setList(responseSounds);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadSounds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the callback once the fragment is destroyed.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview whenever the fragment pauses.
        musicPlayer.stop();
    }
}
