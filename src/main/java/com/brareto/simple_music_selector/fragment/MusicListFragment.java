/*
 * Shows the music list for one online tag. The tag id comes from the arguments, and the list is
 * fetched once through ApiCombine on the first onResume. The adapter asks this fragment, through a
 * PlaybackController, to play an item's local path; playback clears the highlighted row when it
 * completes. The "use" button reports title and local path to the SelectCallback, and pausing or
 * hiding the fragment stops the preview and clears the highlight.
 */
package com.brareto.simple_music_selector.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.adapter.MusicSelectNewAdapter;
import com.brareto.simple_music_selector.binding.LocalMusicSelectBinding;
import com.brareto.simple_music_selector.media.MusicPlayer;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.brareto.utils_standard.util.FileUtils;

import java.util.List;

public class MusicListFragment extends LazyLoadFragment {
    private LocalMusicSelectBinding binding;
    private final MusicPlayer player = new MusicPlayer();
    private MusicSelectNewAdapter adapter;
    private MusicSelectorDialog.SelectCallback listener;

    private void initView() {
        // The adapter calls onPathReady when an item's audio path is ready to play, and stop when
        // it wants the preview halted.
        adapter = new MusicSelectNewAdapter(new MusicSelectNewAdapter.PlaybackController() {
            @Override
            public void onPathReady(String path) {
                playLocalFile(path);
            }

            @Override
            public void stop() {
                player.pauseIfPlaying();
            }
        });
        // Inflated with the root as parent only for layout params (attach false), because the
        // adapter adds the empty view itself.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.music_selector_empty_local_music, (ViewGroup) binding.getRoot(), false);

        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(this::onChildClick);
        binding.musicSelectList.setAdapter(adapter);
    }

    /**
     * A missing file is silently ignored. Otherwise the player pauses any previous track, plays
     * the new one, and gets a fresh completion listener.
     */
    private void playLocalFile(String path) {
        if (!FileUtils.isFileExists(path)) {
            return;
        }
        player.pauseIfPlaying();
        player.play(path);
        player.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A position of -1 means no row is highlighted.
                adapter.setSelectedPosition(-1);
            }
        });
    }

    /**
     * The tag id goes into the arguments under "tagId", which loadMusicList reads back. The
     * callback is only a field.
     */
    public static MusicListFragment newInstance(String tag, MusicSelectorDialog.SelectCallback listener) {
        Bundle args = new Bundle();
        args.putString("tagId", tag);
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Dispatches on the clicked child's view id: the "use" view reports the item, and the artist
     * view clears the playing highlight.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv_music_use) {
            ResponseMusic item = this.adapter.getItem(position);
            if (listener != null) {
                listener.onSelected(item.title, item.localFilePath);
            }
        } else if (viewId == R.id.tv_music_artist) {
            this.adapter.setSelectedPosition(-1);
            String userId = this.adapter.getItem(position).userId;
        }
    }

    private void loadMusicList() {
        // Without arguments no request is made and the empty view stays shown.
        if (getArguments() == null) {
            return;
        }
        // The request is bound to this fragment's lifecycle and always uses the fixed arguments 1
        // and 100, so each load asks for the same slice.
        ApiCombine.create(getLifecycle())
                .getMusicList(getArguments().getString("tagId"),1, 100)
                .subscribe(new MainListSubscriber<ResponseMusic>() {
                    @Override
                    protected void onResult(List<ResponseMusic> list) {
                        // setList replaces the whole list rather than appending.
                        adapter.setList(list);
                    }
                });
    }

    @Override
    protected void loadData() {
        loadMusicList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LocalMusicSelectBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * Only the transition to hidden is handled. Showing the fragment again does not resume
     * playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            player.pauseIfPlaying();
            if (adapter != null) {
                adapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * Unlike hiding, pausing stops the player rather than just pausing it. The null check covers a
     * pause before the view and adapter were created.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.stop();
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the binding from onCreateView, so it runs here, before the first onResume
        // triggers loadData.
        initView();
    }
}
