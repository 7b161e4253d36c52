/*
 * Shows audio files from an app-private "userMusic" folder, followed by the device's media
 * library, in one vertical list. Tapping an entry previews it through this fragment's MusicPlayer,
 * and any child click reports the title and file path to a SelectCallback. onCreateView builds the
 * RecyclerView and onViewCreated attaches the adapter, so both exist before the lazy loadData
 * fills the list on the first onResume. addExtractedAudio can later prepend a clip at runtime, and
 * onPause stops playback.
 */
package com.brareto.simple_music_selector.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.adapter.OnlineMusicAdapter;
import com.brareto.simple_music_selector.media.MusicLoader;
import com.brareto.simple_music_selector.media.MusicPlayer;
import com.brareto.simple_music_selector.model.MusicInfo;
import com.brareto.simple_music_selector.model.ResponseMusic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalMusicFragment extends LazyLoadFragment {
    private final MusicPlayer player = new MusicPlayer();
    private RecyclerView recyclerView;
    private OnlineMusicAdapter adapter;
    private MusicSelectorDialog.SelectCallback listener;

    /**
     * Pauses whatever is playing before starting the new path, so only one preview plays at a
     * time; the adapter gets this method as its play callback.
     */
    private void playFile(String path) {
        player.pauseIfPlaying();
        player.play(path);
    }

    /**
     * The callback is kept only in a field, not in the arguments Bundle, so an instance the
     * framework re-creates has a null listener and onChildClick then reports nothing.
     */
    public static LocalMusicFragment newInstance(MusicSelectorDialog.SelectCallback listener) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Any child view click reports the item, because the view id is not checked.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        ResponseMusic item = this.adapter.getItem(position);
        if (listener != null) {
            listener.onSelected(item.title, item.localFilePath);
        }
    }

    @Override
    protected void loadData() {
        Context context = getContext();
        // With no Context, for example once the fragment is detached, nothing is scanned and the
        // list stays empty.
        if (context == null) {
            return;
        }

        // The folder lives under getExternalFilesDir(null), so it is specific to this app.
        List<MusicInfo> files = MusicLoader.scanDirectory(new File(context.getExternalFilesDir(null), "userMusic"));
        List<MusicInfo> localMusic = new MusicLoader(getContext().getContentResolver()).getMusicList();
        // The folder's files are inserted at index 0, so they appear above the media-library
        // entries in their own scan order. This requires getMusicList to return a mutable list.
        localMusic.addAll(0, files);

        // Each entry is converted to ResponseMusic so the online-music adapter can show it. Only
        // title, artist and local path are filled in.
        List<ResponseMusic> list = new ArrayList<>();
        for (MusicInfo info : localMusic) {
            ResponseMusic music = new ResponseMusic();
            music.title = info.getTitle();
            music.artistName = info.getArtist();
            music.localFilePath = info.getFilePath();
            list.add(music);
        }
        adapter.setList(list);
    }

    /**
     * The title is "视频提取" followed by the current time in yyyy-MM-dd HH:mm:ss, and the artist is
     * fixed to "匿名". If the view has not been created yet, adapter or recyclerView is null and the
     * entry is dropped, not queued.
     */
    public void addExtractedAudio(String path) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ResponseMusic music = new ResponseMusic();
        music.localFilePath = path;
        music.artistName = "匿名";
        music.title = "视频提取" + sdf.format(System.currentTimeMillis());
        if (adapter != null && recyclerView != null) {
            adapter.setAnimationEnable(true);
            // Inserts at the top and scrolls there so the new clip is visible immediately.
            adapter.addData(0, music);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view when there is no Context, in which case onViewCreated is not called.
        if (getContext() == null) {
            return null;
        }
        recyclerView = new RecyclerView(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here ends any preview whenever the page leaves the foreground.
        player.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only here, after onCreateView has set recyclerView, so loadData
        // and addExtractedAudio depend on the view existing.
        adapter = new OnlineMusicAdapter(this::playFile);
        adapter.setOnItemChildClickListener(this::onChildClick);
        recyclerView.setAdapter(adapter);
    }

}
