/*
 * Implements FileLengthDao on a RoomDatabase. The constructor builds one insert, one delete and
 * one update statement adapter, and each binds a FileLength's fields to SQL placeholders.
 * findByFilePath binds its own query by hand and reads at most one row. Each write method wraps
 * its adapter call in its own transaction on the shared database. Insert skips a filePath that
 * already exists, and update changes only a row that exists, so callers must pick the right one
 * for each path; neither call reports which case applied.
 */
package com.brareto.network.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileLengthDao_Impl implements FileLengthDao {
  // Every write below begins and ends its own transaction on this database, and lookups query it
  // directly.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileLength> __insertionAdapterOfFileLength;

  private final EntityDeletionOrUpdateAdapter<FileLength> __deletionAdapterOfFileLength;

  private final EntityDeletionOrUpdateAdapter<FileLength> __updateAdapterOfFileLength;

  public FileLengthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileLength = new EntityInsertionAdapter<FileLength>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a second insert for a stored filePath keeps the old length and link
        // instead of failing or replacing them.
        return "INSERT OR IGNORE INTO `FileLength` (`filePath`,`length`,`link`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileLength value) {
        // Placeholders 1 to 3 follow the column list above. Null strings go through bindNull,
        // while length is a primitive and always binds as a number.
        if (value.filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filePath);
        }
        stmt.bindLong(2, value.length);
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
      }
    };
    this.__deletionAdapterOfFileLength = new EntityDeletionOrUpdateAdapter<FileLength>(__db) {
      @Override
      public String createQuery() {
        // Only filePath is bound, so the other fields of the passed object do not affect which row
        // is removed.
        return "DELETE FROM `FileLength` WHERE `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileLength value) {
        if (value.filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filePath);
        }
      }
    };
    this.__updateAdapterOfFileLength = new EntityDeletionOrUpdateAdapter<FileLength>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE both take filePath from the same object, so the key stays put while length
        // and link are rewritten. If no row has that path, nothing changes and no error is raised.
        return "UPDATE OR ABORT `FileLength` SET `filePath` = ?,`length` = ?,`link` = ? WHERE `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileLength value) {
        if (value.filePath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.filePath);
        }
        stmt.bindLong(2, value.length);
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public FileLength findByFilePath(String filePath) {
    // A null argument is bound as NULL, and filePath = NULL is never true in SQL, so such a lookup
    // returns null.
    final String _sql = "select *from FileLength where filePath=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name and throw if absent, so the order in which the query returns
      // them does not matter.
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final FileLength _result;
      // filePath is the primary key, so at most one row matches; an empty cursor gives a null
      // result.
      if(_cursor.moveToFirst()) {
        _result = new FileLength();
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.length = _cursor.getLong(_cursorIndexOfLength);
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if reading throws, closing the cursor and handing the pooled query back for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(FileLength fileLength) {
    __db.assertNotSuspendingTransaction();
    // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
    // back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileLength.handle(fileLength);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FileLength fileLength) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFileLength.handle(fileLength);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FileLength fileLength) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR IGNORE statement, so an existing path is left as it was without an exception.
      __insertionAdapterOfFileLength.insert(fileLength);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
