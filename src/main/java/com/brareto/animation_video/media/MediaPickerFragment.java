/*
 * Hosts one grid page of the media picker for a single media type passed in the arguments. LATEST
 * shows the stored pick history through LatestImageAdapter; every other type uses
 * AlbumImageAdapter and loads the current album, either when the content is built or when setAlbum
 * arrives later. A tip line is shown only for types that have tip text, and on destroy the
 * listener is dropped and the album loader released.
 */
package com.brareto.animation_video.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;
import com.brareto.animation_video.fragment.LazyLoadFragment;
import com.brareto.animation_video.ui.dialog.SelectLocalMediaDialog;
import com.zhihu.matisse.internal.entity.Album;

import java.util.List;

public class MediaPickerFragment extends LazyLoadFragment {
    private OnImageSelectedListener listener;
    private AlbumImageAdapter adapter;
    private Album album;
    private LatestImageAdapter latestAdapter;

    public static MediaPickerFragment newInstance(SelectLocalMediaDialog.MediaType mediaType, OnImageSelectedListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mediaType", mediaType);
        MediaPickerFragment fragment = new MediaPickerFragment();
        fragment.setArguments(bundle);
        // The listener lives on the instance, not in the arguments bundle, so a fragment the
        // system recreates from its arguments has no listener.
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Types without a tip get an empty string, which hides the tip view.
     */
    private String getTip(SelectLocalMediaDialog.MediaType mediaType) {
        String tip;
        switch (mediaType) {
            case VIDEO:
                tip = "\u89c6\u9891\u5bfc\u5165\u9650\u5236\u6700\u957f5\u79d2\n\u652f\u6301\u8272\u5ea6\u62a0\u56fe\uff0c\u5bfc\u5165\u9700\u8f6c\u7801";
                break;
            case ANIM_PIC:
                tip = "\u652f\u6301\u5bfc\u5165gif\u3001webp\u683c\u5f0f\u52a8\u56fe\n\u63a8\u8350\u5bfc\u5165webp\u52a8\u56fe\uff0c\u56e0\u4e3a\u6548\u679c\u66f4\u597d\u54e6\uff5e";
                break;
            default:
                tip = "";
                break;
        }
        return tip;
    }

    @Override
    protected void initContent() {
        // Builds nothing until both the view and the arguments exist.
        if (getView() != null && getArguments() != null) {
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.grid);
            SelectLocalMediaDialog.MediaType mediaType = (SelectLocalMediaDialog.MediaType) getArguments()
                    .getSerializable("mediaType");
            if (mediaType == SelectLocalMediaDialog.MediaType.LATEST) {
                // Recently picked media comes from the stored history
                latestAdapter = new LatestImageAdapter(getActivity(), listener);
                List<SelectableImage> history = new MediaHistory().getHistory();
                latestAdapter.addData(history);
                recyclerView.setAdapter(latestAdapter);
            } else {
                recyclerView.setAdapter(adapter = new AlbumImageAdapter(getActivity(), listener));
                Album album = this.album;
                // If no album is set yet, the later setAlbum call loads it into this adapter.
                if (album != null) {
                    adapter.loadAlbum(album, mediaType);
                }
            }
            TextView tipView = (TextView) getView().findViewById(R.id.tv_tip);
            String tip = getTip(mediaType);
            if (TextUtils.isEmpty(tip)) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                tipView.setVisibility(8);
            } else {
                tipView.setVisibility(0);
                tipView.setText(tip);
            }
        }
    }

    public void setAlbum(Album album) {
        this.album = album;
        // Before initContent creates the album adapter, the album is only stored, and initContent
        // loads it later; for LATEST the adapter stays null, so the album is ignored.
        if (adapter != null && getArguments() != null) {
            SelectLocalMediaDialog.MediaType mediaType = (SelectLocalMediaDialog.MediaType) getArguments()
                    .getSerializable("mediaType");
            adapter.loadAlbum(album, mediaType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.anim_video_frag_media, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener and releases the album loader when the fragment is destroyed.
        listener = null;
        AlbumImageAdapter albumImageAdapter = adapter;
        if (albumImageAdapter != null) {
            albumImageAdapter.clear();
        }
    }
}
