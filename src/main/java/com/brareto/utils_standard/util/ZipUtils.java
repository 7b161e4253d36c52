/*
 * Builds a flat archive from a list of paths and extracts an archive into a folder. Both
 * directions copy bytes with FileCopyUtil and create missing folders with FileUtils. zipFiles
 * keeps only each file's name, so two sources with the same name give a duplicate entry, which
 * ZipOutputStream rejects with a ZipException. unzip resolves every entry's path before writing
 * it, and stops the whole extraction on the first entry that would land outside the target folder.
 */
package com.brareto.utils_standard.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Zips files flat by name, and unzips an archive into a folder. */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** Puts each file at the top of a new archive under its own name. */
    public static void zipFiles(Collection<String> filePaths, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        FileUtils.createOrExistsDir(zipFile.getParentFile());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : filePaths) {
                File file = new File(path);
                // The entry takes the bare file name, so any folders in the source path are
                // dropped.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    FileCopyUtil.copy(in, out, false);
                }
                // The entry is closed before the next putNextEntry, so each file's bytes stay in
                // its own entry.
                out.closeEntry();
            }
        }
    }

    /** Extracts every entry under dir, keeping the archive's folders. */
    public static void unzip(File zip, File dir) throws IOException {
        // The target folder is resolved once, so that every entry's resolved path is compared
        // against the same base.
        String dirPath = dir.getCanonicalPath();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve ".." and symlinks. With dir /data/out, the entry "../x"
                // resolves to /data/x and fails both tests. The appended separator stops
                // /data/output from passing as inside /data/out. Entries written before the throw
                // are left in place.
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Entry lies outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileUtils.createOrExistsDir(target);
                    continue;
                }
                // An archive can list a file without a separate entry for its folder, so the
                // parent folder is created first.
                FileUtils.createOrExistsDir(target.getParentFile());
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    FileCopyUtil.copy(in, out, false);
                }
            }
        }
    }
}
