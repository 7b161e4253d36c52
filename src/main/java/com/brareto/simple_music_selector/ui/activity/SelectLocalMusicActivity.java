/*
 * Lists local audio files, plays a preview of one at a time, and returns the chosen file to the
 * caller. onCreate inflates the layout, and initViews wires the close and clear buttons, the
 * search box, the adapter and one shared MediaPlayer. Each change to the search text reloads the
 * list through loadMusicList. The adapter calls back into onPlayStart, onPlayStop and onUse, which
 * drive the player and the adapter's playing flag. onUse finishes with RESULT_OK and the chosen
 * name and path, and the player is paused in onPause and released in onDestroy.
 */
package com.brareto.simple_music_selector.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.adapter.VideoMusicAdapter;
import com.brareto.simple_music_selector.binding.SearchBaseBinding;
import com.brareto.simple_music_selector.media.MusicLoader;
import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.simple_music_selector.model.MusicInfo;
import com.brareto.utils_standard.listener.SimpleTextWatcher;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectLocalMusicActivity extends AppCompatActivity implements VideoMusicAdapter.MusicActionListener{
    private SearchBaseBinding binding;
    private VideoMusicAdapter adapter;
    private MediaPlayer mediaPlayer;

    /**
     * Puts files found in the app's own userMusic folder ahead of the rows the MusicLoader returns
     * for the search key, then keeps only entries whose path exists on disk. The shown title is
     * the file name taken from the path, not a stored title, so /a/b/song.mp3 appears as song.mp3.
     */
    private void loadMusicList(String searchKey) {
        MusicLoader musicLoader = new MusicLoader(getContentResolver(), searchKey);
        File userMusicDir = new File(getExternalFilesDir(null), "userMusic");
        List<MusicInfo> list = MusicLoader.scanDirectory(userMusicDir);
        List<MusicInfo> mediaStoreList = musicLoader.getMusicList();
        list.addAll(mediaStoreList);

        List<LocalAudio> vos = new ArrayList<>();
        for (MusicInfo musicInfo : list) {
            LocalAudio musicVO = new LocalAudio();
            // Entries whose file no longer exists are dropped, so the adapter is not handed a path
            // the player cannot open.
            if(!FileUtils.isFileExists(musicInfo.getFilePath())){
                continue;
            }
            musicVO.filePath = musicInfo.getFilePath();
            musicVO.title = new File(musicInfo.getFilePath()).getName();
            musicVO.author = musicInfo.getArtist();
            vos.add(musicVO);
        }

        // Null when the screen's layout has no empty-list view, as music_selector_act_local_music.
        View noMusic = findViewById(R.id.no_music);
        if (noMusic != null) {
            noMusic.setVisibility(vos.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // This runs on every search change, so the list is rebuilt from both sources each time
        // rather than filtered from the previous result.
        adapter.setList(vos);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initViews() {
        binding.close.setOnClickListener(this::onBackClick);
        binding.cancelSearch.setOnClickListener(this::onClearClick);

        binding.recyclerView.setHasFixedSize(true);
        binding.searchContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke triggers a full reload with the new text as the key. The clear
                // button is enabled only while there is text.
                loadMusicList(s.toString());
                binding.cancelSearch.setEnabled(s.length()>0);
            }
        });

        // The adapter must exist before the first loadMusicList call, which hands it the list.
        adapter = new VideoMusicAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // The initial load uses a null key, before any text is typed.
        loadMusicList(null);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
            // Playback begins only once the player reports it is prepared. onPlayStart itself only
            // resets the player, sets the source and prepares it.
            mediaPlayer.setOnPreparedListener(mp -> mp.start());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClearClick(View v) {
        binding.searchContent.setText(null);
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * When a track ends, the player is stopped and the adapter's playing flag is cleared. The next
     * onPlayStart resets the player before reusing it.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        mediaPlayer.stop();
        adapter.setPlaying(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        binding = DataBindingUtil.setContentView(this, R.layout.music_selector_act_local_music);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onPlayStart(LocalAudio model) {
        // An empty path skips loading, but the adapter is still marked as playing.
        if(!TextUtils.isEmpty(model.filePath)){
            try {
                // reset() returns the player to idle, so a new source can be set whatever was
                // loaded before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(model.filePath);
                mediaPlayer.prepare();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }
        adapter.setPlaying(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onPlayStop(LocalAudio model) {
        adapter.setPlaying(false);
        // Pausing keeps the current source, but onPlayStart resets anyway, so the next play starts
        // its track from the beginning.
        mediaPlayer.pause();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUse(String name, String path) {
        // The caller reads the result from the extras "name" and "musicPath".
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("musicPath", path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
