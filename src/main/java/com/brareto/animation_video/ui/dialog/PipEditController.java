/*
 * Actions an edit panel invokes on its clip item: flip, rotate, reset, open an editor, commit, and
 * read or set the frame timing mode.
 */
package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.engine.mode.FrameTiming;

public interface PipEditController {

    void flip();

    void setMode(FrameTiming mode);

    FrameTiming getMode();

    void openEditor();

    void rotate();

    void commit();

    void reset();

}
