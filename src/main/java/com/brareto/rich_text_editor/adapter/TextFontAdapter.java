/*
 * Binds one row per font. It shows the font's preview image if one exists, or else its name. A
 * font whose file is on disk gets a use label, which reads "使用中" when its local file name equals
 * the current style's typeface and "使用" otherwise. A font not yet on disk gets a flag icon instead
 * of the label.
 */
package com.brareto.rich_text_editor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrira.common.utils.util.FileUtils;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.bean.TextFont;
import com.brareto.rich_text_editor.callback.RichTextCallback;

public class TextFontAdapter extends BaseQuickAdapter<TextFont, BaseViewHolder> {

    private RichTextCallback listener;

    public TextFontAdapter(RichTextCallback listener) {
        super(R.layout.rich_text_layout_textfont_item, null);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TextFont item) {

        // With no preview URL the name text is shown and the image view is hidden. With a preview,
        // the reverse happens and Glide loads the image.
        if (TextUtils.isEmpty(item.getPre_img())) {
            helper.setText(R.id.tv_name, item.getFont_name());
            helper.setGone(R.id.tv_name, false);
            helper.setGone(R.id.iv_name, true);
        } else {
            helper.setGone(R.id.iv_name, false);
            helper.setGone(R.id.tv_name, true);
            Glide.with(getContext()).load(item.getPre_img()).into((ImageView) helper.getView(R.id.iv_name));
        }
        // A file existing at the font's local path counts as downloaded.
        if (FileUtils.isFileExists(item.getLocalFilePath())) {
            helper.setGone(R.id.iv_flag, true);
            helper.setGone(R.id.tv_use, false);


            // The match needs a listener and a current style. If either is null, the label falls
            // back to "使用".
            if (listener != null && listener.getCurrentStyle() != null && item.getLocalFileName()
                    .equals(listener.getCurrentStyle().getTypeface())) {
                helper.setText(R.id.tv_use, "使用中");
            } else {
                helper.setText(R.id.tv_use, "使用");
            }

        } else {
            helper.setGone(R.id.iv_flag, false);
            helper.setGone(R.id.tv_use, true);
        }

    }
}
