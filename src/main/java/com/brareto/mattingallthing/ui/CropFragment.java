/*
 * Second-pass manual touch-up of a cutout. Both image paths travel in the fragment arguments, and
 * loadImages hands them to CutoutView on view creation and on reset. Toolbar layouts switch the
 * view between erase, restore and show-original modes, and a seek bar sets the brush size.
 * CutoutView's undo/redo state sets the tint of the two history buttons. The host reads the result
 * through getCroppedBitmap or getResultPath.
 */
package com.brareto.mattingallthing.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.d.EditBindingBase;
import com.brareto.mattingallthing.stroke.StrokeBitmaps;
import com.brareto.mattingallthing.widget.CutoutView;
import com.brareto.mattingallthing.widget.listener.BeforeListListener;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekBar;
import com.brareto.ui.widget.indicatorseekbar.IndicatorSeekListener;
import com.brareto.ui.widget.indicatorseekbar.SeekParams;
import com.brareto.utils_standard.util.ScreenUtils;

/**
 * 功能：二次裁切的主页
 */
public class CropFragment extends Fragment {

    private EditBindingBase binding;

    /**
     * Stores both paths in the arguments under the keys that loadImages and getCroppedBitmap read
     * back.
     */
    public static CropFragment newInstance(String originalPath, String cropPath) {
        Bundle args = new Bundle();
        args.putString("oriImgPath", originalPath);
        args.putString("cropImgPath", cropPath);
        CropFragment fragment = new CropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scales croppedBitmap to the smaller of screen size and reference size on each axis. With a
     * 1080x2340 screen, a 4000x3000 reference gives a 1080x2340 target, while an 800x600 reference
     * gives 800x600.
     */
    private Bitmap scaleToFit(Bitmap originalBitmap, Bitmap croppedBitmap) {
        //原始图大小
        int originalBitmapWidth = originalBitmap.getWidth();
        int originalBitmapHeight = originalBitmap.getHeight();

        //取屏幕宽高与原图宽高中的较小值
        int winWidth = ScreenUtils.getScreenWidth() < originalBitmapWidth ? ScreenUtils.getScreenWidth() : originalBitmapWidth;
        int winHeight = ScreenUtils.getScreenHeight() < originalBitmapHeight ? ScreenUtils.getScreenHeight() : originalBitmapHeight;

        return StrokeBitmaps.scaleBitmap(croppedBitmap, winWidth, winHeight);
    }

    private void onUndoClick(View v) {
        // 撤销
        binding.cutoutView.undo();
    }

    private void onRedoClick(View v) {
        // 恢复
        binding.cutoutView.redo();
    }

    /**
     * Reset only reloads both images from the argument paths; it does not call selectTab or set a
     * mode.
     */
    private void onResetClick(View v) {
        loadImages();
    }

    /**
     * Tab ids for selectTab: the erase tab, the paint tab, the original toggle and the reset tab.
     */
    final int tabErase = 0;
    final int tabPaint = 1;
    final int tabOriginal = 2;
    final int tabReset = 3;

    /**
     * Besides erase mode, this unselects the show-original toggle and sets its label back to the
     * hide text, so the next toggle tap starts from unselected.
     */
    private void onEraseTabClick(View v) {
        selectTab(tabErase);
        binding.cutoutView.setMode(CutoutView.MODE_ERASE);
        binding.cutOriginalSelectorLayout.setSelected(false);
        binding.cutOriginalText.setText("隐藏原图");
    }

    /**
     * Same as the erase tab, but CutoutView goes into MODE_RESTORE.
     */
    private void onPaintTabClick(View v) {
        selectTab(tabPaint);
        binding.cutoutView.setMode(CutoutView.MODE_RESTORE);
        binding.cutOriginalSelectorLayout.setSelected(false);
        binding.cutOriginalText.setText("隐藏原图");
    }

    /**
     * The view's own selected state is the toggle. Selected hides the original photo and switches
     * the label to the show text; unselected shows the photo again. Either way CutoutView enters
     * MODE_SHOW.
     */
    private void onOriginalToggleClick(View v) {
        v.setSelected(!v.isSelected());
        boolean show = v.isSelected();
        binding.cutoutView.setMode(CutoutView.MODE_SHOW);
        if (show) {
            binding.cutOriginalText.setText("显示原图");
            binding.cutoutView.setOriginalPhotoVisible(false);
        } else {
            binding.cutOriginalText.setText("隐藏原图");
            binding.cutoutView.setOriginalPhotoVisible(true);
        }
    }

    /**
     * Does nothing without arguments. Otherwise it passes the crop path first and the original
     * path second to setPhoto.
     */
    private void loadImages() {
        Bundle args = getArguments();
        if (args == null) return;
        String originalPath = args.getString("oriImgPath");
        String cropImgPath = args.getString("cropImgPath");

        binding.cutoutView.setPhoto(cropImgPath, originalPath);
    }

    /**
     * Marks the layout matching tab as selected and the others as unselected. The paint tab maps
     * to cutAreaDefaultLayout and the erase tab to cutAreaAddLayout.
     */
    private void selectTab(int tab) {
        binding.cutAreaDelLayout.setSelected(tab == tabReset);
        binding.cutOriginalSelectorLayout.setSelected(tab == tabOriginal);
        binding.cutAreaDefaultLayout.setSelected(tab == tabPaint);
        binding.cutAreaAddLayout.setSelected(tab == tabErase);
    }

    /**
     * 获取裁切后抠图
     */
    public Bitmap getCroppedBitmap() {
        // Returns null when the view has no result or there is no crop path. Otherwise the decoded
        // crop image file is the size reference passed to scaleToFit.
        Bitmap resultBitmap = binding.cutoutView.getResultBitmap();
        if (resultBitmap == null) return null;

        Bundle arguments = getArguments();
        String path = arguments != null ? arguments.getString("cropImgPath") : null;
        if (path == null) return null;

        Bitmap originBitmap = BitmapFactory.decodeFile(path);
        return scaleToFit(originBitmap, resultBitmap);
    }

    /**
     * 获取保存到文件中图片
     */
    public String getResultPath() {
        // Null until onCreateView has run; otherwise the path comes from CutoutView's own save.
        if (binding == null) return null;
        return binding.cutoutView.saveResultBitmap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.matting_all_thing_frag_manual_adjust_crop, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CutoutView's history state recolours the buttons: #999999 when disabled and the darker
        // #666666 when enabled.
        binding.cutoutView.setBeforeListInterface(new BeforeListListener() {
            @Override
            public void disableRedo() {

                binding.redoButton.setColorFilter(Color.parseColor("#999999"));
            }

            @Override
            public void disableUndo() {

                binding.revokeButton.setColorFilter(Color.parseColor("#999999"));
            }

            @Override
            public void enableUndo() {

                binding.revokeButton.setColorFilter(Color.parseColor("#666666"));
            }

            @Override
            public void enableRedo() {

                binding.redoButton.setColorFilter(Color.parseColor("#666666"));
            }
        });
        binding.revokeButton.setOnClickListener(v -> onUndoClick(v));
        binding.redoButton.setOnClickListener(v -> onRedoClick(v));
        // Only user drags change the brush size; the start and stop of tracking bracket each drag
        // with setChangePainSize true and then false.
        binding.painSizeSeekBar.setOnSeekChangeListener(new IndicatorSeekListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    binding.cutoutView.setPainSize(seekParams.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                binding.cutoutView.setChangePainSize(true);
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                binding.cutoutView.setChangePainSize(false);
            }
        });
        binding.cutAreaDelLayout.setOnClickListener(v -> onResetClick(v));
        binding.cutAreaAddLayout.setOnClickListener(v -> onEraseTabClick(v));
        binding.cutAreaDefaultLayout.setOnClickListener(v -> onPaintTabClick(v));
        binding.cutOriginalSelectorLayout.setOnClickListener(v -> onOriginalToggleClick(v));

        // Starts in erase mode and loads the images last, after every listener is attached.
        binding.cutoutView.setMode(CutoutView.MODE_ERASE);

        loadImages();
    }

}
