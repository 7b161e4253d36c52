/*
 * Shows video thumbnails with a single-select checkbox. A tap selects a row, or deselects the row
 * that is already selected. It then redraws the old and new rows and reports the selected
 * VideoBean, or null after a deselect, to the listener.
 */
package com.brareto.simple_music_selector.adapter;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.media.TimeFormatter;
import com.brareto.simple_music_selector.model.VideoBean;
import com.brareto.utils_standard.util.AppContextHolder;

public class VideoSelectAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * Taken from the application context and used in convert to fetch a micro thumbnail for each
     * bound row.
     */
    private final ContentResolver resolver;
    private int selectedPosition = -1;
    private OnVideoSelectListener listener;

    public VideoSelectAdapter() {
        super(R.layout.music_selector_item_recycler_video_select);
        resolver = AppContextHolder.getApp().getContentResolver();
        setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));
    }

    /**
     * Example: with row 2 selected, tapping row 5 selects 5, redraws rows 2 and 5, and reports
     * item 5; tapping row 5 again sets -1, redraws row 5 and reports null.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        int pos = selectedPosition;
        if (pos != position) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        notifyItemChanged(pos);
        notifyItemChanged(position);
        if (listener != null) {
            VideoBean bean = selectedPosition != -1 ? getItem(selectedPosition) : null;
            listener.onVideoSelected(bean);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ImageView preview = helper.getView(R.id.iv_item_media_thumb);
        CheckBox selection = helper.getView(R.id.cb_item_video_select);
        TextView durationView = helper.getView(R.id.tv_item_video_select_duration);
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, item.id,
                MediaStore.Images.Thumbnails.MICRO_KIND, null);
        preview.setImageBitmap(bitmap);
        // Duration is in milliseconds, so 95000 is shown as formatSeconds(95).
        durationView.setText(TimeFormatter.formatSeconds((int) (item.duration / 1000)));
        selection.setChecked(helper.getAdapterPosition() == selectedPosition);
    }

    public VideoBean getSelectedVideo() {
        return getItem(selectedPosition);
    }

    public void setListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    public interface OnVideoSelectListener {
        void onVideoSelected(VideoBean videoPathOrNull);
    }
}
