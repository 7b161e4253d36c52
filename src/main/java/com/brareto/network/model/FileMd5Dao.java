/*
 * Lookup, insert, update and delete of FileMd5 rows keyed by file path.
 */
package com.brareto.network.model;

public interface FileMd5Dao {

    FileMd5 findByFilePath(String filePath);

    void delete(FileMd5 fileMd5);

    void update(FileMd5 fileMd5);

    void insert(FileMd5 fileMd5);
}
