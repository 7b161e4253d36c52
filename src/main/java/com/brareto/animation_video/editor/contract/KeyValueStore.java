/*
 * Declares a string-keyed store with string and int reads, a size and a string snapshot, plus five
 * Undoable-marked writers. It also has apply and load operations taking a key, where load reports
 * back through an AnimationPickerFragment2.AnimationSelectCallback.
 */
package com.brareto.animation_video.editor.contract;

import com.brareto.animation_video.fragment.AnimationPickerFragment2;
import com.brareto.animation_video.annotation.Undoable;

public interface KeyValueStore {

    String getString(String key);

    int getInt(String key);

    int size();

    String getSnapshot();

    @Undoable
    void putString(String key, String value);

    @Undoable
    void putValue(String key, String value);

    @Undoable
    void setEntry(String key, String value);

    @Undoable
    void setPair(String key, String value);

    @Undoable
    void putInt(String key, int value);

    void apply(String key);

    void load(String key, AnimationPickerFragment2.AnimationSelectCallback callback);

    String getValue(String key);

}
