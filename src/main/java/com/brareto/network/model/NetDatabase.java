/*
 * Declares the Room database with three DAO accessors and two schema migrations that take a file
 * from version 1 to version 3.
 */
package com.brareto.network.model;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class NetDatabase extends RoomDatabase {
    public abstract LinkETagDao getLinkETagDao();

    public abstract FileMd5Dao getFileMd5Dao();

    public abstract FileLengthDao getFileLengthDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // FileMd5 rows are cleared before the link column is added, so after this upgrade
            // every path needs a fresh md5 entry.
            database.execSQL("delete from FileMd5");
            database.execSQL("alter table FileMd5 add link text");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds FileLength for files at version 2. Its shape must satisfy onValidateSchema in
            // NetDatabase_Impl or opening fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS FileLength(filePath TEXT NOT NULL DEFAULT NULL,length INTEGER NOT NULL DEFAULT 0,link TEXT,PRIMARY KEY(filePath))");
        }
    };
}
