/*
 * Picks the local target file of a download. A fixed file is used as given. For a directory,
 * resolveFileName derives a name from the Content-Disposition header or the URL, and getDestFile
 * otherwise falls back to a name made from the current millisecond count. getDestFile caches its
 * result in destFile, and resolveFileName returns early once destFile is set, so a header-derived
 * name only applies if resolveFileName runs before the first getDestFile call.
 */
package com.brareto.network.optional.download;

import android.net.Uri;

import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * <p>类名称：DownloadFile</p>
 * <p>描    述：处理下载目标文件，当目标文件未设置时，通过链接和HTTP Header尝试获取到文件名。</p>
 */
public class DownloadFile {

    private File destDir;

    private File destFile;

    public File getDestFile() {
        // Returns null when neither a file nor a directory was set.
        if (destFile == null && destDir != null) {
            destFile = new File(destDir, Long.toString(System.currentTimeMillis()));
        }
        return destFile;
    }

    public void resolveFileName(String url, Map<String, List<String>> headers) {
        if (destFile != null) {
            return;
        }

        String contentDisposition = null;
        // Header names are matched case-insensitively, and only the first value of the first match
        // is used.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if ("content-disposition".equalsIgnoreCase(entry.getKey())) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    contentDisposition = entry.getValue().get(0);
                }
                break;
            }
        }

        String fileName = null;
        if (contentDisposition == null) {
            int fileNameSplitIndex = url.lastIndexOf("/");
            if (fileNameSplitIndex != -1) {
                // The substring keeps the leading slash, e.g. ".../a%20b.txt" gives "/a%20b.txt",
                // which decodes to "/a b.txt"; lastNameComponent strips the slash later.
                fileName = url.substring(fileNameSplitIndex);
                try {
                    fileName = URLDecoder.decode(fileName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            int filenameStartIndex = contentDisposition.indexOf("filename=\"");
            int filenameEndIndex = -1;
            if (filenameStartIndex != -1) {
                // 文件名以分号或字符串结尾为界，去掉结尾的引号
                int semicolonIndex = contentDisposition.indexOf(";", filenameStartIndex);
                // The end stops one short of the semicolon or the string end, which drops the
                // closing quote: for 'attachment; filename="a.txt"' the slice after the
                // 10-character 'filename="' prefix is a.txt.
                filenameEndIndex = (semicolonIndex == -1 ? contentDisposition.length() : semicolonIndex) - 1;
            }
            if (filenameStartIndex != -1) {
                if (filenameEndIndex == -1) {
                    filenameEndIndex = contentDisposition.length();
                }

                filenameStartIndex = filenameStartIndex + 10;
                fileName = contentDisposition.substring(filenameStartIndex, filenameEndIndex);
            }
            if (fileName == null) {
                // A Content-Disposition without a quoted filename falls back to the last URL path
                // segment.
                fileName = Uri.parse(url).getLastPathSegment();
                fileName = URLDecoder.decode(fileName);
            }
        }
        if (fileName != null) {
            // Keeps only the final path component, so "../x.bin" becomes "x.bin"; an empty name,
            // "." or ".." gives null and leaves destFile unset.
            fileName = lastNameComponent(fileName);
        }
        if (fileName != null) {
            FileUtils.ensureDir(destDir);
            destFile = new File(destDir, fileName);
        }
    }

    private static String lastNameComponent(String name) {
        String lastName = new File(name).getName();
        if (lastName.isEmpty() || ".".equals(lastName) || "..".equals(lastName)) {
            return null;
        }
        return lastName;
    }

    public void setDestDir(File destDir) {
        this.destDir = destDir;
    }

    public void setDestFile(File destFile) {
        this.destFile = destFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two instances match when both have files and those are equal, else when both have
        // directories and those are equal; otherwise the result is false.
        if (obj instanceof DownloadFile) {
            DownloadFile another = (DownloadFile) obj;
            if (destFile != null && another.destFile != null) {
                return destFile.equals(another.destFile);
            }
            if (destDir != null && another.destDir != null) {
                return destDir.equals(another.destDir);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "DownloadFile{" +
                "destDir=" + destDir +
                ", destFile=" + destFile +
                '}';
    }
}
