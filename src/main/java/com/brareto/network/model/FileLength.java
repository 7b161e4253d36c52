/*
 * Row of the FileLength table: a length and link kept per file path.
 */
package com.brareto.network.model;

public class FileLength {
    public String filePath = "none";

    public long length = 0;//文件下载了多长
    public String link;
}
