/*
 * Keeps the drafts in one list with a cursor, current, that points at the state now in use. revoke
 * and remake only move the cursor; saveStep first cuts off every step to the right of it.
 */
package com.brareto.animation_video.engine.draft;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo/redo history of whole-project drafts. saveStep records the state after an edit; revoke and
 * remake walk back and forth through the recorded states.
 */
public class DraftManager {
    private final List<SceneGroupDraft> steps = new ArrayList<>();
    /**
     * -1 means the history is empty. After the first saveStep it becomes 0, and canRevoke stays
     * false because the first state has nothing before it.
     */
    private int current = -1;

    /**
     * Records a new state after the current one; states that were undone are dropped.
     */
    public void saveStep(SceneGroupDraft draft) {
        // Example: four steps with current at 1 after two revokes. Steps 3 and 2 are removed, the
        // new draft becomes step 2, and current becomes 2.
        while (steps.size() > current + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(draft);
        current = steps.size() - 1;
    }

    public boolean canRevoke() {
        return current > 0;
    }

    public boolean canRemake() {
        return current < steps.size() - 1;
    }

    /**
     * Returns the state before the current one, or null when there is none.
     */
    public SceneGroupDraft revoke() {
        if (!canRevoke()) {
            return null;
        }
        // The pre-decrement moves the cursor before reading, so the draft returned is the one that
        // is now current.
        return steps.get(--current);
    }

    /**
     * Returns the state undone last, or null when there is none.
     */
    public SceneGroupDraft remake() {
        if (!canRemake()) {
            return null;
        }
        return steps.get(++current);
    }
}
