/*
 * Shows recently used pictures straight from their local files. A tap hands the picture back
 * through ScribePicAdapter.returnPicture, which saves it in the history again and closes the
 * picking screen with its path.
 */
package com.brareto.scribe_image_selector;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.scribe_image_selector.model.ScribeHistory;

import java.io.File;

/**
 * Recently used pictures; a tap returns the local copy to the caller of the picking screen.
 */
public class ScribeHistoryAdapter extends BaseQuickAdapter<ScribeHistory, BaseViewHolder> {

    public ScribeHistoryAdapter() {
        // Starts with no data, and shares the item layout with ScribePicAdapter.
        super(R.layout.scribe_image_layout_search_emoji_item, null);
        setOnItemClickListener((adapter, view, position) -> {
            ScribeHistory history = getItem(position);
            ScribePicAdapter.returnPicture(view.getContext(), history.filePath, history.title);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ScribeHistory history) {
        ImageView imageView = helper.getView(R.id.iv_head);
        // Loads from the local file, so no download is needed.
        Glide.with(getContext()).load(new File(history.filePath)).into(imageView);
        // Hides the select marker and the use label that the shared layout also contains.
        helper.setGone(R.id.iv_select, true);
        helper.setGone(R.id.tv_use, true);
    }
}
