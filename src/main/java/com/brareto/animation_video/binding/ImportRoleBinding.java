/*
 * Exposes the views of the anim_video_frag_my_import_role layout as public final fields and offers
 * static inflate methods. Those methods go through the data binding library to build the concrete
 * binding for that layout. Screens call inflate and then read views such as userInput or grid from
 * the returned object.
 */
package com.brareto.animation_video.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding: the views of its layout that the screen reads, as fields.
 */
public abstract class ImportRoleBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View clearInput;
    @NonNull
    public final android.widget.TextView copyLinkView;
    @NonNull
    public final android.view.View getRoleView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView grid;
    @NonNull
    public final android.view.View noneRoleLayout;
    @NonNull
    public final android.view.View searchUserLayout;
    @NonNull
    public final android.widget.EditText userInput;

    /**
     * The subclass supplies the views already cast to the field types, and the order of the
     * parameters must match the order in which it passes them.
     */
    protected ImportRoleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View clearInput
        , android.widget.TextView copyLinkView
        , android.view.View getRoleView
        , androidx.recyclerview.widget.RecyclerView grid
        , android.view.View noneRoleLayout
        , android.view.View searchUserLayout
        , android.widget.EditText userInput
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearInput = clearInput;
        this.copyLinkView = copyLinkView;
        this.getRoleView = getRoleView;
        this.grid = grid;
        this.noneRoleLayout = noneRoleLayout;
        this.searchUserLayout = searchUserLayout;
        this.userInput = userInput;
    }

    @NonNull
    public static ImportRoleBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout with the default DataBindingComponent and returns
        // the binding created for it. The cast throws ClassCastException if that binding is not an
        // ImportRoleBinding.
        return (ImportRoleBinding) inflateInternal(inflater, com.brareto.animation_video.R.layout.anim_video_frag_my_import_role, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImportRoleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root. The caller must add
        // getRoot() to its own container.
        return inflate(inflater, null, false);
    }
}
