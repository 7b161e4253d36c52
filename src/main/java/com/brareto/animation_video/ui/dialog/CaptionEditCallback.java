/*
 * Adapts a single CaptionItem to the TextEditor interface used by the caption dialog. Each setter
 * writes one value into the current item and then runs the preview Runnable, while getters read
 * straight back from the item or its draft. setTextItem can swap the item, and every later call
 * acts on the new one; the list of other captions is only read. Animation durations changed by
 * putInt or shown again by load are also forwarded to the ClipRangeDispatcher, and apply runs the
 * commit Runnable, so previewing and committing stay separate steps.
 */
package com.brareto.animation_video.ui.dialog;

import android.text.TextUtils;

import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.draft.base.TransformDraft;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.base.ClipTimeRange;
import com.brareto.animation_video.fragment.AnimationPickerFragment2;
import com.brareto.animation_video.model.FontDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor behind ChangeCaptionDialog: every settings contract of TextEditor applied to the
 * current caption through CaptionItem (the meaning of each CaptionItem member is the one
 * CaptionClip gives it in applyDraft/getDraft), followed by a preview refresh. Animation keys are
 * "in", "out" and "period", on the caption's Track: replaceItem, addItem and updateItem set the
 * in, out and period animation, and set/get In-, Out- and PeriodDuration their lengths.
 */
public class CaptionEditCallback implements TextEditor {

    /**
     * Not final, because setTextItem replaces it. No method checks it for null, so it must be set
     * before any other call.
     */
    private CaptionItem item;
    /**
     * Read only by getTextItems, which copies it before reordering.
     */
    private final List<CaptionItem> others;
    /**
     * Both Runnables may be null; refresh and apply then do nothing.
     */
    private final Runnable updatePreview;
    private final Runnable commitChange;
    private final ClipRangeDispatcher rangeDispatcher;

    public CaptionEditCallback(CaptionItem item, List<CaptionItem> others, Runnable updatePreview,
                               Runnable commitChange, ClipRangeDispatcher rangeDispatcher) {
        this.item = item;
        this.others = others;
        this.updatePreview = updatePreview;
        this.commitChange = commitChange;
        this.rangeDispatcher = rangeDispatcher;
    }

    /**
     * Runs after every write so the preview follows the item. With a null Runnable it does
     * nothing.
     */
    private void refresh() {
        if (updatePreview != null) {
            updatePreview.run();
        }
    }

    // TextEditor

    @Override
    public void setTextItem(CaptionItem item) {
        this.item = item;
    }

    /**
     * The other captions first and the edited one last, so a replay over this list leaves the
     * edited caption selected.
     */
    @Override
    public List<CaptionItem> getTextItems() {
        // The copy leaves the caller's list untouched. Example: others [A, B, C] with item B gives
        // [A, C, B]. If item is not in others it is only appended, and remove drops only the first
        // equal entry.
        List<CaptionItem> items = new ArrayList<>(others);
        items.remove(item);
        items.add(item);
        return items;
    }

    @Override
    public void setContent(String content) {
        item.setFontPath(content);
        refresh();
    }

    @Override
    public CaptionItem getTextItem() {
        return item;
    }

    @Override
    public String getText() {
        String text = item.getText();
        // Null text comes back as an empty string, so callers need no null check.
        return text == null ? "" : text;
    }

    // FontSettings: the font file path

    @Override
    public String getFontName() {
        return item.getFontFamily();
    }

    @Override
    public void setFont(FontDTO font) {
        // A font whose local file path is null or empty is ignored, and no refresh runs.
        if (font != null && !TextUtils.isEmpty(font.getLocalFilePath())) {
            item.setText(font.getLocalFilePath());
            refresh();
        }
    }

    @Override
    public void setFontFile(File file) {
        // A null file changes nothing and skips the refresh.
        if (file != null) {
            item.setText(file.getAbsolutePath());
            refresh();
        }
    }

    @Override
    public void setBold(boolean isSelected) {
        item.setBorderVisible(isSelected);
        refresh();
    }

