/*
 * Shows library pictures loaded from their remote address, and on a tap downloads the chosen one
 * before returning it. Both this adapter and ScribeHistoryAdapter finish in returnPicture. That
 * method saves the picture to the history and then ends the hosting activity with RESULT_OK and
 * the extras imagePath and title. A result is returned only when the tapped view's context leads
 * to an Activity.
 */
package com.brareto.scribe_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.scribe_image_selector.model.ResponseScribePic;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Pictures of one category. A tap downloads the picture into the "scribePic" cache folder, records
 * it in the recent history and returns its path to the caller of the picking screen.
 */
public class ScribePicAdapter extends BaseQuickAdapter<ResponseScribePic, BaseViewHolder> {

    public ScribePicAdapter() {
        super(R.layout.scribe_image_layout_search_emoji_item, null);
        // The tapped position selects the item whose picture is downloaded.
        setOnItemClickListener((adapter, view, position) -> pick(view.getContext(), getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseScribePic pic) {
        ImageView imageView = helper.getView(R.id.iv_head);
        Glide.with(getContext()).load(pic.getContent_img()).into(imageView);
        helper.setGone(R.id.iv_select, true);
        helper.setGone(R.id.tv_use, true);
    }

    private void pick(Context context, ResponseScribePic pic) {
        // The folder lives in app-specific external cache storage and is created before the
        // request is built, so the download has somewhere to write.
        File folder = new File(context.getExternalCacheDir(), "scribePic");
        FileUtils.createOrExistsDir(folder);
        // Only the folder is given. The final path is read from the request after success rather
        // than built here.
        final DownloadRequest request = DownloadRequest.newDirRequest(pic.getContent_img(), folder.getAbsolutePath());
        DefaultDownloadListener listener = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> requests) {
                // The callback reads the same request object captured above. A null file returns
                // nothing and the screen stays open.
                File file = request.getFile();
                if (file != null) {
                    returnPicture(context, file.getAbsolutePath(), pic.getTitle());
                }
            }
        };
        new DownloadManager.DownloadBuilder(request).cancelAll().setListener(listener).build().start(context);
    }

    /** Records the picture as recently used and closes the hosting screen with its path. */
    static void returnPicture(Context context, String imagePath, String title) {
        // The history is written before the Activity is looked up, so a picture is recorded even
        // when no result can be delivered.
        new ScribeHistoryStore().saveScribePic(imagePath, title);
        // A view's context may be a wrapper around the Activity, for example a themed one.
        // Following getBaseContext finds the Activity, and the loop stops at the first context
        // that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("title", title);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
