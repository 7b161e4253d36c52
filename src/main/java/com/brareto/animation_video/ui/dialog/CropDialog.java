/*
 * Shows a full-height crop editor for a frame supplied by a CropPanel host and writes the chosen
 * rectangle back to that host. bindView wires the buttons and starts loadCropBitmap on an IO
 * thread. The host renders a frame through decodeSampled, which downsamples the file and applies
 * its EXIF rotation and mirroring, and postBitmap hands the result to the main thread for display.
 * A crop rectangle the host already holds is applied from the crop view's first draw callback.
 * Confirm builds a new CropInfo from the view's image size and crop rectangles, and closing the
 * view drops the host.
 */
package com.brareto.animation_video.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.exifinterface.media.ExifInterface;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.PipCropBinding;
import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.widget.crop.CropImageView;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CropDialog extends BindingDialogFragment<PipCropBinding> {
    /**
     * Set only by newInstance and cleared in onDestroyView; a null host makes loading and
     * confirming do nothing.
     */
    CropPanel cropHost;

    /**
     * Runs on the IO thread. The host calls decodeSampled with its size limit and file path, and
     * the result is posted even when null, so showPreview can report the failure.
     */
    private void loadCropBitmap() {
        if (null == cropHost) {
            return;
        }
        Bitmap bitmap = cropHost.renderFrame(this::decodeSampled);

        postBitmap(bitmap);
    }

    private void onBitmapLoaded(Bitmap bitmap) {
        showPreview(bitmap);
    }

    private void showPreview(Bitmap bitmap) {
        // A null or empty bitmap shows an error toast and closes the dialog instead of leaving an
        // empty crop view.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            ToastUtils.showError("加载失败，请移动时间轴后再重新裁剪");
            dismiss();
            return;
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.cropImageView.setVisibility(View.VISIBLE);
        binding.cropImageView.setImageBitmap(bitmap);
    }

    /**
     * Applies the matrix to the whole bitmap with filtering. If there is no memory for the new
     * bitmap, the error is printed and the input is returned unchanged, so callers still get a
     * usable but untransformed bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, Matrix matrix) {
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true);
            // The new bitmap replaces the input only when their pixels differ; otherwise the input
            // reference is returned.
            if (!bitmap.sameAs(rotated)) {
                bitmap = rotated;
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns the orientation tag of the content at the URI, ORIENTATION_NORMAL when the tag is
     * absent, and 0 when the stream can't be opened or read. Both 0 and NORMAL fall to the
     * defaults of exifRotation and exifScale, giving no transform.
     */
    public static int readExifOrientation(Context context, Uri imageUri) {
        int orientation = 0;
        try {
            InputStream stream = context.getContentResolver()
                    .openInputStream(imageUri);
            if (stream == null) {
                return orientation;
            }
            try {
                ExifInterface exif = new ExifInterface(stream);

                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } finally {
                // Closing in finally releases the stream even when ExifInterface fails to parse
                // it.
                stream.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return orientation;
    }

    /**
     * The "height" argument asks the base dialog for a full-height window; the host is held as a
     * field, not in the arguments.
     */
    public static CropDialog newInstance(CropPanel host) {
        Bundle args = new Bundle();
        args.putInt("height", ViewGroup.LayoutParams.MATCH_PARENT);
        CropDialog fragment = new CropDialog();
        fragment.setArguments(args);
        fragment.cropHost = host;
        return fragment;
    }

    /**
     * Runs from the first draw callback and then removes the listener, so later redraws don't put
     * the stored rectangle back over the user's changes.
     */
    private void applyCropRect() {
        binding.cropImageView.setRectToCrop(cropHost.getCropInfo().cropRect);
        binding.cropImageView.setOnDrawFrameListener(null);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void onConfirmClick(View v) {
        // Both crop rectangles must be present. The integer rectangle is copied so the CropInfo
        // holds its own Rect, and the dialog closes whether or not anything was stored.
        if (null != cropHost && binding.cropImageView.getCropRect() != null && binding.cropImageView.cropRectF != null) {
            Rect rect = new Rect(binding.cropImageView.getCropRect());
            cropHost.setCropInfo(new CropInfo((int) binding.cropImageView.imageWidth,
                    (int) binding.cropImageView.imageHeight,
                    binding.cropImageView.cropRectF,
                    rect));
        }
        this.dismiss();
    }

    private void onFreeClick(View v) {
        binding.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        binding.freeRadioButton.setChecked(true);
    }

    private void onFreeRadioClick(View v) {
        binding.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        binding.freeRadioButton.setChecked(true);
    }

    /**
     * Ids not listed leave the crop mode unchanged; free mode comes from the two free buttons.
     */
    private void onRatioChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_crop_size_9_16) {
            binding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        } else if (checkedId == R.id.rb_crop_size_16_9) {
            binding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        } else if (checkedId == R.id.rb_crop_size_1_1) {
            binding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        } else if (checkedId == R.id.rb_crop_size_4_3) {
            binding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
        } else if (checkedId == R.id.rb_crop_size_3_4) {
            binding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
        }
    }

    /**
     * Decodes the file at output, shrunk by an integer factor of its height over maxSize, then
     * rotates or mirrors it as its EXIF tag says. Returns null if decoding fails.
     */
    private Bitmap decodeSampled(int maxSize, String output) {
        Matrix matrix = new Matrix();

        int exif = readExifOrientation(getContext(), Uri.fromFile(new File(output)));
        int exifRotation = exifRotation(exif);
        int exifScale = exifScale(exif);
        // Rotation goes first, then a horizontal mirror with x scale -1; for
        // ORIENTATION_TRANSVERSE this is a 270-degree turn followed by a horizontal flip.
        if (exifRotation != 0) {
            matrix.preRotate(exifRotation);
        }
        if (exifScale != 1) {
            matrix.postScale(exifScale, 1);
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output, opt);

        // Integer division: outHeight 3000 and maxSize 1080 give 2, so the height decodes to about
        // 1500. Heights below maxSize give 0, which BitmapFactory treats like 1, and the decoder
        // may round the factor down to a power of two.
        int scale = opt.outHeight / maxSize;

        opt.inJustDecodeBounds = false;
        opt.inSampleSize = scale;

        Bitmap decoded = BitmapFactory.decodeFile(output, opt);
        if (decoded == null) {
            return null;
        }

        return rotateBitmap(decoded, matrix);
    }

    /**
     * Delivery moves onto the Android main thread, where the views may be touched.
     */
    public void postBitmap(Bitmap data) {
        AndroidSchedulers.mainThread()
                .scheduleDirect(() -> onBitmapLoaded(data));
    }

    @Override
    protected void bindView() {
        mBg.setVisibility(View.GONE);
        binding.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        // A stored rectangle is applied from the crop view's draw callback rather than here.
        if (null != cropHost && cropHost.getCropInfo() != null && cropHost.getCropInfo().cropRect != null) {
            binding.cropImageView.setOnDrawFrameListener(() -> applyCropRect());
        }

        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
        binding.freeButton.setOnClickListener(v -> onFreeClick(v));
        binding.freeRadioButton.setOnClickListener(v -> onFreeRadioClick(v));
        binding.ratioRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onRatioChecked(group, checkedId));

        // Loading starts only after all listeners are set; the frame comes back through
        // postBitmap.
        Schedulers.io().scheduleDirect(() -> loadCropBitmap());
    }

    @Override
    public int getBgColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_pip_crop;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load that starts after this point returns at once without posting anything.
        cropHost = null;
    }


    /**
     * Maps the EXIF orientation to degrees. Transpose and transverse pair a 90 or 270 turn with
     * the mirror from exifScale, and flip-vertical is a 180 turn plus that mirror.
     */
    public static int exifRotation(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * -1 marks the four mirrored orientations; decodeSampled applies it as a horizontal flip after
     * the rotation.
     */
    public static int exifScale(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return -1;
            default:
                return 1;
        }
    }
}
