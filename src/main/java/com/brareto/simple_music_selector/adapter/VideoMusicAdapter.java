/*
 * Lists local audio rows with a play toggle and a use button. Row taps become onPlayStart and
 * onPlayStop calls on the listener, and the listener's owner reports playback state back through
 * setPlaying. selectedPosition and playing together decide each row's look: only the selected row,
 * while playing, shows the mask, the animation and the use button. Every state change redraws the
 * whole list.
 */
package com.brareto.simple_music_selector.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.binding.MusicHeadBaseBinding;
import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.utils_standard.util.DensityUtil;

public class VideoMusicAdapter extends BaseQuickAdapter<LocalAudio, BaseDataBindingHolder<MusicHeadBaseBinding>> {
    private MusicActionListener listener;
    /**
     * -1 means no row is selected; playing matters only for the selected row.
     */
    private int selectedPosition = -1;
    private boolean playing;

    public VideoMusicAdapter(MusicActionListener listener) {
        super(R.layout.music_selector_layout_video_music_item);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseDataBindingHolder<MusicHeadBaseBinding> helper, LocalAudio item) {
        MusicHeadBaseBinding binding = helper.getDataBinding();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        // extra bottom space below the last item
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            params.bottomMargin = DensityUtil.dp2px(92.0F);
        } else {
            params.bottomMargin = 0;
        }
        binding.getRoot().setLayoutParams(params);
        binding.coverImage.setImageResource(R.mipmap.music_selector_img_local_music);
        int thumbPadding = DensityUtil.dp2px(20.0F);
        binding.coverImage.setPadding(thumbPadding, thumbPadding, thumbPadding, thumbPadding);
        binding.coverImage.setBackgroundColor(Color.parseColor("#aeaeae"));
        // Display cleanup: a title "Singer - Song.mp3" with author "Singer" loses the extension to
        // give "Singer - Song", then the author prefix to give "Song".
        String title = item.title;
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.contains(".")) {
            title = title.substring(0, title.lastIndexOf("."));
        }
        // An empty, blank or "<unknown>" author falls back to this default name, which then also
        // drives the prefix stripping below.
        String author = "匿名";
        if (!TextUtils.isEmpty(item.author) && !"".equals(item.author.trim()) && !"<unknown>".equals(item.author)) {
            author = item.author;
        }
        if (title.contains(author + " - ")) {
            title = title.replace(author + " - ", "");
        }
        binding.titleText.setText(title);
        binding.authorText.setText(author);
        // The playingAnim drawable must be an AnimationDrawable; it is started or stopped on each
        // bind so recycled rows do not keep animating.
        AnimationDrawable frameAnim = (AnimationDrawable) binding.playingAnim.getDrawable();
        if (selectedPosition == helper.getAdapterPosition()) {
            if (this.playing) {
                binding.useButton.setVisibility(View.VISIBLE);
                binding.idleIcon.setVisibility(View.GONE);
                binding.playingMask.setVisibility(View.VISIBLE);
                binding.playingAnim.setVisibility(View.VISIBLE);
                frameAnim.start();
            } else {
                binding.useButton.setVisibility(View.GONE);
                binding.idleIcon.setVisibility(View.VISIBLE);
                binding.playingMask.setVisibility(View.GONE);
                binding.playingAnim.setVisibility(View.GONE);
                frameAnim.stop();
            }
        } else {
            binding.useButton.setVisibility(View.GONE);
            binding.idleIcon.setVisibility(View.VISIBLE);
            binding.playingMask.setVisibility(View.GONE);
            binding.playingAnim.setVisibility(View.GONE);
            frameAnim.stop();
        }
        // Click handlers are reset on every bind, and they read the holder's position at click
        // time rather than at bind time.
        binding.getRoot().setOnClickListener(v -> handleItemClick(helper, item, v));
        binding.useButton.setOnClickListener(v -> handleUseClick(item, v));
    }

    /**
     * Tapping the selected row sends onPlayStop only if it was playing, then clears the selection.
     * Tapping another row marks it selected and playing before onPlayStart, so the listener can
     * undo this with setPlaying(false). With no listener, taps change nothing.
     */
    private void handleItemClick(BaseDataBindingHolder<MusicHeadBaseBinding> helper, LocalAudio item, View v) {
        if (selectedPosition == helper.getAdapterPosition()) {
            if (listener != null) {
                if (this.playing) {
                    listener.onPlayStop(item);
                }
                selectedPosition = -1;
                playing = false;
                notifyDataSetChanged();
            }
        } else if (listener != null) {
            selectedPosition = helper.getAdapterPosition();
            playing = true;
            notifyDataSetChanged();
            listener.onPlayStart(item);
        }
    }

    /**
     * Passes the raw item title, not the cleaned display title.
     */
    private void handleUseClick(LocalAudio item, View v) {
        if (listener != null) {
            listener.onUse(item.title, item.filePath);
        }
    }

    /**
     * Stopping also clears the selection, so a false here returns every row to its idle look.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (!playing) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public interface MusicActionListener {

        void onPlayStart(LocalAudio item);

        void onPlayStop(LocalAudio item);

        void onUse(String title, String filePath);
    }
}
