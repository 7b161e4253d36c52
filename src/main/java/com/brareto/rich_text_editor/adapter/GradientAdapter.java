/*
 * Lists gradient text styles as preview images and applies the clicked one through a listener. An
 * item tagged "-1" removes the gradient and is reported with type "-1". A gradient with no stroke
 * or content image is reported at once with type "0". Otherwise its images are downloaded into the
 * gradient folder and reported with type "0" once the download succeeds. The item clicked last is
 * remembered, so only the newest download reports, and the list is redrawn after each report.
 */
package com.brareto.rich_text_editor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrira.common.utils.util.DimenUtils;
import com.syrira.common.utils.util.FileUtils;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.bean.GradientItem;
import com.brareto.rich_text_editor.utils.ImageLoader;
import com.brareto.rich_text_editor.utils.StoragePaths;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.RichTextStats;
import com.brareto.utils_standard.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GradientAdapter extends BaseQuickAdapter<GradientItem, BaseViewHolder> {

    /**
     * type is "-1" when the gradient should be removed and "0" when the given item should be
     * applied.
     */
    public interface GradientSelectListener {
        public void onSelected(String type, GradientItem gradientItem);
    }


    public GradientAdapter() {
        super(R.layout.rich_text_layout_gradient_item, null);
        setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    /**
     * Starts at 0, so the first item has the selected border before any click.
     */
    private int selectedPosition = 0;

    private GradientSelectListener listener;

    /**
     * Set on every click. Download callbacks compare their item against it and drop results for
     * items clicked earlier.
     */
    private GradientItem lastRequestedItem;

    private void onItemClicked(BaseQuickAdapter adapter, View v, int position) {
        // The selection changes at once, but the border only moves when a report calls
        // notifyDataSetChanged, which for a download is after it succeeds.
        selectedPosition = position;
        applyGradient(position);
    }

    private void applyGradient(int position) {
        //渐变
        GradientItem gradientItem = getItem(position);
        lastRequestedItem = gradientItem;
        LogUtils.logId(gradientItem.getId());
        if ("-1".equals(gradientItem.getTag())) {
            //删除渐变
            if (listener != null) {
                listener.onSelected("-1", gradientItem);
            }
            notifyDataSetChanged();
        } else {
            Stats.create(RichTextStats.class).clickTextFradientText(gradientItem.getId());

            if (TextUtils.isEmpty(gradientItem.getContent_img()) && TextUtils.isEmpty(gradientItem.getStroke_img())) {
                if (listener != null) {
                    listener.onSelected("0", gradientItem);
                }
                notifyDataSetChanged();
            } else {
                List<String> urlList = new ArrayList<>();
                String strokeName = "";
                if (!TextUtils.isEmpty(gradientItem.getStroke_img())) {
                    // The local path is "gradient_" plus the URL's file name inside the gradient
                    // folder. downloadAndApply builds the same path, so the item's local fields
                    // point at the downloaded files.
                    strokeName = StoragePaths.getInstance().getGradientFilePath() + "/gradient_" + FileUtils.getFileName(gradientItem.getStroke_img());
                    urlList.add(gradientItem.getStroke_img());
                    gradientItem.setLocal_stroke_img(strokeName);
                }

                String contentName = "";
                if (!TextUtils.isEmpty(gradientItem.getContent_img())) {
                    // The content image gets the same naming as the stroke image and is added to
                    // the URL list after it.
                    contentName = StoragePaths.getInstance().getGradientFilePath() + "/gradient_" + FileUtils.getFileName(gradientItem.getContent_img());
                    urlList.add(gradientItem.getContent_img());
                    gradientItem.setLocal_content_img(contentName);
                }

                downloadAndApply(urlList, gradientItem);
            }
        }
    }

    private void downloadAndApply(List<String> urlList, GradientItem gradientItem) {
        List<DownloadRequest> requests = new ArrayList<>();
        String filePrefix = StoragePaths.getInstance().getGradientFilePath() + "/gradient_";
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            String fileName = filePrefix + FileUtils.getFileName(url);
            // One file request per URL, all saved under the same "gradient_" prefix, then started
            // together as a merged download.
            requests.add(DownloadRequest.newFileRequest(url, fileName));
        }

        new DownloadManager.DownloadBuilder(requests)
                .setMerged(true)
                .setListener(
                        new DefaultDownloadListener() {
                            @Override
                            public void onSuccess(List<DownloadRequest> list) {
                                // If another item was clicked while this download ran, the result
                                // is dropped, so an older gradient cannot replace the newer
                                // choice.
                                if (lastRequestedItem != gradientItem) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onSelected("0", gradientItem);
                                }
                                notifyDataSetChanged();
                            }
                        })
                .build()
                .start(getContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, GradientItem item) {
        ImageView imageView = helper.getView(R.id.iv_gradient_pic);

        // The remove item shows a bundled resource image. Other items load their remote preview
        // with a fallback.
        if ("-1".equals(item.getTag())) {
            ImageLoader.loadResourceImage(getContext(), item.getPre_img_local(), imageView);
        } else {
            ImageLoader.loadImageWithFallback(getContext(), item.getPre_img1(), imageView);
        }
        int margin = DimenUtils.dp2px(2);
        // The first cell gets 6dp padding on every side and the others get 2dp.
        if (helper.getAdapterPosition() == 0) {
            margin = DimenUtils.dp2px(6);
            imageView.setPadding(margin, margin, margin, margin);
        } else {
            imageView.setPadding(margin, margin, margin, margin);
        }
        // The selected cell gets the stroke background. Others are cleared because holders are
        // reused.
        if (helper.getAdapterPosition() == selectedPosition) {
            imageView.setBackgroundResource(R.drawable.rich_text_bg_font_stroker);
        } else {
            imageView.setBackground(null);
        }
    }

    public void setListener(GradientSelectListener listener) {
        this.listener = listener;
    }
}
