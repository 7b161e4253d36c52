/*
 * Lists the device's videos from MediaStore in a grid, lets the user select one and extracts its
 * audio with AudioExtractor, reporting the video's file name and the extracted file's path to the
 * SelectCallback. The lazy loadData builds the adapter, footer, selection listener, commit button
 * handler and loading dialog together. updateExtractButton enables the commit button when the
 * adapter reports a selection and disables it when it reports none.
 */
package com.brareto.simple_music_selector.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.brareto.simple_music_selector.MusicSelectorDialog;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.adapter.VideoSelectAdapter;
import com.brareto.simple_music_selector.binding.GridBaseBinding;
import com.brareto.simple_music_selector.media.AudioExtractor;
import com.brareto.simple_music_selector.model.VideoBean;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.MusicPageStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoExtractFragment extends LazyLoadFragment {

    private GridBaseBinding binding;

    private MusicSelectorDialog.SelectCallback listener;

    /**
     * Created in loadData, the same place the commit listener is set, so it exists before
     * extractAudio can run.
     */
    private LoadingDialogHolder loadingHolder;

    /**
     * Checks the context and the selection, records the stats click and shows the loading dialog;
     * both callbacks dismiss it. The name sent is the video's file name, e.g. "/DCIM/a.mp4" gives
     * "a.mp4", while the path is the extracted audio. A failure only closes the dialog, with no
     * message.
     */
    private void extractAudio(VideoSelectAdapter adapter) {
        if (getContext() == null) {
            return;
        }
        VideoBean selectedVideo = adapter.getSelectedVideo();
        if (selectedVideo == null) {
            ToastUtils.showHint("请选择视频");
            return;
        }
        Stats.create(MusicPageStats.class)
                .clickVideoImport();
        loadingHolder.showCancelable(false);
        AudioExtractor.extractAudio(getContext(), selectedVideo.path, new AudioExtractor.Callback2() {
            @Override
            public void onSuccess(String inputPath, String outputPath) {
                loadingHolder.dismissDialog();
                if (listener != null) {
                    String name = new File(selectedVideo.path).getName();
                    listener.onSelected(name, outputPath);
                }
            }

            @Override
            public void onFailed() {
                loadingHolder.dismissDialog();
            }
        });
    }

    public static VideoExtractFragment newInstance(MusicSelectorDialog.SelectCallback listener) {
        VideoExtractFragment fragment = new VideoExtractFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Queries every column with no filter or sort order, reading DATA, _ID and DURATION;
     * getColumnIndexOrThrow throws if a column is absent. The list is reversed so the last rows
     * returned appear first. Without a context or a cursor the result is empty.
     */
    private List<VideoBean> queryLocalVideos() {
        if (getContext() == null) {
            return new ArrayList<>();
        }
        List<VideoBean> videos = new ArrayList<>();

        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                videos.add(new VideoBean(path, id, duration));
            }
            cursor.close();
        }
        Collections.reverse(videos);
        return videos;
    }

    private void updateExtractButton(VideoBean bean) {
        boolean videoSelected = bean != null;
        binding.commit.setEnabled(videoSelected);
    }

    private void onExtractClicked(VideoSelectAdapter adapter, View view) {
        extractAudio(adapter);
    }

    @Override
    protected void loadData() {
        // Turning off change animations stops rows redrawn after a selection change from
        // cross-fading.
        RecyclerView.ItemAnimator itemAnimator = binding.grid.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        VideoSelectAdapter adapter = new VideoSelectAdapter();
        binding.grid.setAdapter(adapter);
        // Adds 60 dp of empty space after the last grid row.
        View bottomView = new View(getContext());
        bottomView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60.0F)));
        adapter.addFooterView(bottomView);
        adapter.setList(queryLocalVideos());
        adapter.setListener(this::updateExtractButton);
        binding.commit.setOnClickListener(v -> onExtractClicked(adapter, v));
        // The loading dialog holder is bound to this fragment as well as its context.
        loadingHolder = new LoadingDialogHolder(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.music_selector_video_extract_music, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback once the fragment is destroyed.
        listener = null;
    }
}