    @Override
    public void setItalic(boolean isSelected) {
        item.setGlowEnabled(isSelected);
        refresh();
    }

    @Override
    public void setUnderline(boolean isSelected) {
        item.setUnderline(isSelected);
        refresh();
    }

    // ShapeStyle: text colour and text alpha

    @Override
    public int getColor() {
        return item.getStrokeWidth();
    }

    @Override
    public void setFillColor(int color) {
        item.setAlignment(color);
        refresh();
    }

    @Override
    public float getCornerRadius() {
        return item.getShadowRadius();
    }

    @Override
    public void setCornerRadius(float radius) {
        item.setLineSpacing(radius);
        refresh();
    }

    // EffectSettings: outline on/off, colour, alpha and width

    @Override
    public boolean isEnabled() {
        return item.isItalic();
    }

    @Override
    public void setEnabled(boolean enabled) {
        item.setItalic(enabled);
        refresh();
    }

    @Override
    public int getStyle() {
        return item.getOutlineColor();
    }

    @Override
    public void setStyle(int style) {
        item.setRowCount(style);
        refresh();
    }

    @Override
    public float getIntensity() {
        return item.getShadowDy();
    }

    @Override
    public void setIntensity(float intensity) {
        item.setOutlineWidth(intensity);
        refresh();
    }

    @Override
    public int getPriority() {
        // The cast drops the fraction: 1.9 becomes 1 and -1.9 becomes -1.
        return (int) item.getLetterSpacing();
    }

    @Override
    public void setPriority(int priority) {
        item.setOutlineColorValue(priority);
        refresh();
    }

    // ClipTiming: background colour and alpha

    @Override
    public int getOffset() {
        return item.getLineCount();
    }

    @Override
    public float getScale() {
        return item.getOutlineWidth();
    }

    @Override
    public void applyScale(boolean isAutoScale, float scale) {
        item.setShadow(isAutoScale, scale);
        refresh();
    }

    @Override
    public void setOffset(int offsetMs) {
        item.setBackgroundColor(offsetMs);
        refresh();
    }

    @Override
    public void setScale(float scale) {
        item.setRotation(scale);
        refresh();
    }

    // SpeedSettings: letter spacing (100 means none)

    @Override
    public float getSpeed() {
        return item.getShadowDx();
    }

    @Override
    public void setSpeed(float speed) {
        item.setLetterSpacing(speed);
        refresh();
    }

    // FlagSettings: alignment 0-5 and vertical layout

    @Override
    public boolean isVisible() {
        return item.isBold();
    }

    @Override
    public void setVisible(boolean visible) {
        item.setBold(visible);
        refresh();
    }

    @Override
    public int getLevel() {
        return item.getTextAlignment();
    }

    @Override
    public void setLevel(int level) {
        item.setMaxWidth(level);
        refresh();
    }

    // IntSettings: shadow type 0-3 and shadow colour

    @Override
    public int getLeft() {
        CaptionDraft draft = item.getDraft();
        // A caption with no draft reports 0 rather than failing.
        return draft != null ? draft.projectionType : 0;
    }

    @Override
    public void setLeft(int value) {
        item.setTextColor(value);
        refresh();
    }

    @Override
    public int getRight() {
        return item.getBackgroundColor();
    }

    @Override
    public void setRight(int value) {
        item.setShadowColor(value);
        refresh();
    }

    // StringStore: rich word id and package path

    @Override
    public String getFirst() {
        return item.getFontPath();
    }

    @Override
    public String getSecond() {
        return item.getFontStyleName();
    }

    @Override
    public void putPair(String first, String second) {
        item.setPair(first, second);
        refresh();
    }

    // TextProperties: bubble id and package path

    @Override
    public void putProperty(String content, String label) {
        item.setFontPair(content, label);
        refresh();
    }

    @Override
    public String getContent() {
        return item.getFontName();
    }

    @Override
    public String getLabel() {
        return item.getLanguage();
    }

    // DraftListener

