/*
 * Row of the LinkETag table: an etag string stored per link.
 */
package com.brareto.network.model;

public class LinkETag {
    public String link = "none";
    public String etag;
}
