/*
 * Update, lookup and insert of LinkETag rows keyed by link.
 */
package com.brareto.network.model;

public interface LinkETagDao {
    void update(LinkETag eTag);

    LinkETag findByLink(String link);

    void insert(LinkETag eTag);
}
