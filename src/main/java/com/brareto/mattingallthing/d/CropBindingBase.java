/*
 * Exposes the crop screen's views as public final fields, so screen code reaches them without
 * looking them up by id. A concrete binding fills every field exactly once through the
 * constructor, in the order of its bindings array. Nothing here reads or changes the fields
 * afterwards. The local field count is passed straight to ViewDataBinding; the concrete binding
 * passes 0 because it observes nothing.
 */
package com.brareto.mattingallthing.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.isseiaoki.simplecropview.CropImageView;

import androidx.databinding.ViewDataBinding;

import com.brareto.mattingallthing.widget.CutoutView;

/**
 * Views of the image preparation screen: crop views, cut-out function tabs and the confirm button.
 */
public abstract class CropBindingBase extends ViewDataBinding {
    public final ImageView ivBack;

    public final ImageView ivBanner;

    public final TextView tvPickImage;

    public final CropImageView cropImageView;

    /**
     * Typed as CutoutView, so this screen has that view's rectangle selection mode and
     * getResultPath available, not only brush editing.
     */
    public final CutoutView squareCropView;

    public final RadioGroup rgCropMode;

    public final LinearLayout layoutCropType;

    public final TabLayout tabLayout;

    public final RecyclerView rvFunction;

    public final LinearLayout layoutCropArea;

    public final TextView tvTabSmart;

    public final TextView tvTabDetail;

    public final TextView tvTabEdge;

    public final TextView tvEdit;

    public final TextView tvConfirm;

    protected CropBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack,
            ImageView ivBanner,
            TextView tvPickImage,
            CropImageView cropImageView,
            CutoutView squareCropView,
            RadioGroup rgCropMode,
            LinearLayout layoutCropType,
            TabLayout tabLayout,
            RecyclerView rvFunction,
            LinearLayout layoutCropArea,
            TextView tvTabSmart,
            TextView tvTabDetail,
            TextView tvTabEdge,
            TextView tvEdit,
            TextView tvConfirm) {
        // Fields are assigned in parameter order. A view the mapping did not find arrives as null,
        // because the casts pass null through, and the field then stays null.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivBanner = ivBanner;
        this.tvPickImage = tvPickImage;
        this.cropImageView = cropImageView;
        this.squareCropView = squareCropView;
        this.rgCropMode = rgCropMode;
        this.layoutCropType = layoutCropType;
        this.tabLayout = tabLayout;
        this.rvFunction = rvFunction;
        this.layoutCropArea = layoutCropArea;
        this.tvTabSmart = tvTabSmart;
        this.tvTabDetail = tvTabDetail;
        this.tvTabEdge = tvTabEdge;
        this.tvEdit = tvEdit;
        this.tvConfirm = tvConfirm;
    }
}
