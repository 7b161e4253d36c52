/*
 * Checks how DraftUpgrader.upgrade rewrites a SceneGroupDraft parsed with Gson from two fixed
 * scenes, depending on the draft's client and version, and how SceneDraft.getMaxOutPoint sizes a
 * scene. Every test builds a fresh draft through draft(), so the in-place changes one upgrade
 * makes never reach another test. The last test calls DraftFileManager.prepareDraftResources,
 * which needs AppContextHolder set up first.
 */
package com.brareto.animation_video.util.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.utils_standard.util.AppContextHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Upgrading saved drafts, and the scene length a draft reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftUpgraderTest {

    /**
     * Scene with two materials (the first timed 0 to 4000 with no transform, the second with alpha
     * 0.5), one sticker timed 1000 to 9000, one hidden caption, two sounds and one voice. Its role
     * motion has alpha 0.2 and transRatio 3, so the alpha reset and the ratio reset can be told
     * apart.
     */
    private static final String SCENE_A = "{"
            + "\"roleList\":[{\"motionList\":[{\"transform\":{\"alpha\":0.2},\"transRatio\":3}]}],"
            + "\"materialRowList\":[{\"materialList\":[{\"axis\":{\"inPoint\":0,\"outPoint\":4000}},{\"transform\":{\"alpha\":0.5}}]}],"
            + "\"stickerRowList\":[{\"stickerDraftList\":[{\"axis\":{\"inPoint\":1000,\"outPoint\":9000}}]}],"
            + "\"captionRowList\":[{\"captionDraftList\":[{\"transform\":{\"visible\":false}}]}],"
            + "\"soundRowList\":[{\"soundList\":[{},{}]}],"
            + "\"voiceRowList\":[{\"voiceList\":[{}]}],"
            + "\"paintBoardRowList\":[]}";
    /**
     * No item here has an axis, so this scene's length is 0; it has two captions, of which only
     * the first is hidden.
     */
    private static final String SCENE_B = "{"
            + "\"roleList\":[],"
            + "\"materialRowList\":[{\"materialList\":[{}]}],"
            + "\"stickerRowList\":[],"
            + "\"captionRowList\":[{\"captionDraftList\":[{\"transform\":{\"visible\":false}},{\"transform\":{}}]}],"
            + "\"soundRowList\":[{\"soundList\":[{}]}],"
            + "\"voiceRowList\":[],"
            + "\"paintBoardRowList\":[]}";

    /**
     * The client is spliced into the JSON unescaped, so it must not contain quotes.
     */
    private static SceneGroupDraft draft(String client, int version) {
        return new Gson().fromJson("{\"client\":\"" + client + "\",\"version\":" + version
                + ",\"sceneList\":[" + SCENE_A + "," + SCENE_B + "]}", SceneGroupDraft.class);
    }

    @Test
    public void version4NumbersRowsMovesAudioAndResetsTransforms() {
        SceneGroupDraft draft = draft("Android", 4);
        DraftUpgrader.upgrade(draft, "/tmp");

        SceneDraft a = draft.sceneList.get(0);
        SceneDraft b = draft.sceneList.get(1);
        // materials and stickers share one count over all scenes
        assertEquals(0, a.materialRowList.get(0).materialList.get(0).rowIndex);
        assertEquals(1, a.materialRowList.get(0).materialList.get(1).rowIndex);
        assertEquals(2, a.stickerRowList.get(0).stickerDraftList.get(0).rowIndex);
        // Scene B's material continues at 3 after scene A's materials 0 and 1 and sticker 2,
        // rather than restarting.
        assertEquals(3, b.materialRowList.get(0).materialList.get(0).rowIndex);
        // captions count on their own
        assertEquals(0, a.captionRowList.get(0).captionDraftList.get(0).rowIndex);
        // Scene A's caption takes 0, so scene B's two captions take 1 and 2, and the hidden one is
        // made visible.
        assertEquals(2, b.captionRowList.get(0).captionDraftList.get(1).rowIndex);
        assertTrue(b.captionRowList.get(0).captionDraftList.get(0).transform.visible);
        // sounds and voices move to the draft, numbered from 1, sounds before voices per scene
        assertEquals(3, draft.soundList.size());
        assertEquals(1, draft.voiceList.size());
        // Traced: scene A's sounds get 1 and 2 and its voice 3, then scene B's sound gets 4, so it
        // is numbered after the voice although it is third in soundList.
        assertEquals(1, draft.soundList.get(0).rowIndex);
        assertEquals(2, draft.soundList.get(1).rowIndex);
        assertEquals(3, draft.voiceList.get(0).rowIndex);
        assertEquals(4, draft.soundList.get(2).rowIndex);
        assertTrue(a.soundRowList.isEmpty());
        assertTrue(a.voiceRowList.isEmpty());
        assertTrue(draft.musicList.isEmpty());
        // alpha back to 1 where a transform exists, none created where it is missing
        assertEquals(1f, a.roleList.get(0).motionList.get(0).transform.alpha, 0f);
        assertEquals(1f, a.materialRowList.get(0).materialList.get(1).transform.alpha, 0f);
        assertNull(a.materialRowList.get(0).materialList.get(0).transform);
        // the ratio reset belongs to version 7 only
        assertEquals(3f, a.roleList.get(0).motionList.get(0).transRatio, 0f);
    }

    @Test
    public void version7OnlyResetsRatiosAndOtherClientsStayUntouched() {
        // Lowercase "android" is upgraded just like "Android" in the first test.
        SceneGroupDraft draft = draft("android", 7);
        DraftUpgrader.upgrade(draft, "/tmp");
        SceneDraft a = draft.sceneList.get(0);
        assertEquals(1f, a.roleList.get(0).motionList.get(0).transRatio, 0f);
        assertEquals(1f, a.roleList.get(0).motionList.get(0).scaleRatio, 0f);
        assertEquals(0.2f, a.roleList.get(0).motionList.get(0).transform.alpha, 1e-6f);
        // A version-7 draft gets no audio move, so soundList stays absent as in the JSON.
        assertNull(draft.soundList);

        // This is the same version-4 draft as in the first test, but with client "ios": nothing
        // moves and the scene keeps its sound row.
        SceneGroupDraft ios = draft("ios", 4);
        DraftUpgrader.upgrade(ios, "/tmp");
        assertNull(ios.soundList);
        assertEquals(1, ios.sceneList.get(0).soundRowList.size());
    }

    @Test
    public void sceneLengthIsTheLatestOutPointOfAnyNestedItem() {
        SceneDraft a = draft("android", 4).sceneList.get(0);
        // 9000 is the sticker's outPoint, which beats the material's 4000.
        assertEquals(9000, a.getMaxOutPoint());
        assertEquals(0, draft("android", 4).sceneList.get(1).getMaxOutPoint());
    }

    @Test
    public void anOptionalResourceKeptAsAFullPathStillLoads() {
        // collectDraftResources leaves an optional resource whose file is gone as its full path
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The font path points into a folder that does not exist, yet the call must succeed and
        // keep the path as given.
        CaptionDraft caption = new CaptionDraft();
        caption.fontAsset = "/gone/fonts/a.ttf";
        assertTrue(DraftFileManager.prepareDraftResources(caption, "/tmp"));
        assertEquals("/gone/fonts/a.ttf", caption.fontAsset);
    }
}
