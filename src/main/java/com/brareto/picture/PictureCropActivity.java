/*
 * Loads an image named by an intent extra into a crop view and lets the user choose a crop ratio.
 * On confirm it writes the crop as a PNG into the cache folder and returns the file path and crop
 * rectangle. onCreate applies the theme before super.onCreate and reads limits and mode flags from
 * extras. It then runs initData to decode, shrink and rotate the image and set the starting mode,
 * initView to check the matching radio button, and initListeners. Saving runs on an IO thread, and
 * the dialog dismissal and finish are posted back to the main thread.
 */
package com.brareto.picture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.StatusBarUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.utils_standard.util.UriFileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class PictureCropActivity extends AppCompatActivity {

    private CropImageView cropView;
    private ProgressBar progressBar;

    /**
     * Their product caps the pixel count decoded in initData; 3840 × 2160 = 8,294,400.
     */
    private int maxWidth = 3840, maxHeight = 2160;
    /**
     * cropModeEnabled shows the ratio group; onlyVerticalCrop hides the free, 16:9 and 4:3 buttons
     * and starts in 9:16.
     */
    private boolean cropModeEnabled = false, onlyVerticalCrop = false;
    /**
     * Ratio text such as "16:9" or "circle"; null or empty is treated as "0", meaning free.
     */
    private String pictureRatio;

    private RadioButton freeRatioRadio;
    private Bitmap sourceBitmap;
    private int themeResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated layout
        // picks it up.
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue_cropping);
        pictureRatio = getIntent().getStringExtra("pictureRatio");
        maxWidth = getIntent().getIntExtra("pictureWIDTH", 3840);
        maxHeight = getIntent().getIntExtra("pictureHEIGHT", 2160);
        cropModeEnabled = getIntent().getBooleanExtra("pictureCROPMODEL", false);
        onlyVerticalCrop = getIntent().getBooleanExtra("pictureCROPMODELOnlyVertical", false);

        cropView = findViewById(R.id.iv_crop);
        progressBar = findViewById(R.id.progress);
        freeRatioRadio = findViewById(R.id.rb_crop_size_free);

        // If initData finishes the activity after a failed decode, onCreate still goes on to
        // initView and initListeners.
        initData();
        initView();
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.iv_cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.iv_success).setOnClickListener(this::onSaveClicked);
        findViewById(R.id.tv_reset).setOnClickListener(this::onResetClicked);
        // Sets FREE on click, which also works when the button is already checked and the group
        // reports no change.
        freeRatioRadio.setOnClickListener(this::onFreeClicked);
        RadioGroup rg_crop_size = findViewById(R.id.rg_crop_size);
        rg_crop_size.setVisibility(cropModeEnabled ? View.VISIBLE : View.GONE);
        RadioButton rb_crop_size_free = findViewById(R.id.rb_crop_size_free);
        RadioButton rb_crop_size_16_9 = findViewById(R.id.rb_crop_size_16_9);
        RadioButton rb_crop_size_4_3 = findViewById(R.id.rb_crop_size_4_3);
        // In vertical-only mode, 1:1, 3:4 and 9:16 stay visible.
        rb_crop_size_free.setVisibility(onlyVerticalCrop ? View.GONE : View.VISIBLE);
        rb_crop_size_16_9.setVisibility(onlyVerticalCrop ? View.GONE : View.VISIBLE);
        rb_crop_size_4_3.setVisibility(onlyVerticalCrop ? View.GONE : View.VISIBLE);
        // Attached after initData and initView have checked their buttons, so those first checks
        // do not reach onRatioChecked.
        rg_crop_size.setOnCheckedChangeListener(this::onRatioChecked);
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void dismissAndFinish(LoadingDialogHolder dialogHolder) {
        dialogHolder.dismissDialog();
        finish();
    }

    /**
     * Runs on an IO thread, so cropping and writing the file stay off the main thread.
     */
    private void saveCroppedImage(LoadingDialogHolder dialogHolder) {
        final Bitmap croppedBitmap = cropView.getCroppedBitmap();
        RectF rectCrop = cropView.getActualCropRect();
        // The millisecond timestamp gives each save its own file name in the cache folder.
        final String path = PictureCacheDir.getInstance().getFileCachePath() + "/picCrop_" + new Date().getTime() + ".png";
        ImageUtils.save(croppedBitmap, path, Bitmap.CompressFormat.PNG, 90);
        Intent intent = new Intent();
        intent.putExtra("pictureCropPath", path);
        // Passes the crop area from getActualCropRect as a RectF alongside the file path.
        intent.putExtra("cropRect", rectCrop);
        // The result must be set before finish so the caller receives it.
        setResult(RESULT_OK, intent);
        // Dismissing the dialog and finishing touch the UI, so they are posted back to the main
        // thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> dismissAndFinish(dialogHolder));
    }

    private void onSaveClicked(View v) {
        // Drops rapid repeat taps so only one save is started.
        if (ClickUtils.isFastClick()) return;
        // There is nothing to save until a bitmap and crop rect exist.
        if (cropView.getCropRect() == null || cropView.getImageBitmap() == null) return;
        final LoadingDialogHolder dialogHolder = new LoadingDialogHolder(this, this);
        // Not cancelable, so the user cannot leave while the file is being written.
        dialogHolder.showCancelable(false);
        Schedulers.io().scheduleDirect(() -> saveCroppedImage(dialogHolder));
    }

    private void onResetClicked(View v) {
        // The free button is hidden in vertical-only mode, so reset returns to 9:16 instead.
        if (onlyVerticalCrop) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            ((RadioButton) findViewById(R.id.rb_crop_size_9_16)).setChecked(true);
            return;
        }
        cropView.setCropMode(CropImageView.CropMode.FREE);
        freeRatioRadio.setChecked(true);
    }

    private void onFreeClicked(View v) {
        cropView.setCropMode(CropImageView.CropMode.FREE);
        freeRatioRadio.setChecked(true);
    }

    /**
     * The free id matches no branch here, so the mode is left as is; onFreeClicked handles it.
     */
    private void onRatioChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_crop_size_9_16) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        } else if (checkedId == R.id.rb_crop_size_16_9) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        } else if (checkedId == R.id.rb_crop_size_1_1) {
            cropView.setCropMode(CropImageView.CropMode.SQUARE);
        } else if (checkedId == R.id.rb_crop_size_4_3) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
        } else if (checkedId == R.id.rb_crop_size_3_4) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
        }
    }

    // Largest centered rect with the given width/height ratio inside the source size.
    private Rect computeCropRect(int srcWidth, int srcHeight, float targetRatio) {
        // Example: 4000×3000 at ratio 0.5 gives wid 1500, so w becomes 1500, left 1250, rect
        // (1250,0,2750,3000). At ratio 2, wid is 6000, so h becomes 2000, top 500, rect
        // (0,500,4000,2500).
        float left = 0, top = 0;
        float w = srcWidth, h = srcHeight;
        float wid = targetRatio * h;
        if (w > wid) {
            w = (int) wid;
            left = (srcWidth - w) / 2;
        } else {
            h = (int) (w / targetRatio);
            top = (srcHeight - h) / 2;
        }
        return new Rect((int) left, (int) top, (int) (left + w), (int) (top + h));
    }

    private void initData() {
        progressBar.setVisibility(View.GONE);
        cropView.setVisibility(View.VISIBLE);
        String path;
        // imageUri wins when both are present; one of the two extras has to be supplied for a path
        // to be found.
        if (getIntent().hasExtra("imageUri")) {
            path = FileUtils.getPathFromUri(this, Uri.parse(getIntent().getStringExtra("imageUri")));
        } else {
            path = UriFileUtils.toFile(Uri.parse(getIntent().getStringExtra("resourceUri"))).getAbsolutePath();
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without loading pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int photoSize = opts.outWidth * opts.outHeight;
        // Example: a 4000×3000 photo has 12,000,000 pixels, which is more than 8,294,400, so it is
        // decoded scaled to the max size.
        if (photoSize > maxWidth * maxHeight) {
            sourceBitmap = ImageUtils.decodeScaledBitmap(path, maxWidth, maxHeight);
        } else {
            sourceBitmap = ImageUtils.decodeBitmap(path);
        }
        // A failed decode shows a short toast and closes the activity.
        if (sourceBitmap == null) {
            ToastUtils.showShort("图片打开失败，请重新选择图片");
            finish();
            return;
        }
        int degree = ImageUtils.getRotateDegree(path);
        if (degree != 0) {
            // The rotation comes from the file and is applied about the centre, so later size math
            // uses the upright dimensions.
            sourceBitmap = ImageUtils.rotate(sourceBitmap, degree, sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f, true);
            if (sourceBitmap == null) {
                ToastUtils.showShort("图片旋转处理失败");
                finish();
                return;
            }
        }
        // customRatio (width divided by height) takes priority over vertical-only and
        // pictureRatio; only the computed rect's width and height go to the view, as a ratio.
        if (getIntent().hasExtra("customRatio")) {
            float customRatio = getIntent().getFloatExtra("customRatio", 1f);
            Rect srcRect = computeCropRect(sourceBitmap.getWidth(), sourceBitmap.getHeight(), customRatio);
            cropView.setCustomRatio(srcRect.width(), srcRect.height());
        } else if (onlyVerticalCrop) {
            cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            RadioButton rb = findViewById(R.id.rb_crop_size_9_16);
            rb.setChecked(true);
        } else {
            // Values that match no case, including unknown strings, leave the view's existing crop
            // mode in place.
            if (TextUtils.isEmpty(pictureRatio)) {
                pictureRatio = "0";
            }
            switch (pictureRatio) {
                case "0":
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case "16:9":
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case "4:3":
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case "3:4":
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case "1:1":
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case "9:16":
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case "circle":
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
            }
        }

        // The crop mode is configured before the bitmap is handed to the view.
        cropView.setImageBitmap(sourceBitmap);
    }

    private void initTheme() {
        themeResId = getIntent().getIntExtra("themeResId", R.style.picture_crop_theme_book);
        setTheme(themeResId);
        // Reads a boolean from the applied theme, defaulting to false, and passes it to
        // StatusBarUtils as the light-mode flag.
        StatusBarUtils.setStatusBarLightMode(this, getTheme().obtainStyledAttributes(R.styleable.picture_crop).getBoolean(R.styleable.picture_crop_picture_crop_status_bar_dart_txt, false));
    }

    private void initView() {
        RadioGroup rg_crop_size = findViewById(R.id.rg_crop_size);
        // Repeated here because initData only normalizes the ratio in its last branch.
        if (TextUtils.isEmpty(pictureRatio)) {
            pictureRatio = "0";
        }
        // "circle" and unknown values check no button, so the group keeps its previous selection.
        switch (pictureRatio) {
            case "0":
                rg_crop_size.check(R.id.rb_crop_size_free);
                break;
            case "16:9":
                rg_crop_size.check(R.id.rb_crop_size_16_9);
                break;
            case "4:3":
                rg_crop_size.check(R.id.rb_crop_size_4_3);
                break;
            case "3:4":
                rg_crop_size.check(R.id.rb_crop_size_3_4);
                break;
            case "1:1":
                rg_crop_size.check(R.id.rb_crop_size_1_1);
                break;
            case "9:16":
                rg_crop_size.check(R.id.rb_crop_size_9_16);
                break;
        }
    }
}
