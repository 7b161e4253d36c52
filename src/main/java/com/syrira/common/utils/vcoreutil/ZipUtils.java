/*
 * Extracts zip archives into a directory. unzipFile tries java.util.zip first with its default
 * UTF-8 entry names, then GBK names, then zip4j with a password derived from the archive's file
 * name. unzipFileByKeyword does the java.util.zip work: it can filter entries by file name, and it
 * skips any entry whose canonical path leaves the destination. uncompressZip4j turns every failure
 * into a false return instead of an exception.
 */
package com.syrira.common.utils.vcoreutil;

import android.os.Build;
import android.util.Log;

import com.syrira.common.utils.util.EncryptUtils;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.IoUtils;
import com.syrira.common.utils.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {
    private static final String TAG = "RarUtils";

    public static String getString(String string) {
        // Salted MD5 of the string, as a hex string from EncryptUtils. unzipFile lower-cases it to
        // use as the zip4j password.
        return EncryptUtils.encryptMD5ToString(string, "YOUR_ZIP_PASSWORD_SALT");
    }

    /**
     * ZIP文件解压(Zip4j)
     */
    public static boolean uncompressZip4j(String zipPath, String savePath, String password, String charset){
        File zipFile = new File(zipPath);
        File saveFile = new File(savePath);

        try {
            net.lingala.zip4j.ZipFile zFile = new net.lingala.zip4j.ZipFile(zipFile);
//            设置文件名编码
            try {
                // An unsupported charset is ignored, and zip4j keeps its own default for entry
                // names.
                zFile.setCharset(Charset.forName(charset));
            }catch (UnsupportedCharsetException e){
            }
            // An invalid archive throws here and is caught below, giving false.
            if (zFile.isValidZipFile()) {
                if (saveFile.isDirectory() && !saveFile.exists()) {
                    saveFile.mkdir();
                }
//                如果解压需要密码
                if (zFile.isEncrypted()) {
                    // The password is set only for encrypted archives. A null password on an
                    // encrypted one fails and ends in false through the catch below.
                    zFile.setPassword(password.toCharArray());
                }
                zFile.extractAll(savePath);
            } else {

                throw new ZipException("压缩文件不合法,可能被损坏.");
            }
        } catch (Exception e) {
            // Any failure, the validity check included, becomes false, and the exception is
            // dropped.
            return false;
        }
        return true;

    }

    public static boolean unzipFile(String sourcePath,String savePath){
        try {
            // A null keyword extracts every entry. A null charset keeps ZipFile's default
            // entry-name decoding.
            List<File> unzipFiles = unzipFileByKeyword(new File(sourcePath), new File(savePath), null, null);
            // Null means a directory or file could not be created. That falls through to false
            // below, with no retry.
            if (unzipFiles != null) return true;
        }catch (Exception e){
            Log.i(TAG, "unzipFile: "+e.getMessage());
            try {
                // Retried with GBK entry names. This catch handles only IOException, so other
                // exceptions from the retry leave unzipFile.
                List<File> unzipFiles = unzipFileByKeyword(new File(sourcePath), new File(savePath), null, Charset.forName("GBK"));
                if (unzipFiles != null) return true;
            } catch (IOException ioException) {
                // For "/sdcard/a/book.zip" the password is getString("book") lower-cased.
                String password = getString(new String(FileUtils.getFileNameNoExtension(sourcePath).getBytes(), Charset.forName("utf-8"))).toLowerCase();
                // GBK entry names are tried first. On failure the whole zip4j extraction is
                // repeated with UTF-8 names.
                boolean uncompressZip4j = uncompressZip4j(sourcePath, savePath, password, "GBK");
                if (!uncompressZip4j){
                    return uncompressZip4j(sourcePath, savePath, password, "utf-8");
                }else{
                    return true;
                }
            }
        }
        return false;
    }
    public static List<File> unzipFileByKeyword(final File zipFile,
                                                final File destDir,
                                                final String keyword,
                                                final Charset charset) throws IOException {
        // A null archive or destination yields null rather than an exception.
        if (zipFile == null || destDir == null) return null;
        List<File> files = new ArrayList<>();
        // The charset is honoured only on API 24 and up. Below that, the GBK retry decodes names
        // exactly like the first attempt.
        ZipFile zip = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && charset != null) ? new ZipFile(zipFile, charset) : new ZipFile(zipFile);
        try {
        Enumeration<?> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            String entryName = entry.getName();
            // The filter is case-insensitive and looks only at the entry's file name. For example,
            // keyword "PNG" matches "img/a.png".
            if (!StringUtils.isEmpty(keyword)) {
                String fileName = FileUtils.getFileName(entryName);
                if (!fileName.toLowerCase().contains(keyword.toLowerCase())) continue;
            }
            // The entry name may carry subdirectories, so the file can lie several levels below
            // destDir.
            String filePath = destDir + File.separator + entryName;
            File file = new File(filePath);
            // skip entries that would be written outside the destination directory
            if (!isInsideDir(destDir, file)) continue;
            // Directory entries are listed too, not only files.
            files.add(file);
            if (entry.isDirectory()) {
                // A failed create returns null at once. Entries already written stay on disk.
                if (!FileUtils.createOrExistsDir(file)) return null;
            } else {
                if (!FileUtils.createOrExistsFile(file)) return null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new BufferedInputStream(zip.getInputStream(entry));
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    byte buffer[] = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read reports end of stream with -1.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closes both streams even when the copy throws.
                    IoUtils.closeIO(in, out);
                }
            }
        }
        // Holds every extracted entry. It is empty when no entry passed the keyword and directory
        // checks.
        return files;
        } finally {
            // Closes the archive on every exit, including the early null returns.
            zip.close();
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so a sibling with a shared prefix is rejected. With base
        // /data/out, /data/outer/x fails and /data/out/x passes, and an entry "../x" resolves to
        // /data/x and is skipped.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }
}
