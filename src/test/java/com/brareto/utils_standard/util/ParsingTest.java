/*
 * Plain JUnit checks, with no Android runtime, of number parsing that falls back to a default and
 * of how LogUtils.format splits its arguments into a tag and a message.
 */
package com.brareto.utils_standard.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParsingTest {

    @Test
    public void numbersFromServerTextFallBackToTheDefault() {
        // Surrounding spaces are trimmed, but any trailing non-digit text such as "元" makes the
        // whole value fall back to -1.
        assertEquals(12, NumberUtils.toInt(" 12 ", -1));
        assertEquals(-1, NumberUtils.toInt("12元", -1));
        assertEquals(2, NumberUtils.parseIntOrDefault(null, 2));
        assertEquals(1.5f, ParseUtils.parseFloat("1.5", 0f), 0f);
        assertEquals(0f, ParseUtils.parseFloat("abc", 0f), 0f);
    }

    @Test
    public void logValuesTakeATagOrFillAFormat() {
        // With one argument the tag is "LogUtils". With two and no format specifiers, they are the
        // tag and the message. With %s specifiers, the first argument is a format filled by the
        // rest.
        assertArrayEquals(new String[]{"LogUtils", "one"}, LogUtils.format("one"));
        assertArrayEquals(new String[]{"GLRendererThread", "onCreate"}, LogUtils.format("GLRendererThread", "onCreate"));
        assertArrayEquals(new String[]{"LogUtils", "date a-b"}, LogUtils.format("date %s-%s", "a", "b"));
    }

    @Test
    public void aTagWithAPercentSignIsNoFormat() {
        // The first argument contains "%" but no %s, so it is taken as the tag, not as a format.
        assertArrayEquals(new String[]{"进度 50%", "done"}, LogUtils.format("进度 50%", "done"));
    }
}
