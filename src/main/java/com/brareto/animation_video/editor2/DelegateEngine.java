/*
 * Wraps a FilterItem that is created lazily, so callers can hold and configure a filter before one
 * exists. Until the first loadFilter asks the EffectStore to create the real filter, setters do
 * nothing and getters return 0, -1 or null. After that, most calls are forwarded to the real
 * filter.
 */
package com.brareto.animation_video.editor2;

import com.brareto.animation_video.engine.ValueCallback2;
import com.brareto.animation_video.engine.draft.FilterDraft;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.store.EffectStore;

public class DelegateEngine implements FilterItem {

    private final EffectStore engine;

    /**
     * Stays null until loadFilter succeeds. Every forwarding method checks it first.
     */
    private FilterItem delegate;

    public DelegateEngine(EffectStore effect) {
        this.engine = effect;
    }

    @Override
    public void setIntensity(float intensity) {
        if (delegate != null) {
            delegate.setIntensity(intensity);
        }
    }

    @Override
    public void setStart(long start) {
        if (delegate != null) {
            delegate.setStart(start);
        }
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void applyDraft(FilterDraft draft) {
        if (delegate != null) {
            delegate.applyDraft(draft);
        }
    }

    @Override
    public long getOffset() {
        return delegate == null ? 0 : delegate.getOffset();
    }

    @Override
    public long getPadding() {
        return delegate == null ? 0 : delegate.getPadding();
    }

    @Override
    public int getId() {
        // -1 is the id reported while no filter has been created yet.
        return delegate == null ? -1 : delegate.getId();
    }

    @Override
    public void setEnd(long end) {
        if (delegate != null) {
            delegate.setEnd(end);
        }
    }

    @Override
    public float getIntensity() {
        return delegate == null ? 0 : delegate.getIntensity();
    }

    @Override
    public String getPath() {
        return delegate == null ? null : delegate.getPath();
    }

    @Override
    public long getDuration() {
        return delegate == null ? 0 : delegate.getDuration();
    }

    @Override
    public void loadFilter(String libPath, String name, String json, ValueCallback2<FilterItem> callback) {
        if (delegate == null) {
            // The first call creates the filter through the store. If the store returns null, the
            // callback is never called and the next call tries to create it again.
            this.delegate = engine.addFilter(libPath, name, json);
            if (delegate != null) {
                callback.accept(delegate);
            }
        } else {
            // Later calls let the existing filter reload itself, and that filter decides whether
            // and when to call the callback.
            delegate.loadFilter(libPath, name, json, callback);
        }
    }

    @Override
    public void setOffset(long offset) {
        if (delegate != null) {
            delegate.setOffset(offset);
        }
    }

    /**
     * This getter and the three after it return constants and do not consult the delegate.
     */
    @Override
    public long getEnd() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public long getStart() {
        return 0;
    }

    @Override
    public FilterDraft outputDraft() {
        return null;
    }

}
