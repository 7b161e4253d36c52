/*
 * Concrete NetDatabase that builds the SQLite open helper, creates and checks the three tables,
 * and hands out one shared DAO of each kind. createOpenHelper passes a RoomOpenHelper delegate to
 * the configured factory. That delegate creates the tables on a new file, drops them on
 * destructive migration, and on open compares each live table with its expected shape. Each DAO is
 * created lazily on first request and holds this database, so all DAO transactions share its
 * connection. clearAllTables empties the tables in one transaction, then checkpoints the
 * write-ahead log and vacuums the file.
 */
package com.brareto.network.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NetDatabase_Impl extends NetDatabase {
  /**
   * Volatile so the unlocked first read in each getter sees a DAO that another thread has fully
   * built inside the lock.
   */
  private volatile LinkETagDao _linkETagDao;
  private volatile FileMd5Dao _fileMd5Dao;
  private volatile FileLengthDao _fileLengthDao;

  @Override
  public FileLengthDao getFileLengthDao() {
    // Double-checked: after the first call, no lock is taken. The second null check inside the
    // lock stops two threads that both saw null from building two instances.
    if (_fileLengthDao != null) {
      return _fileLengthDao;
    } else {
      synchronized(this) {
        if(_fileLengthDao == null) {
          _fileLengthDao = new FileLengthDao_Impl(this);
        }
        return _fileLengthDao;
      }
    }
  }

  @Override
  public FileMd5Dao getFileMd5Dao() {
    if (_fileMd5Dao != null) {
      return _fileMd5Dao;
    } else {
      synchronized(this) {
        if(_fileMd5Dao == null) {
          _fileMd5Dao = new FileMd5Dao_Impl(this);
        }
        return _fileMd5Dao;
      }
    }
  }

  @Override
  public LinkETagDao getLinkETagDao() {
    if (_linkETagDao != null) {
      return _linkETagDao;
    } else {
      synchronized(this) {
        if(_linkETagDao == null) {
          _linkETagDao = new LinkETagDao_Impl(this);
        }
        return _linkETagDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the table names the tracker watches for changes. There are no FTS shadow tables or
    // views, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LinkETag","FileMd5","FileLength");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The 3 is the schema version that an opened file must reach.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These column definitions must match the TableInfo entries in onValidateSchema, or a
        // freshly created file would fail its own check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkETag` (`link` TEXT NOT NULL, `etag` TEXT, PRIMARY KEY(`link`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileMd5` (`filePath` TEXT NOT NULL, `md5` TEXT, `link` TEXT, PRIMARY KEY(`filePath`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileLength` (`filePath` TEXT NOT NULL, `length` INTEGER NOT NULL, `link` TEXT, PRIMARY KEY(`filePath`))");
        // Stores the identity hash in a single row that RoomOpenHelper reads back on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e89fd314f49d8a2642992674b8787ecf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `LinkETag`");
        db.execSQL("DROP TABLE IF EXISTS `FileMd5`");
        db.execSQL("DROP TABLE IF EXISTS `FileLength`");
        // Runs after all three tables are dropped, so callbacks see the empty file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the open database, then sets up invalidation tracking. Callbacks run last, so they
        // see tracking already in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step on an existing file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // In each Column, the third argument marks NOT NULL and the fourth gives the primary-key
        // position, so link is the only key column.
        final HashMap<String, TableInfo.Column> _columnsLinkETag = new HashMap<String, TableInfo.Column>(2);
        _columnsLinkETag.put("link", new TableInfo.Column("link", "TEXT", true, 1, null, 1));
        _columnsLinkETag.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkETag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinkETag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkETag = new TableInfo("LinkETag", _columnsLinkETag, _foreignKeysLinkETag, _indicesLinkETag);
        // TableInfo.read inspects the live table. The first table that differs stops the check,
        // and its expected and found descriptions are returned.
        final TableInfo _existingLinkETag = TableInfo.read(db, "LinkETag");
        if (!_infoLinkETag.equals(_existingLinkETag)) {
          return new RoomOpenHelper.ValidationResult(false, "LinkETag(com.brareto.network.model.LinkETag).\n"
                  + " Expected:\n" + _infoLinkETag + "\n"
                  + " Found:\n" + _existingLinkETag);
        }
        final HashMap<String, TableInfo.Column> _columnsFileMd5 = new HashMap<String, TableInfo.Column>(3);
        _columnsFileMd5.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, 1));
        _columnsFileMd5.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, 1));
        _columnsFileMd5.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileMd5 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileMd5 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileMd5 = new TableInfo("FileMd5", _columnsFileMd5, _foreignKeysFileMd5, _indicesFileMd5);
        final TableInfo _existingFileMd5 = TableInfo.read(db, "FileMd5");
        if (!_infoFileMd5.equals(_existingFileMd5)) {
          return new RoomOpenHelper.ValidationResult(false, "FileMd5(com.brareto.network.model.FileMd5).\n"
                  + " Expected:\n" + _infoFileMd5 + "\n"
                  + " Found:\n" + _existingFileMd5);
        }
        final HashMap<String, TableInfo.Column> _columnsFileLength = new HashMap<String, TableInfo.Column>(3);
        // filePath is the sole key column; length is NOT NULL, and link may be null.
        _columnsFileLength.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, 1));
        _columnsFileLength.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, 1));
        _columnsFileLength.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileLength = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileLength = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileLength = new TableInfo("FileLength", _columnsFileLength, _foreignKeysFileLength, _indicesFileLength);
        final TableInfo _existingFileLength = TableInfo.read(db, "FileLength");
        if (!_infoFileLength.equals(_existingFileLength)) {
          return new RoomOpenHelper.ValidationResult(false, "FileLength(com.brareto.network.model.FileLength).\n"
                  + " Expected:\n" + _infoFileLength + "\n"
                  + " Found:\n" + _existingFileLength);
        }
        // Reached only when all three tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "e89fd314f49d8a2642992674b8787ecf", "33e96b63133b054dd3727c2733daf9fe");
    // The helper uses the configured database name and routes create, upgrade and open events to
    // the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context)
        .name(_configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the configuration allows it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LinkETag`");
      _db.execSQL("DELETE FROM `FileMd5`");
      _db.execSQL("DELETE FROM `FileLength`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full checkpoint folds the log into the main file. VACUUM
      // follows only if no outer transaction is still open, because SQLite does not allow it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations exist; upgrades rely on migrations such as those in NetDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because there are no auto migrations that need specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO lists no type converter dependencies, so every entry maps to an empty list.
    _typeConvertersMap.put(LinkETagDao.class, LinkETagDao_Impl.getDependencies());
    _typeConvertersMap.put(FileMd5Dao.class, FileMd5Dao_Impl.getDependencies());
    _typeConvertersMap.put(FileLengthDao.class, FileLengthDao_Impl.getDependencies());
    return _typeConvertersMap;
  }
}
