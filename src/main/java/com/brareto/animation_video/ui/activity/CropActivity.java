/*
 * Crops an image given by URI to a fixed or free aspect ratio, saves the crop as a PNG in a cache
 * directory and returns its path along with the view's crop rect. launch packs the image, ratio
 * and any earlier rect into extras. onCreate reads them, plus optional size limits, before
 * initData chooses the crop mode, decodes the bitmap (downsampled when too large) and restores the
 * earlier rect on the first drawn frame. Confirming cuts sourceBitmap with the view's pixel rect.
 */
package com.brareto.animation_video.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.CropBinding;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.util.BitmapUtils;
import com.brareto.animation_video.widget.crop.CropImageView;
import com.brareto.animation_video.widget.crop.CropImageView.CropMode;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.Date;

public class CropActivity extends AppCompatActivity {

    private String imagePath;
    private float pictureRatio;

    private CropImageView cropImageView;
    private Bitmap sourceBitmap;

    /**
     * Default pixel limit of 3840x2160; onCreate replaces it with the
     * "pictureWIDTH"/"pictureHEIGHT" extras when present, which launch never sets.
     */
    private int maxWidth = 3840;
    private int maxHeight = 2160;
    private CropBinding binding;

    private Bitmap cropBitmap(Bitmap source, Rect cropRect) {
        int width = source.getWidth();
        int height = source.getHeight();
        int leftOffset = cropRect.left;
        int topOffset = cropRect.top;
        // Reduces to |right| - |left|, for example left 100 and right 500 give a width of 400.
        int cropWidth = width - Math.abs(leftOffset) - (width - Math.abs(cropRect.right));
        // Reduces to |bottom| - top, for example top 50 and bottom 350 give a height of 300.
        int cropHeight = height - cropRect.top - (height - Math.abs(cropRect.bottom));
        return Bitmap.createBitmap(source, leftOffset, topOffset, cropWidth, cropHeight, null, false);
    }

    private void bindClickListeners() {
        // A tap on previewImage cancels and a tap on titleText confirms.
        binding.previewImage.setOnClickListener(v -> onCancelClicked(v));
        binding.titleText.setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * 在绘制完成后设置初始裁剪区域。
     */
    private void applyInitialCropRect(RectF initialRect) {
        cropImageView.setRectToCrop(initialRect);
        // Clearing the listener makes the restore run once, so later redraws don't overwrite the
        // user's edits.
        cropImageView.setOnDrawFrameListener(null);
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        // Rejects rapid repeat taps so one confirmation does not crop and save twice.
        if (ClickUtils.isFastClick()) return;
        // Both rect forms are needed: the pixel Rect cuts the bitmap and cropRectF is handed back
        // to restore the crop next time.
        if (cropImageView.getCropRect() == null || cropImageView.cropRectF == null) return;
        Rect cropRect = new Rect(cropImageView.getCropRect());
        Bitmap result = cropBitmap(sourceBitmap, cropRect);
        // The millisecond timestamp gives each saved crop its own file name.
        String outputPath = CacheDirs.createCacheFile("background").getAbsolutePath() + "/picCrop_" + new Date().getTime() + ".png";
        BitmapUtils.saveBitmap(result, outputPath);
        Intent intent = new Intent();
        intent.putExtra("pictureCropPath", outputPath);
        // The same extra key that launch uses, so a caller can pass this rect back in to restore
        // the crop.
        intent.putExtra("pictureCropRect", cropImageView.cropRectF);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void launch(AppCompatActivity activity, String imagePath, float pictureRatio, RectF cropRectF, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("imageUri", imagePath);
        intent.putExtra("pictureRatio", pictureRatio);
        intent.putExtra("pictureCropRect", cropRectF);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initData() {
        // The ratios are compared with exact float equality, so callers must pass the same
        // quotient, such as 9f / 16f. Any other value, including the default 0, gives FREE.
        if (pictureRatio == (9f / 16f)) {
            cropImageView.setCropMode(CropMode.RATIO_9_16);
        } else if (pictureRatio == (16f / 9f)) {
            cropImageView.setCropMode(CropMode.RATIO_16_9);
        } else if (pictureRatio == 1f) {
            cropImageView.setCropMode(CropMode.SQUARE);
        } else if (pictureRatio == (4f / 3f)) {
            cropImageView.setCropMode(CropMode.RATIO_4_3);
        } else if (pictureRatio == (3f / 4f)) {
            cropImageView.setCropMode(CropMode.RATIO_3_4);
        } else if (pictureRatio == (6f / 7f)) {
            cropImageView.setCropMode(CropMode.RATIO_6_7);
        } else {
            cropImageView.setCropMode(CropMode.FREE);
        }
        Uri uri = Uri.parse(imagePath);
        String path = FileUtils.getPathFromUri(this, uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and returns no
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // With the default limits, a 4000x3000 image (12,000,000 pixels) exceeds 8,294,400 and
        // takes the sampled decode with 2160.
        if ((opts.outWidth * opts.outHeight) > (maxWidth * maxHeight)) {
            sourceBitmap = BitmapUtils.decodeSampledBitmap(path, Math.min(maxWidth, maxHeight));
        } else {
            sourceBitmap = ImageUtils.getBitmap(path);
        }
        if (sourceBitmap == null) {
            ToastUtils.showShort("图片打开失败，请重新选择图片");
            finish();
            return;
        }
        cropImageView.setImageBitmap(sourceBitmap);
        // 还原裁剪参数
        RectF initialCropRect = getIntent().getParcelableExtra("pictureCropRect");
        if (initialCropRect != null && initialCropRect.width() > 0 && initialCropRect.height() > 0) {
            // The restore is deferred to the view's draw-frame callback, and only a rect with
            // positive width and height is used.
            cropImageView.setOnDrawFrameListener(() -> applyInitialCropRect(initialCropRect));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.anim_video_activity_crop);
        cropImageView = binding.cropView;
        imagePath = getIntent().getStringExtra("imageUri");
        pictureRatio = getIntent().getFloatExtra("pictureRatio", 0f);
        maxWidth = getIntent().getIntExtra("pictureWIDTH", 3840);
        maxHeight = getIntent().getIntExtra("pictureHEIGHT", 2160);
        initData();
        bindClickListeners();
    }
}
