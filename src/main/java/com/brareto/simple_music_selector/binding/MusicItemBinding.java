/*
 * Adds nothing to MusicItemPlayerBinding: the constructor forwards both arguments, so lookup and
 * behaviour are entirely inherited.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of music_selector_item_music_select_new, which holds the same views as
 * music_selector_item_music_select_2.
 */
public class MusicItemBinding extends MusicItemPlayerBinding {
    public MusicItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
