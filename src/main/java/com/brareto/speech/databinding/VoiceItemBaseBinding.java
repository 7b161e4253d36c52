/*
 * Abstract binding type for a voice list item. It stores eleven views as public final fields,
 * among them two BLTextView texts, a RoundImageView, an avatar FrameLayout and several ImageViews,
 * and a concrete subclass fills them once through the constructor. It declares no binding logic of
 * its own, so dirty flags, invalidation and executeBindings are left to the subclass and
 * ViewDataBinding.
 */
package com.brareto.speech.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VoiceItemBaseBinding extends ViewDataBinding {

    protected VoiceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,com.noober.background.view.BLTextView titleText
            ,android.widget.TextView subtitleText
            ,com.noober.background.view.BLTextView actionText
            ,android.widget.ImageView avatarImage
            ,android.widget.FrameLayout avatarFrame
            ,com.brareto.speech.weight.RoundImageView roundAvatar
            ,android.widget.ImageView playImage
            ,android.widget.ImageView pauseImage
            ,android.widget.ImageView moreImage
            ,android.widget.ImageView deleteImage
            ,android.widget.TextView durationText
    ) {
        // The component, root and local field count go straight to ViewDataBinding, and the views
        // are then stored in parameter order. A subclass must pass them in exactly this order,
        // because several share a type and a swap would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.avatarImage = avatarImage;
        this.avatarFrame = avatarFrame;
        this.roundAvatar = roundAvatar;
        this.playImage = playImage;
        this.pauseImage = pauseImage;
        this.moreImage = moreImage;
        this.deleteImage = deleteImage;
        this.durationText = durationText;
    }

    // views
    public final com.noober.background.view.BLTextView titleText;
    public final android.widget.TextView subtitleText;
    public final com.noober.background.view.BLTextView actionText;
    public final android.widget.ImageView avatarImage;
    public final android.widget.FrameLayout avatarFrame;
    public final com.brareto.speech.weight.RoundImageView roundAvatar;
    public final android.widget.ImageView playImage;
    public final android.widget.ImageView pauseImage;
    public final android.widget.ImageView moreImage;
    public final android.widget.ImageView deleteImage;
    public final android.widget.TextView durationText;

}
