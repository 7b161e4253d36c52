/*
 * Holds the font-style fragment's views as final fields and offers inflate methods that create the
 * layout and return its binding. inflate passes the layout id and the default DataBindingComponent
 * to inflateInternal, which builds the concrete subclass, and the result is cast to this type. The
 * overload without a parent delegates with a null parent and attachToRoot false.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class FontStyleBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View container;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView fontList;
    @NonNull
    public final android.view.View header;
    @NonNull
    public final android.view.View icon;
    @NonNull
    public final android.view.View previewText;
    @NonNull
    public final android.view.View sizeText;
    @NonNull
    public final android.view.View subtitleText;
    @NonNull
    public final android.view.View titleText;
    @NonNull
    public final android.view.View toolbar;

    /**
     * Every argument except the RecyclerView is a plain View, so only position tells them apart.
     */
    protected FontStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View container
        , androidx.recyclerview.widget.RecyclerView fontList
        , android.view.View header
        , android.view.View icon
        , android.view.View previewText
        , android.view.View sizeText
        , android.view.View subtitleText
        , android.view.View titleText
        , android.view.View toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fontList = fontList;
        this.header = header;
        this.icon = icon;
        this.previewText = previewText;
        this.sizeText = sizeText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FontStyleBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The cast assumes the binding made for anim_video_fragment_font_style is a
        // FontStyleBinding; any other type throws ClassCastException.
        return (FontStyleBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_fragment_font_style, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FontStyleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays unattached, so the
        // caller must add it to a view hierarchy.
        return inflate(inflater, null, false);
    }
}
