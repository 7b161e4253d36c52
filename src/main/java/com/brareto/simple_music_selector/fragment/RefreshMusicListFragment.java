/*
 * Shows one online tag's music list inside a pull-to-refresh layout. The first onResume and every
 * pull gesture request the list through ApiCombine, replace the adapter contents, and end the
 * refresh indicator once the request completes. The "use" button sends the item's lyric URL to the
 * PathCallback and then its title and local path to the SelectCallback. Previews play through this
 * fragment's MusicPlayer. Completion, pausing and hiding clear the highlighted row and pause
 * playback, while only onDestroy stops the player.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.adapter.MusicSelectAdapter;
import com.brareto.simple_music_selector.binding.LocalMusicSelectBinding;
import com.brareto.simple_music_selector.media.MusicPlayer;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.net.ApiCombine;

import java.util.List;

public class RefreshMusicListFragment extends LazyLoadFragment {
    private LocalMusicSelectBinding binding;
    private final MusicPlayer player = new MusicPlayer();
    private MusicSelectAdapter adapter;
    private MusicSelectorDialog.SelectCallback listener;
    private MusicSelectorDialog.PathCallback lrcListener;

    private void initView() {
        // The adapter calls onPathReady when an item's audio is ready to play, and stop when the
        // preview should halt.
        adapter = new MusicSelectAdapter(new MusicSelectAdapter.PlaybackController() {
            @Override
            public void onPathReady(String path) {
                playLocalFile(path);
            }

            @Override
            public void stop() {
                player.pauseIfPlaying();
            }
        });
        // Inflated with the root only for layout params (attach false), since the adapter adds the
        // empty view itself.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.music_selector_empty_local_music, (ViewGroup) binding.getRoot(), false);

        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The lyric path is delivered before the selection, and each callback is skipped
                // independently when null. Other child views are ignored.
                if (viewId == R.id.tv_music_use) {
                    ResponseMusic item = RefreshMusicListFragment.this.adapter.getItem(position);
                    if (lrcListener != null){
                        lrcListener.onPathChosen(item.urlLrc);
                    }
                    if (listener != null) {
                        listener.onSelected(item.title, item.localFilePath);
                    }
                }
            }
        });
        binding.musicSelectList.setAdapter(adapter);
        // A pull gesture calls onRefresh, which reloads the same tag list.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The path goes straight to the player with no existence check. A new completion listener is
     * set on each play, resetting the highlight when the track ends.
     */
    private void playLocalFile(String path) {
        player.pauseIfPlaying();
        player.play(path);
        player.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                adapter.setSelectedPosition(-1);
            }
        });
    }

    /**
     * The tag id survives re-creation through the arguments, but both callbacks live only in
     * fields.
     */
    public static RefreshMusicListFragment newInstance(String tag, MusicSelectorDialog.SelectCallback listener,MusicSelectorDialog.PathCallback lrcListener) {
        Bundle args = new Bundle();
        args.putString("tagId", tag);
        RefreshMusicListFragment fragment = new RefreshMusicListFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.lrcListener = lrcListener;
        return fragment;
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadMusicList();
    }

    /**
     * Without arguments no request is made, and the list keeps its current contents.
     */
    private void loadMusicList() {
        if (getArguments() == null) {
            return;
        }
        // The request is bound to this fragment's lifecycle and always uses the arguments 1 and
        // 100, so a refresh fetches the same slice again.
        ApiCombine.create(getLifecycle())
                .getMusicList(getArguments().getString("tagId"),1, 100)
                .subscribe(new MainListSubscriber<ResponseMusic>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onResult(List<ResponseMusic> list) {
                        // setList replaces the list, so a refresh never appends duplicates.
                        adapter.setList(list);
                    }
                });
    }

    @Override
    protected void loadData() {
        // Runs on the first onResume, after initView has attached the adapter and refresh
        // listener. autoRefresh puts the layout into its refreshing state for the request below.
        binding.refreshLayout.autoRefresh();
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
        // Only here is the player stopped; pause and hide just pause it.
        player.stop();
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to hidden is handled, and showing again does not resume playback.
        if (hidden) {
            player.pauseIfPlaying();
            if (adapter != null) {
                adapter.setSelectedPosition(-1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player rather than stopping it. The null check covers a pause before
        // the view was created.
        player.pauseIfPlaying();
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the binding from onCreateView, and it must run before loadData uses the
        // adapter and refresh layout.
        initView();
    }
}
