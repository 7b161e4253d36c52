/*
 * Implements LinkETagDao on a RoomDatabase using an insert adapter, an update adapter and a
 * hand-bound lookup query. Both adapters bind link and etag, binding NULL for null fields. Each
 * write runs in its own transaction on the shared database. findByLink maps the first matching
 * row, or returns null. Insert leaves an existing link untouched and update changes only an
 * existing one, so storing a new etag for a known link needs update.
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
public final class LinkETagDao_Impl implements LinkETagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LinkETag> __insertionAdapterOfLinkETag;

  private final EntityDeletionOrUpdateAdapter<LinkETag> __updateAdapterOfLinkETag;

  public LinkETagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkETag = new EntityInsertionAdapter<LinkETag>(__db) {
      @Override
      public String createQuery() {
        // A link already stored keeps its old etag; OR IGNORE drops the new row without error.
        return "INSERT OR IGNORE INTO `LinkETag` (`link`,`etag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkETag value) {
        // Order is link then etag, matching the column list above.
        if (value.link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.link);
        }
        if (value.etag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.etag);
        }
      }
    };
    this.__updateAdapterOfLinkETag = new EntityDeletionOrUpdateAdapter<LinkETag>(__db) {
      @Override
      public String createQuery() {
        // With no row for the link, zero rows change and no error is raised.
        return "UPDATE OR ABORT `LinkETag` SET `link` = ?,`etag` = ? WHERE `link` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkETag value) {
        if (value.link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.link);
        }
        if (value.etag == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.etag);
        }
        // The WHERE key is the same link as in SET, so the row keeps its key and only etag
        // changes.
        if (value.link == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.link);
        }
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void update(LinkETag eTag) {
    __db.assertNotSuspendingTransaction();
    // A failing UPDATE OR ABORT skips setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __updateAdapterOfLinkETag.handle(eTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LinkETag findByLink(String link) {
    // SQL table names are case-insensitive, so linketag reaches the LinkETag table. A null link
    // binds NULL and finds nothing.
    final String _sql = "select *from linketag where link=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final LinkETag _result;
      // link is the primary key, so at most one row matches.
      if(_cursor.moveToFirst()) {
        _result = new LinkETag();
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _result.link = null;
        } else {
          _result.link = _cursor.getString(_cursorIndexOfLink);
        }
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _result.etag = null;
        } else {
          _result.etag = _cursor.getString(_cursorIndexOfEtag);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Always runs, releasing the cursor and the pooled query even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(LinkETag eTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An existing link is skipped by OR IGNORE without an exception.
      __insertionAdapterOfLinkETag.insert(eTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