    @Override
    public void onTransformChanged(TransformDraft draft) {
        // Needs both a draft on the item and a new transform, otherwise the call is dropped
        // without a refresh. The whole draft, not only the transform, then goes back through
        // applyDraft.
        CaptionDraft captionDraft = item.getDraft();
        if (captionDraft == null || draft == null) {
            return;
        }
        captionDraft.transform = draft;
        item.applyDraft(captionDraft);
        refresh();
    }

    // KeyValueStore: the caption's animations by key

    private ClipTimeRange findAnimation(String key) {
        // Scans every range without stopping early, so when several ranges share the type the last
        // one wins, and no match gives null. TextUtils.equals treats two nulls as equal, so a null
        // key matches a range whose type is null.
        ClipTimeRange found = null;
        for (ClipTimeRange range : item.getItems()) {
            if (TextUtils.equals(range.getType(), key)) {
                found = range;
            }
        }
        return found;
    }

    @Override
    public String getString(String key) {
        ClipTimeRange range = findAnimation(key);
        // Null when the caption has no animation of that type; getValue behaves the same for the
        // path.
        return range != null ? range.getName() : null;
    }

    @Override
    public String getValue(String key) {
        ClipTimeRange range = findAnimation(key);
        return range != null ? range.getPath() : null;
    }

    @Override
    public int getInt(String key) {
        // A switch on a String throws NullPointerException for a null key, so the key must not be
        // null. An unknown key gives 0.
        switch (key) {
            case "in":
                return item.getInDuration();
            case "out":
                return item.getOutDuration();
            case "period":
                return item.getPeriodDuration();
        }
        return 0;
    }

    /**
     * The caption's own length, which bounds the animation durations.
     */
    @Override
    public int size() {
        return item.getClipDuration();
    }

    @Override
    public String getSnapshot() {
        // String concatenation turns a missing animation into the text null, for example
        // in=A,out=null,period=null when only an in animation exists.
        return "in=" + getString("in") + ",out=" + getString("out") + ",period=" + getString("period");
    }

    @Override
    public void putString(String key, String value) {
        item.addItem(key, value);
        refresh();
    }

    @Override
    public void putValue(String key, String value) {
        item.updateItem(key, value);
        refresh();
    }

    @Override
    public void setEntry(String key, String value) {
        item.replaceItem(key, value);
        refresh();
    }

    /**
     * Applies the animation package at path to the animation type key, keeping nothing else.
     */
    @Override
    public void setPair(String key, String value) {
        String id = getString(key);
        switch (key) {
            case "in":
                setEntry(id, value);
                break;
            case "out":
                putString(id, value);
                break;
            case "period":
                putValue(id, value);
                break;
        }
    }

    /**
     * Sets the duration of one animation type and previews that part of the caption.
     */
    @Override
    public void putInt(String key, int value) {
        // An unknown key returns before the refresh and the dispatch, so nothing changes. Example:
        // putInt("out", 800) sets the out duration to 800, refreshes the preview, then sends
        // ("out", 800) to the dispatcher.
        switch (key) {
            case "in":
                item.setInDuration(value);
                break;
            case "out":
                item.setOutDuration(value);
                break;
            case "period":
                item.setPeriodDuration(value);
                break;
            default:
                return;
        }
        refresh();
        if (rangeDispatcher != null) {
            rangeDispatcher.onValue(key, value);
        }
    }

    @Override
    public void apply(String key) {
        // The key is not used: one run commits whatever has changed on the item.
        if (commitChange != null) {
            commitChange.run();
        }
    }

    @Override
    public void load(String key, AnimationPickerFragment2.AnimationSelectCallback callback) {
        // Refreshes first, then reports the stored duration for the key through getInt (0 for an
        // unknown key), then notifies the callback. The callback runs even when there is no
        // dispatcher.
        refresh();
        if (rangeDispatcher != null) {
            rangeDispatcher.onValue(key, getInt(key));
        }
        if (callback != null) {
            callback.onSelected();
        }
    }
}
