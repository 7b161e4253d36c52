/*
 * Row of the FileMd5 table: an md5 string and link per file path.
 */
package com.brareto.network.model;

public class FileMd5 {
    public String filePath = "none";
    public String md5;
    public String link;
}
