/*
 * Checks PrefsStore on Robolectric's application. AppContextHolder has to hold the application
 * before any store is opened. getInstance() and getDefault() reach the same default store, and
 * getInstance(name), named(name) and of(name) reach the same named store.
 */
package com.brareto.utils_standard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsStoreTest {

    @Before
    public void setUp() {
        // The stores take their context from the holder, so it is set up before each test.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void defaultStoreIsSharedAndMissingStringsReadEmpty() {
        // A key that was never written reads as "" rather than null.
        assertEquals("", PrefsStore.getInstance().getString("tg_token"));
        // the marketing dialog writes through getDefault(), the pay dialog reads through getInstance()
        PrefsStore.getDefault().putInt("ONLY_OPEN_MEMBERSHIP", 1);
        assertEquals(1, PrefsStore.getInstance().getInt("ONLY_OPEN_MEMBERSHIP", 0));
    }

    @Test
    public void putKeepsTheValueTypeAndNamedStoresAreSeparate() {
        PrefsStore store = PrefsStore.getInstance("ai_generate");
        // Each overload of put stores its own type, so the matching typed getter reads the value
        // back.
        store.put("flag", true);
        store.put("times", 3);
        store.put("expire", 5L);
        store.put("json", "{}", true);
        assertTrue(store.getBoolean("flag", false));
        assertEquals(3, store.getInt("times", 0));
        assertEquals(5L, store.getLong("expire", 0L));
        // A second accessor for the same name sees what was written through the first.
        assertEquals("{}", PrefsStore.named("ai_generate").getString("json"));
        // The default store does not see the named store's keys.
        assertFalse(PrefsStore.getInstance().getBoolean("flag", false));

        store.remove("flag");
        assertFalse(store.getBoolean("flag", false));
        // clear(true) empties the named store, as seen through the earlier instance.
        PrefsStore.of("ai_generate").clear(true);
        assertEquals(0, store.getInt("times", 0));
    }
}
