/*
 * Loader base for a single item type: convert returns the list unchanged, so subclasses only
 * implement loadPage.
 */
package com.brareto.animation_video.util.paging;

import java.util.List;

public abstract class SimplePageLoader<T> implements PageLoader<T, T> {

    @Override
    public List<T> convert(List<T> data) {
        return data;
    }
}
