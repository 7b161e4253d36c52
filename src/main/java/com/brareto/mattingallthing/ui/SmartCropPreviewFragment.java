/*
 * Lets the user compare the original image with its smart-cut result. Both bitmaps are decoded
 * from the argument paths when first needed and then cached. showImages puts one in imageButton
 * and the other in imageView, and tapping imageView swaps them. getCurrentBitmap returns the
 * bitmap chosen by showOriginal, and setCropBitmap replaces the cut result and redraws.
 */
package com.brareto.mattingallthing.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.d.ItemBindingBase;

/**
 * 功能：智能裁切
 */
public class SmartCropPreviewFragment extends Fragment {

    private ItemBindingBase binding;

    private Bitmap originalBitmap;
    private Bitmap cropBitmap;
    // 默认显示抠图
    private boolean showOriginal;

    public static SmartCropPreviewFragment newInstance(String oriImgPath, String cropImgPath) {
        Bundle args = new Bundle();
        args.putString("oriImgPath", oriImgPath);
        args.putString("cropImgPath", cropImgPath);

        SmartCropPreviewFragment fragment = new SmartCropPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onToggleClick(View v) {
        showOriginal = !showOriginal;
        showImages(showOriginal);
    }

    /**
     * A bitmap that fails to decode stays null, so the next call tries that file again. When
     * showOriginal is true, the original goes into imageButton and the cutout into imageView, and
     * the label gets the cutout text; when false, placement and label flip.
     */
    private void showImages(boolean showOriginal) {

        Bundle args = getArguments();

        if (args == null)
            return;

        String oriImgPath = args.getString("oriImgPath");
        String cropImgPath = args.getString("cropImgPath");

        if (originalBitmap == null) {
            originalBitmap = BitmapFactory.decodeFile(oriImgPath);
        }
        if (cropBitmap == null) {
            cropBitmap = BitmapFactory.decodeFile(cropImgPath);
        }
        if (showOriginal) {
            Glide.with(this)
                    .load(originalBitmap)
                    .into(binding.imageButton);
            Glide.with(this)
                    .load(cropBitmap)
                    .into(binding.imageView);
            binding.textButton.setText("抠图");
        } else {
            Glide.with(this)
                    .load(cropBitmap)
                    .into(binding.imageButton);
            Glide.with(this)
                    .load(originalBitmap)
                    .into(binding.imageView);
            binding.textButton.setText("原图");
        }
    }

    /**
     * 获取当前展示的 bitmap
     */
    public Bitmap getCurrentBitmap() {
        // Follows showOriginal: after an odd number of taps this is the original, otherwise the
        // cutout, including one set through setCropBitmap.
        return showOriginal ? originalBitmap : cropBitmap;
    }

    /**
     * Replacing the cached cutout means showImages does not decode the file again; the redraw
     * keeps the current toggle state.
     */
    public void setCropBitmap(Bitmap bitmap) {
        this.cropBitmap = bitmap;
        showImages(showOriginal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.matting_all_thing_frag_smart_crop_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showImages(showOriginal);

        binding.imageView.setOnClickListener(v -> onToggleClick(v));
    }
}
