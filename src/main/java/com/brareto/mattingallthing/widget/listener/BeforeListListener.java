/*
 * Callback interface a view uses to switch its undo and redo controls on or off.
 */
package com.brareto.mattingallthing.widget.listener;

/**
 * Told by CutoutView whenever its undo list (steps before now) or redo list changes between empty
 * and not empty.
 */
public interface BeforeListListener {
    void disableRedo();

    void disableUndo();

    void enableUndo();

    void enableRedo();
}
