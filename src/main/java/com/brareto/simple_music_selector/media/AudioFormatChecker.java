/*
 * Detects an audio file's format from its first bytes by fixed signatures, and keeps a set of
 * format names for callers to check. probe never consults that set, and isSupported is false for
 * every name until init fills it.
 */
package com.brareto.simple_music_selector.media;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells an audio file's format from its first bytes, whatever its name says.
 */
public class AudioFormatChecker {
    private final Set<String> supported = new HashSet<>();

    public void init() {
        supported.clear();
        supported.add("mp3");
        supported.add("wav");
        supported.add("flac");
        supported.add("m4a");
        supported.add("aac");
        supported.add("ogg");
    }

    public boolean isSupported(String format) {
        return format != null && supported.contains(format);
    }

    /**
     * Returns mp3, wav, flac, m4a, aac or ogg, or null when the header matches none or the file
     * cannot be read.
     */
    public String probe(String path) {
        byte[] h = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            // A single read may return fewer than 12 bytes, or -1 for an empty file, so every test
            // below first checks that n covers the bytes it looks at.
            n = in.read(h);
        } catch (IOException e) {
            return null;
        }
        if (n >= 3 && h[0] == 'I' && h[1] == 'D' && h[2] == '3') return "mp3";
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F' && h[8] == 'W' && h[9] == 'A' && h[10] == 'V' && h[11] == 'E') return "wav";
        if (n >= 4 && h[0] == 'f' && h[1] == 'L' && h[2] == 'a' && h[3] == 'C') return "flac";
        if (n >= 4 && h[0] == 'O' && h[1] == 'g' && h[2] == 'g' && h[3] == 'S') return "ogg";
        if (n >= 8 && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p') return "m4a";
        // This test must come before the mp3 test, because any second byte that passes this mask
        // also passes the next one. For example, 0xF1 & 0xF6 = 0xF0 gives aac, while 0xFB & 0xF6 =
        // 0xF2 fails here and falls through to mp3.
        if (n >= 2 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xF6) == 0xF0) return "aac";
        if (n >= 2 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xE0) == 0xE0) return "mp3";
        return null;
    }
}
