/*
 * Operations an effect editor uses on its target: naming, setting a percentage on and removing
 * items by tag, counting and locating items, applying an effect from a file with a load listener,
 * and finishing.
 */
package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.fragment.AnimationPickerFragment;

public interface EditCallbacks {
    String resolveName(String tag);

    void setValue(String tag, int percent);

    int getCount();

    int indexOf(String identifier);

    void applyEffect(String value, String fileIdentifier, String source,
                     AnimationPickerFragment.OnLoadedListener onLoadedListener);

    void removeItem(String tag);

    void onComplete();
}
