/*
 * Lets the user trim a local video and turn the selection into a sticker. bindView sets the frame
 * extractor's limits and loads the video from the path argument. The left button runs exportGif,
 * whose progress shows in a loading dialog, and the finished file goes through
 * TimelinePlayer.exportSticker before the callback gets the converted path and the source path.
 * The right button stops an export, the thumbnail closes the screen, and destruction is reported
 * to the callback.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.TrimmerCropBinding;
import com.brareto.animation_video.sticker.TimelinePlayer;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.video_trim.VideoFrameExtractor;

public class LocalCropDialog extends BindingDialogFragment<TrimmerCropBinding> {
    private LoadingDialogHolder loadingHolder;
    /**
     * Set by newInstance; cleared in onDestroy after its own onDestroy is called.
     */
    CropResultCallback callback;

    public interface CropResultCallback {
        void onResult(String path, String source);

        void onDestroy();
    }

    public static LocalCropDialog newInstance(String path, CropResultCallback callback) {
        Bundle args = new Bundle();
        args.putInt("height", ViewGroup.LayoutParams.MATCH_PARENT);
        args.putString("path", path);
        LocalCropDialog fragment = new LocalCropDialog();
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    private void onStartClick(View v) {
        startCrop();
    }

    private void onCloseClick(View v) {
        dismiss();
    }


    private void onStopClick(View v) {
        binding.trimmerView.stopCrop();
    }

    public interface CropProgressListener {
        void onFailed();

        void onProgress(String message, int progress);

        void onFinished(String output);
    }

    @Override
    protected void bindView() {
        if (getArguments() == null) {
            return;
        }
        mBg.setVisibility(View.GONE);

        // These are set on the extractor class rather than this instance, so they stay in force
        // after this dialog closes.
        VideoFrameExtractor.minIntervalMs = 500;
        VideoFrameExtractor.frameCount = 30;
        VideoFrameExtractor.maxDurationMs = 30 * 1000L;
        String path = getArguments().getString("path");
        binding.trimmerView.loadVideo(Uri.parse(path));

        binding.leftButton.setOnClickListener(v -> onStartClick(v));
        binding.thumbnail.setOnClickListener(v -> onCloseClick(v));
        binding.rightButton.setOnClickListener(v -> onStopClick(v));

        // The loading holder needs an Activity; without one the dialog closes, though the video
        // load above has already started.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        loadingHolder = new LoadingDialogHolder(getActivity(), this);

    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_local_role_crop;
    }


    private void startCrop() {
        binding.trimmerView.exportGif(new CropProgressListener() {
            @Override
            public void onFailed() {
                // A failure only hides the loading dialog; the crop screen stays open for another
                // try.
                loadingHolder.dismissDialog();
            }

            @Override
            public void onProgress(String message, int progress) {
                // A negative progress shows the message alone; progress 40 shows the message
                // followed by "40%".
                if (progress < 0) {
                    loadingHolder.showDialog(false, message);
                } else {
                    loadingHolder.showDialog(false, message + progress + "%");
                }
            }
            @Override
            public void onFinished(String output) {
                // The GIF at output is converted, and the result comes back to handleResult with
                // the GIF path as the source.
                TimelinePlayer.exportSticker(output,
                        result -> handleResult(output, result));
            }
            private void handleResult(String src, String dst) {
                // Both dialogs close before reporting; a null result shows an error toast and
                // skips the callback.
                loadingHolder.dismissDialog();
                dismiss();
                if (dst == null) {
                    ToastUtils.showToast("动图转换失败");
                    return;
                }
                if (null != callback) {
                    // Converted path first, GIF path second.
                    callback.onResult(dst, src);
                }
            }

        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != callback) {
            callback.onDestroy();
        }
        callback = null;
    }
}
