/*
 * Lists online music entries. Tapping a row makes sure the track exists as a local mp3 file,
 * downloading it first if needed, then reports the local path to the listener and shows the use
 * button on that row only. The same download-listener instance handles both the already-cached
 * case and the completed download, so both end the same way.
 */
package com.brareto.simple_music_selector.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.model.ResponseMusic;

import java.util.List;

public class OnlineMusicAdapter extends BaseQuickAdapter<ResponseMusic, BaseViewHolder> {
    private final OnMusicUseListener listener;
    /**
     * Row whose use button is shown; -1 shows none.
     */
    private int selectedPosition = -1;

    public OnlineMusicAdapter(OnMusicUseListener listener) {
        super(R.layout.music_selector_item_music_select);
        this.listener = listener;
        addChildClickViewIds(R.id.btn_music_use);
        this.setOnItemClickListener((adapter, view, position) -> handleItemClick(listener, adapter, view, position));
    }

    /**
     * When localFilePath is already known, onSuccess is invoked directly with null, whose requests
     * argument is not read, so cached tracks skip the network entirely.
     */
    private void handleItemClick(final OnMusicUseListener listener, BaseQuickAdapter adapter, View view, final int position) {
        ResponseMusic entity = getItem(position);
        DefaultDownloadListener defaultDownloadListener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // The path rebuilt here must match the file name built in download, since that is
                // where the finished file lands.
                if (entity.localFilePath == null) {
                    entity.localFilePath = getContext().getExternalFilesDir("music").getAbsolutePath() + "/" + entity.id + ".mp3";
                }
                if (listener != null) {
                    listener.onMusicUse(entity.localFilePath);
                }
                // The row is marked only after a successful download or a cache hit, so the use
                // button appears only for a playable local file.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        };
        if (entity.localFilePath != null) {
            defaultDownloadListener.onSuccess(null);
        } else {
            download(entity.id, entity.urlMusic, entity, defaultDownloadListener);
        }
    }

    private void download(String id, String musicUrl, ResponseMusic entity, DownloadListener listener) {
        String dir = getContext().getExternalFilesDir("music").getAbsolutePath();
        String filename = id + ".mp3";
        // localFilePath is set only when the download completes, so a failed or cancelled download
        // leaves it unset. Example: id "42" gives <external files>/music/42.mp3.
        DownloadRequest request = DownloadRequest.newFileRequest(musicUrl, dir + "/" + filename);
        DownloadManager.DownloadBuilder builder = new DownloadManager.DownloadBuilder(request);
        builder.cancelAll().setListener(listener).build().start(getContext());
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseMusic item) {
        ImageView musicLogo = holder.getView(R.id.iv_music_logo);
        if (item.urlPic != null) {
            Glide.with(getContext())
                    .load(item.urlPic)
                    .into(musicLogo);
        } else {
            musicLogo.setImageResource(R.mipmap.music_selector_icon_music);
        }
        holder.setText(R.id.tv_music_name, item.title);
        holder.setText(R.id.tv_music_desc, item.artistName);
        Button button = holder.getView(R.id.btn_music_use);
        if (selectedPosition != holder.getAdapterPosition()) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    public interface OnMusicUseListener {
        void onMusicUse(String path);
    }
}
