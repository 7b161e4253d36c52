/*
 * Lets a style tab report whether its toggle is on.
 */
package com.brareto.animation_video.caption.style;

public interface IsCheckedProvider {

    boolean isChecked();

}
