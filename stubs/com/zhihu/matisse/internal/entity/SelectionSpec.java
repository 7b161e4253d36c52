// Stand-in for Matisse (a modified fork, not served by any registry): picks media from the device's MediaStore.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.FromType;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

/** The picker's settings, shared by the builder and the picker screen. */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable;
    public int minSelectable;
    public float thumbnailScale;
    public boolean originalable;
    public String tipString;
    public FromType fromType;
    public ImageEngine imageEngine;
    public int themeId;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = MimeType.ofAll();
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        maxSelectable = 1;
        minSelectable = 1;
        thumbnailScale = 0.5f;
        originalable = false;
        tipString = null;
        fromType = FromType.NORMAL;
        imageEngine = new GlideEngine();
        themeId = 0;
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
