/*
 * Hashes with a fresh MessageDigest on each call, as an instance keeps state between updates, and
 * renders the 16-byte result as 32 hex characters.
 */
package com.brareto.utils_standard.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of files and text, as lowercase hex. */
public final class FileHashes {

    private FileHashes() {
    }

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required of every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF drops the sign extension of >>: byte -1 (0xFF) gives 15 and 15, so
            // "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** MD5 of the file's bytes; null when it cannot be read. */
    public static String md5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = md5Digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Streams the file in 8 KB chunks, so a large file is never held in memory whole.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException e) {
            return null;
        }
    }

    public static String md5(String path) {
        return path == null ? null : md5(new File(path));
    }

    public static String getFileMd5(File file) {
        return md5(file);
    }

    /** MD5 of the UTF-8 text. */
    public static String hash(String text) {
        // String.valueOf turns null into the text "null", so a null input is hashed as those four
        // letters.
        return hex(md5Digest().digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
    }

    /** MD5 of the text followed by the salt. */
    public static String hash(String text, String salt) {
        // Concatenation hashes text and salt as one string; a null salt appends "null".
        return hash(text + salt);
    }
}
