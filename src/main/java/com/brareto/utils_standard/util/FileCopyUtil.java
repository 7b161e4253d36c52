/*
 * Moves bytes through copy, the one loop used both for reading into memory and for writing to
 * disk. Reads turn failures into null and writes into false, so callers only check the result;
 * text is always UTF-8.
 */
package com.brareto.utils_standard.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes whole files. Reads give null and writes false when the file cannot be used.
 */
public final class FileCopyUtil {

    private FileCopyUtil() {
    }

    /** Copies in to out; closes both when close is set. */
    public static void copy(InputStream in, OutputStream out, boolean close) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Flushes before the finally so buffered bytes reach out before any close.
            out.flush();
        } finally {
            // In finally, so both streams are closed even when a read or write throws; the
            // exception still propagates.
            if (close) {
                IoClose.close(in, out);
            }
        }
    }

    public static byte[] readBytes(File file) {
        // Missing files and directories give null without any attempt to open them.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // close is false because try-with-resources already closes in, and a
            // ByteArrayOutputStream needs no closing.
            copy(in, out, false);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readBytes(String path) {
        return path == null ? null : readBytes(new File(path));
    }

    public static String readFile(File file) {
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readFileToString(String path) {
        return path == null ? null : readFile(new File(path));
    }

    /** Writes the bytes, replacing the file; with overwrite unset an existing file is kept and false returned. */
    public static boolean writeBytes(File file, byte[] bytes, boolean overwrite) {
        if (file == null || bytes == null || (!overwrite && file.exists())) {
            return false;
        }
        return writeFileFromStream(file.getPath(), new java.io.ByteArrayInputStream(bytes));
    }

    public static boolean writeFile(File file, String text) {
        // A null text gives false before any file is touched; writeBytes is told to overwrite.
        return text != null && writeBytes(file, text.getBytes(StandardCharsets.UTF_8), true);
    }

    public static boolean saveText(File file, String text) {
        return writeFile(file, text);
    }

    /** Writes the stream to the path, creating its folder, and closes the stream. */
    public static boolean writeFileFromStream(String path, InputStream in) {
        File file = new File(path);
        if (!FileUtils.createOrExistsDir(file.getParentFile())) {
            // The input is closed on this early return too, so on every path the caller never has
            // to close it.
            IoClose.close(in);
            return false;
        }
        try {
            // FileOutputStream truncates an existing file, and copy with close set closes both
            // streams afterwards.
            copy(in, new FileOutputStream(file), true);
            return true;
        } catch (IOException e) {
            // Also reached when the FileOutputStream cannot be opened, before copy could close the
            // input.
            IoClose.close(in);
            return false;
        }
    }
}
