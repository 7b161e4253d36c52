// Stand-in for SimpleCropView (a modified fork, not served by any registry): an ImageView with a movable crop frame that crops the bitmap.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
