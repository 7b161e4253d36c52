/*
 * Lists music tracks fetched for a set of tag ids, lets the user preview them through one
 * MediaPlayer, and hands a chosen track to an OnAudioSelectedListener. Using or downloading a
 * track saves it into the "music" cache directory and records the path on the item, so later uses
 * skip the download. The player is created in onViewCreated, paused with the list selection
 * cleared in onPause, and released in onDestroyView, so it exists only while the view does.
 */
package com.brareto.animation_video.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brareto.animation_video.adapter.AudioAdapter;
import com.brareto.animation_video.binding.AudioLibFragmentBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.AudioItem;
import com.brareto.animation_video.model.response.ResponseAudio;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.Http;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPickerFragment extends Fragment {
    private AudioLibFragmentBinding binding;
    /**
     * Created in onViewCreated and released in onDestroyView; one player is reused for every
     * preview.
     */
    private MediaPlayer player;
    private OnAudioSelectedListener listener;

    private AudioAdapter adapter;

    /**
     * With play true, the player is reset, pointed at the new source, prepared synchronously on
     * the calling thread and started; an IOException is printed and playback is skipped. With play
     * false, it pauses only if something is playing.
     */
    private void playAudio(String url, boolean play) {
        if (play) {
            try {
                player.reset();
                player.setDataSource(url);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * The listener parameter hides the field of the same name, so success calls the download
     * callback, not the selection listener. Only the first downloaded file is reported; an empty
     * list or a null file reports nothing.
     */
    private void downloadAudio(String url, OnDownloadedListener listener) {
        DownloadRequest request = DownloadRequest.newDirRequest(url, CacheDirs.createCacheFile("music").getAbsolutePath());
        DefaultDownloadListener downloadListener = new DefaultDownloadListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<DownloadRequest> list) {
                if (list.isEmpty()) {
                    return;
                }
                File file = list.get(0).getFile();
                if (file == null) {
                    return;
                }
                listener.onDownloaded(file);
            }
        };
        new DownloadManager.DownloadBuilder(request).cancelAll()
                .setListener(downloadListener)
                .build().start(getContext());
    }

    public static MusicPickerFragment newInstance(String tagIds, OnAudioSelectedListener listener) {
        Bundle args = new Bundle();
        args.putString("tagIds", tagIds);
        MusicPickerFragment fragment = new MusicPickerFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Maps each response to an AudioItem with name, URL and duration. localPath is not set here;
     * onUse downloads when it is empty.
     */
    private void showAudioList(List<ResponseAudio> models) {
        List<AudioItem> list = new ArrayList<>();
        for (ResponseAudio model : models) {
            AudioItem item = new AudioItem();
            item.name = model.title;
            item.url = model.resource_url;
            item.durationMs = model.getDurationMs();
            list.add(item);
        }
        adapter.setList(list);
    }

    private void loadAudioList(String tagIds) {
        Http.create(AnimVideoInterface.class,
                        getLifecycle())
                .getMusicLibList(tagIds)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseAudio>() {
                    @Override
                    protected void onResult(List<ResponseAudio> list) {
                        showAudioList(list);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AudioLibFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing -1 clears the adapter's selected position before playback is paused.
        adapter.setSelectedPosition(-1);
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        player = new MediaPlayer();
        adapter = new AudioAdapter(new AudioAdapter.AudioActionListener() {

            @Override
            public void onUse(AudioItem item) {
                // Downloads only when the item has no local path yet; either way the listener
                // receives the item with localPath filled.
                if (TextUtils.isEmpty(item.localPath)){
                    downloadAudio(item.url, file -> {
                        item.localPath = file.getAbsolutePath();
                        if (listener != null) {
                            listener.onAudioSelected(item);
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onAudioSelected(item);
                    }
                }
            }

            @Override
            public void onPlayToggle(AudioItem item, boolean isPlaying) {
                // When isPlaying is true, the item's local path restarts from the beginning,
                // because playAudio resets the player; when false, playback pauses.
                playAudio(item.localPath, isPlaying);
            }

            @Override
            public void onDownload(AudioItem item, int position) {
                // After downloading, records the path, starts playback and marks the row at
                // position as selected.
                downloadAudio(item.url, file -> {
                    item.localPath = file.getAbsolutePath();
                    playAudio(item.localPath, true);
                    adapter.setSelectedPosition(position);
                });
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // The adapter is attached before these checks, so missing arguments or empty tagIds leave
        // an empty list rather than no adapter.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String tagIds = arguments.getString("tagIds");
        if (TextUtils.isEmpty(tagIds)) {
            return;
        }
        loadAudioList(tagIds);
    }

    public interface OnAudioSelectedListener {
        void onAudioSelected(AudioItem item);
    }

    /**
     * Private callback that downloadAudio uses to hand back the saved file.
     */
    private interface OnDownloadedListener {
        void onDownloaded(File file);
    }
}
