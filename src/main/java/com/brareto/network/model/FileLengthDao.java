/*
 * Lookup, insert, update and delete of FileLength rows, each keyed by file path.
 */
package com.brareto.network.model;

public interface FileLengthDao {

    FileLength findByFilePath(String filePath);

    void delete(FileLength fileLength);

    void update(FileLength fileLength);

    void insert(FileLength fileLength);
}
