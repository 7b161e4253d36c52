/*
 * Lists audio clips with their name, formatted duration and a play or pause icon, and forwards
 * taps on the play and use buttons to an AudioActionListener. selectedPosition marks the one row
 * that is playing. Tapping the play button toggles that row and rebinds all rows, so only the
 * playing row shows the pause icon. A clip without a local path is sent to onDownload instead of
 * being played.
 */
package com.brareto.animation_video.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.animation_video.model.AudioItem;

import java.util.Locale;

public class AudioAdapter extends BaseQuickAdapter<AudioItem, BaseViewHolder> {
    /**
     * -1 means no row is playing; otherwise it holds the layout position that shows the pause
     * icon.
     */
    private int selectedPosition = -1;

    public interface AudioActionListener {
        void onUse(AudioItem audio);

        void onPlayToggle(AudioItem audio, boolean isPlaying);

        void onDownload(AudioItem item, int position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public AudioAdapter(AudioActionListener listener) {
        super(R.layout.anim_video_item_audio_library);
        // Only views registered here reach the child click listener below.
        addChildClickViewIds(R.id.playStatus, R.id.use);
        setOnItemChildClickListener((adapter, view, position) -> {
            if (listener == null) return;
            AudioItem audio = getItem(position);
            if (view.getId() == R.id.playStatus) {
                if (audio.localPath == null) {
                    listener.onDownload(audio, position);
                } else {
                    // isPlaying is true when the tapped row is not the current one, which starts
                    // it, and false when it is, which stops it. The selection then toggles to
                    // match.
                    listener.onPlayToggle(audio, selectedPosition != position);
                    if (selectedPosition == position)
                        selectedPosition = -1;
                    else
                        selectedPosition = position;
                    notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.use)
                listener.onUse(getItem(position));
        });
    }

    /**
     * The value is cut down to whole seconds and minutes never roll into hours. For example,
     * 125000 ms gives 125 s and "02:05", and 3700000 ms gives "61:40".
     */
    private String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        int minutes = (int) (seconds / 60);
        int secs = (int) (seconds % 60);
        String m = minutes >= 10 ? Integer.toString(minutes) : "0" + minutes;
        String s = secs >= 10 ? Integer.toString(secs) : "0" + secs;
        return String.format(Locale.getDefault(), "%s:%s", m, s);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioItem item) {
        holder.setText(R.id.name, item.name);
        holder.setText(R.id.duration, formatDuration(item.durationMs));
        // Compared by layout position, matching the position stored by the click handler.
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.setImageResource(R.id.playStatus, R.mipmap.anim_video_pause);
        } else {
            holder.setImageResource(R.id.playStatus, R.mipmap.anim_video_play);
        }
    }
}
