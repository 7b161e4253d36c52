/*
 * Binds a music item layout with a player view, thumbnail, play and stop icons, artist avatar and
 * text labels to the parent's typed fields. The id table assigns slots 1 to 12, and mapBindings
 * fills a 13-slot array with the root RelativeLayout at 0. The private constructor casts each slot
 * in the parent's parameter order. Like the other bindings here it binds no variables and observes
 * no fields: the dirty flag is set on construction and cleared by executeBindings without touching
 * any view.
 */
package com.brareto.simple_music_selector.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;

public class MusicItemPlayerBinding extends MusicItemPlayerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow this table, not the constructor: R.id.videoView takes slot 3 but is
        // the last constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_thumb, 1);
        sViewsWithIds.put(R.id.fl_music, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.iv_music_play, 4);
        sViewsWithIds.put(R.id.iv_music_stop, 5);
        sViewsWithIds.put(R.id.iv_music_logo, 6);
        sViewsWithIds.put(R.id.tv_music_name, 7);
        sViewsWithIds.put(R.id.iv_music_artist_ic, 8);
        sViewsWithIds.put(R.id.tv_music_artist, 9);
        sViewsWithIds.put(R.id.tv_music_duration, 10);
        sViewsWithIds.put(R.id.tv_music_use, 11);
        sViewsWithIds.put(R.id.tv_music_download, 12);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MusicItemPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots are the 12 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MusicItemPlayerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Five slots are cast to TextView and three to ImageView, so the casts alone cannot catch
        // a swap within either group. For example, exchanging slot 9 (artist) and slot 7 (name)
        // would make those two fields point at each other's views.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (com.brareto.simple_music_selector.widget.CircleImageView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (com.brareto.dkplayer.player.DKMusicSelecterPlayer) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout tag on the root is no longer needed once the slots are filled. setRootTag
        // then links the root view back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, whichever bits are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 under the lock is what makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
