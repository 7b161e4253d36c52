/*
 * Exposes the background change page's five views as public final fields, set once by the concrete
 * binding's constructor and left unchanged. The sticker panel is a TextStickerView, kept as its
 * own type.
 */
package com.brareto.mattingallthing.d;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.brareto.sticker_controller.TextStickerView;

/**
 * Views of the background change page: background, foreground, the sticker panel and the background list.
 */
public abstract class PreviewBindingBase extends ViewDataBinding {
    public final FrameLayout flPreView;

    public final ImageView ivBg;

    public final TextStickerView textStickerPanel;

    public final ImageView ivFg;

    public final RecyclerView rvBgChange;

    protected PreviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flPreView,
            ImageView ivBg,
            TextStickerView textStickerPanel,
            ImageView ivFg,
            RecyclerView rvBgChange) {
        // Fields take their arguments in order; a missing view is stored as null.
        super(_bindingComponent, _root, _localFieldCount);
        this.flPreView = flPreView;
        this.ivBg = ivBg;
        this.textStickerPanel = textStickerPanel;
        this.ivFg = ivFg;
        this.rvBgChange = rvBgChange;
    }
}
