/*
 * Lazily created, process-wide singleton owning one Room database, through which callers reach
 * three DAOs.
 */
package com.brareto.network.optional;

import androidx.room.Room;

import com.brareto.network.model.FileLengthDao;
import com.brareto.network.model.FileMd5Dao;
import com.brareto.network.model.LinkETagDao;
import com.brareto.network.model.NetDatabase;
import com.brareto.utils_standard.util.AppContextHolder;

/**
 * Holds the download bookkeeping database (md5, ETag and length of downloaded files).
 */
public final class DownloadHelper {

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly built instance.
     */
    private static volatile DownloadHelper instance;

    private final NetDatabase database;

    private DownloadHelper() {
        // The migrations carry older schema versions forward so stored rows are kept; main-thread
        // queries are allowed, so DAO calls may run on the UI thread.
        database = Room.databaseBuilder(AppContextHolder.getContext(), NetDatabase.class, "brareto_network.db")
                .addMigrations(NetDatabase.MIGRATION_1_2, NetDatabase.MIGRATION_2_3)
                .allowMainThreadQueries()
                .build();
    }

    public static DownloadHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from building two databases.
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    public FileMd5Dao getFileMd5Dao() {
        return database.getFileMd5Dao();
    }

    public LinkETagDao getLinkETagDao() {
        return database.getLinkETagDao();
    }

    public FileLengthDao getFileLengthDao() {
        return database.getFileLengthDao();
    }
}
