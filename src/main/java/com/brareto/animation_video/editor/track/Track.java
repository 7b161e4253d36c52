/*
 * Lays out one timeline row: an optional icon and title drawn to the left of the canvas origin,
 * the clip renderers attached to it, and optional handles. The WidthProvider reports the row
 * index, which draw turns into a vertical position, with offsetY adding a further shift. Handles
 * exist only after initHandles; until then every handle getter returns false and every handle
 * setter does nothing. Adding a renderer points it back at this track, and removing one clears
 * that link.
 */
package com.brareto.animation_video.editor.track;

import android.graphics.Canvas;

import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.editor.timeline.decoration.Decoration;
import com.brareto.animation_video.editor.timeline.decoration.Decorations;
import com.brareto.animation_video.engine.util.BitmapCache;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨道
 *
 */
public class Track {

    public static final int PADDING = DensityUtil.dp2px(4);
    private final WidthProvider widthProvider;
    private final String title;
    private final int iconId;
    public float offsetY;
    private final Decoration titleBitmap;
    private final Decoration iconBitmap;
    private final List<TrackRenderer<?>> renderers;
    private TrackHandles handles;

    public interface WidthProvider {
        int getWidth(Track track);
    }

    public Track(String title, final int iconId, final WidthProvider widthProvider) {
        this.widthProvider = widthProvider;
        this.title = title;
        this.iconId = iconId;
        this.renderers = new ArrayList<>();
        // A null title means no title decoration, and an icon id of -1 means no icon; draw skips
        // each missing one.
        this.titleBitmap = title != null ? Decorations.createText(title) : null;
        if (iconId != -1) {
            int size = DensityUtil.dp2px(15 + 3);
            this.iconBitmap = Decorations.createScaledBitmap(BitmapCache.getDrawable(iconId), size, size);
        } else {
            this.iconBitmap = null;
        }
    }

    public void addRenderer(final TrackRenderer<?> trackItemRenderer) {
        if (trackItemRenderer == null) {
            return;
        }
        // The back reference is set before the renderer joins the list, so a renderer in the list
        // can reach its track.
        trackItemRenderer.setTrack(this);
        renderers.add(trackItemRenderer);
    }

    public void removeRenderer(final TrackRenderer<?> trackItemRenderer) {
        trackItemRenderer.setTrack(null);
        renderers.remove(trackItemRenderer);
    }

    /**
     * The row index of this track, as the provider reports it.
     */
    public int getIndex() {
        return widthProvider.getWidth(this);
    }

    public List<TrackRenderer<?>> getRenderers() {
        return renderers;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHighlighted() {
        return handles != null && handles.isHighlighted();
    }

    public boolean isRightHandleVisible() {
        return handles != null && handles.isRightVisible();
    }

    public boolean hasHandles() {
        return handles != null;
    }

    public boolean isLeftHandleVisible() {
        return handles != null && handles.isLeftVisible();
    }

    public boolean isLeftActive() {
        return handles != null && handles.isLeftActive();
    }

    public void draw(final Canvas canvas, final int offset) {
        canvas.save();

        canvas.translate(0, offsetY);
        final int width = getIndex();
        // Each row takes Clip.HEIGHT plus PADDING, and the first row starts after one PADDING: for
        // index 2, the row y is 3 × PADDING + 2 × HEIGHT.
        final int xPx = width * Clip.HEIGHT + (width * PADDING);
        final int yPxTrimmed = PADDING + xPx;
        if (iconBitmap != null) {
            final int startedAtX = iconBitmap.measure(canvas.getWidth(), Clip.HEIGHT);
            // Moves left past the icon's measured width, the inset and the icon size so the icon
            // ends before x = 0, and down to the row; the second shift leaves room for the title
            // to the icon's left.
            canvas.translate(-(startedAtX + Decoration.INSET + DensityUtil.dp2px(15 + 3)), yPxTrimmed);
            iconBitmap.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
            canvas.translate(-startedAtX, 0);
        }
        if (titleBitmap != null) {
            final int startedAtSegmentY = titleBitmap.measure(canvas.getWidth(), Clip.HEIGHT);
            // Without an icon, this shift starts from the un-shifted x and also applies yPxTrimmed
            // to move down to the track row.
            canvas.translate(-(startedAtSegmentY + Decoration.INSET), iconBitmap == null ? yPxTrimmed : 0);
            titleBitmap.draw(canvas, canvas.getWidth(), Clip.HEIGHT);
        }
        canvas.restore();
        // Handles are drawn after restore, so they lack the offsetY translation and get it added
        // to the row y instead; their horizontal offset is set anew on each draw.
        if (handles != null) {
            handles.setOffset(offset);
            handles.draw(canvas, (int) (yPxTrimmed + offsetY));
        }
    }

    /**
     * 初始化Handles
     */
    public void initHandles(int baseIcon, int topIcon, int topNormalIcon, int bottomRightIcon, int bottomLeftPressIcon, int bottomLeftIcon) {
        handles = new TrackHandles(baseIcon, topIcon, topNormalIcon, bottomRightIcon, bottomLeftPressIcon, bottomLeftIcon);
    }

    public void setHighlighted(final boolean value) {
        if (handles != null) {
            handles.setHighlighted(value);
        }
    }

    public void setRightHandleVisible(final boolean value) {
        if (handles != null) {
            handles.setRightVisible(value);
        }
    }

    public void setLeftHandleVisible(final boolean value) {
        if (handles != null) {
            handles.setLeftVisible(value);
        }
    }

    public void setLeftActive(final boolean value) {
        if (handles != null) {
            handles.setLeftActive(value);
        }
    }
}
