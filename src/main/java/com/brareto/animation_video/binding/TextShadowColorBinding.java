/*
 * Base binding for a shadow colour panel. It exposes four image buttons, a colour list and the
 * root linear layout as public final fields. The static inflate helpers load
 * anim_video_frag_text_shadow_color through ViewDataBinding.inflateInternal and cast the result,
 * and a subclass constructor supplies the views already found in the tree.
 */
package com.brareto.animation_video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.animation_video.R;

public abstract class TextShadowColorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstColorButton;
    @NonNull
    public final ImageView secondColorButton;
    @NonNull
    public final ImageView thirdColorButton;
    @NonNull
    public final ImageView fourthColorButton;
    @NonNull
    public final RecyclerView colorList;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Views are stored in parameter order after ViewDataBinding receives the component, root and
     * local field count.
     */
    protected TextShadowColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstColorButton
        , ImageView secondColorButton
        , ImageView thirdColorButton
        , ImageView fourthColorButton
        , RecyclerView colorList
        , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstColorButton = firstColorButton;
        this.secondColorButton = secondColorButton;
        this.thirdColorButton = thirdColorButton;
        this.fourthColorButton = fourthColorButton;
        this.colorList = colorList;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static TextShadowColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static TextShadowColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the caller must attach the
        // returned root. The cast requires the layout's binding to be this type or a subclass.
        return (TextShadowColorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.anim_video_frag_text_shadow_color, null, false, component);
    }
}
