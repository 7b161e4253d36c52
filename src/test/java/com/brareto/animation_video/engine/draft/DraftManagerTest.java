package com.brareto.animation_video.engine.draft;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Undo/redo of the editor: steps walk back and forth, and a new edit drops the undone ones. */
public class DraftManagerTest {

    @Test
    public void revokeAndRemakeWalkTheSavedSteps() {
        DraftManager history = new DraftManager();
        SceneGroupDraft a = new SceneGroupDraft();
        SceneGroupDraft b = new SceneGroupDraft();
        SceneGroupDraft c = new SceneGroupDraft();
        history.saveStep(a);
        assertFalse(history.canRevoke());
        assertNull(history.revoke());
        history.saveStep(b);
        history.saveStep(c);

        assertSame(b, history.revoke());
        assertSame(a, history.revoke());
        assertFalse(history.canRevoke());
        assertSame(b, history.remake());
        assertTrue(history.canRemake());

        // an edit after an undo discards the step that was undone
        SceneGroupDraft d = new SceneGroupDraft();
        history.saveStep(d);
        assertFalse(history.canRemake());
        assertNull(history.remake());
        assertSame(b, history.revoke());
        assertSame(d, history.remake());
    }
}
