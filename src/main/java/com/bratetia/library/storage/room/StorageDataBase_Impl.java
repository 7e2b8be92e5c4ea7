/*
 * Implements the Room database for the storage library: it declares three cache tables, creates,
 * validates and clears them, and hands out one lazily built DAO per access interface. Room calls
 * createOpenHelper to get a SQLite helper. Its delegate creates the schema on first open and
 * validates it after creation or migration. On every open it stores the database handle and starts
 * invalidation tracking before running registered callbacks. createAllTables, dropAllTables,
 * clearAllTables, onValidateSchema and the invalidation tracker all name the same three tables, so
 * a table rename must be made in each of them.
 */
package com.bratetia.library.storage.room;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class StorageDataBase_Impl extends StorageDataBase {
  /**
   * Each DAO field starts null and is set at most once by its getter; volatile lets the unlocked
   * first check see an instance published by another thread.
   */
  private volatile GlobalDataDao globalDataDao;

  /**
   * Built lazily by userLocalDataDao() under the same publication rule as globalDataDao.
   */
  private volatile UserLocalDataDao userLocalDataDao;

  /**
   * Built lazily by userSessionDataDao() under the same publication rule as globalDataDao.
   */
  private volatile UserSessionDataDao userSessionDataDao;

  @Override
  public GlobalDataDao globalDataDao() {
    // Fast path: once built, the DAO is returned without taking the lock.
    if (globalDataDao != null) {
      return globalDataDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two threads that both passed the first check still create
        // only one instance.
        if(globalDataDao == null) {
          globalDataDao = new GlobalDataDaoImpl(this);
        }
        return globalDataDao;
      }
    }
  }

  /**
   * Same double-checked pattern as globalDataDao().
   */
  @Override
  public UserLocalDataDao userLocalDataDao() {
    if (userLocalDataDao != null) {
      return userLocalDataDao;
    } else {
      synchronized(this) {
        if(userLocalDataDao == null) {
          userLocalDataDao = new UserLocalDataDaoImpl(this);
        }
        return userLocalDataDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless Room was configured to allow main-thread
    // queries, since deleting every row and vacuuming are blocking work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bratetia_global_local_cache`");
      _db.execSQL("DELETE FROM `bratetia_global_session_cache`");
      _db.execSQL("DELETE FROM `bratetia_key_value_cache`");
      super.setTransactionSuccessful();
    } finally {
      // This cleanup runs even when a delete threw: the transaction is always ended first, then a
      // full WAL checkpoint writes the log back into the main database file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller holds an outer transaction
      // the file is not shrunk; otherwise VACUUM reclaims the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty; only the three listed tables
    // can be observed, and their names must match those in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bratetia_global_local_cache","bratetia_global_session_cache","bratetia_key_value_cache");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version; the two strings passed after the delegate are the
    // identity hash and legacy hash RoomOpenHelper compares with the hash stored in
    // room_master_table.
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match onValidateSchema exactly: update_time, and is_session in the
        // third table, are NOT NULL, the other columns are nullable, and id is an autoincrementing
        // primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bratetia_global_local_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `host` TEXT, `value` TEXT, `scope` TEXT, `uid` TEXT, `update_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bratetia_global_session_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `host` TEXT, `value` TEXT, `scope` TEXT, `update_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bratetia_key_value_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT, `is_session` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in one fixed row; INSERT OR REPLACE keeps it a single row if
        // creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e6124988c62d7bcbcdf16dc31f2c2a2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the cache tables are dropped first, and only then are
        // the callbacks' onDestructiveMigration hooks run.
        _db.execSQL("DROP TABLE IF EXISTS `bratetia_global_local_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `bratetia_global_session_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `bratetia_key_value_cache`");
        // The null check lets the database work with no callback list; onCreate and onOpen use the
        // same guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before invalidation tracking starts and before callbacks run, so
        // both find the database ready.
        StorageDataBase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, not-null flag and primary-key position (1 for id, 0
        // for every other column), and the set is compared with what TableInfo.read finds in the
        // live database.
        final HashMap<String, TableInfo.Column> _columnsDigitaldgdGlobalLocalCache = new HashMap<String, TableInfo.Column>(7);
        _columnsDigitaldgdGlobalLocalCache.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigitaldgdGlobalLocalCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDigitaldgdGlobalLocalCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDigitaldgdGlobalLocalCache = new TableInfo("bratetia_global_local_cache", _columnsDigitaldgdGlobalLocalCache, _foreignKeysDigitaldgdGlobalLocalCache, _indicesDigitaldgdGlobalLocalCache);
        final TableInfo _existingDigitaldgdGlobalLocalCache = TableInfo.read(_db, "bratetia_global_local_cache");
        // Validation stops at the first table that differs; the message carries both the expected
        // and the found layout so the differing column can be spotted.
        if (! _infoDigitaldgdGlobalLocalCache.equals(_existingDigitaldgdGlobalLocalCache)) {
          return new RoomOpenHelper.ValidationResult(false, "bratetia_global_local_cache(com.bratetia.library.storage.room.UserLocalDataEntity).\n"
                  + " Expected:\n" + _infoDigitaldgdGlobalLocalCache + "\n"
                  + " Found:\n" + _existingDigitaldgdGlobalLocalCache);
        }
        // Same check for the session table, which has no uid column, so six columns are expected.
        final HashMap<String, TableInfo.Column> _columnsDigitaldgdGlobalSessionCache = new HashMap<String, TableInfo.Column>(6);
        _columnsDigitaldgdGlobalSessionCache.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigitaldgdGlobalSessionCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDigitaldgdGlobalSessionCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDigitaldgdGlobalSessionCache = new TableInfo("bratetia_global_session_cache", _columnsDigitaldgdGlobalSessionCache, _foreignKeysDigitaldgdGlobalSessionCache, _indicesDigitaldgdGlobalSessionCache);
        final TableInfo _existingDigitaldgdGlobalSessionCache = TableInfo.read(_db, "bratetia_global_session_cache");
        if (! _infoDigitaldgdGlobalSessionCache.equals(_existingDigitaldgdGlobalSessionCache)) {
          return new RoomOpenHelper.ValidationResult(false, "bratetia_global_session_cache(com.bratetia.library.storage.room.UserSessionDataEntity).\n"
                  + " Expected:\n" + _infoDigitaldgdGlobalSessionCache + "\n"
                  + " Found:\n" + _existingDigitaldgdGlobalSessionCache);
        }
        // The key-value table has is_session in place of host, scope and uid; is_session and
        // update_time are its NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsDigitaldgdKeyValueCache = new HashMap<String, TableInfo.Column>(5);
        _columnsDigitaldgdKeyValueCache.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDigitaldgdKeyValueCache.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdKeyValueCache.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdKeyValueCache.put("is_session", new TableInfo.Column("is_session", "INTEGER", true, 0, null, 1));
        _columnsDigitaldgdKeyValueCache.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigitaldgdKeyValueCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDigitaldgdKeyValueCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDigitaldgdKeyValueCache = new TableInfo("bratetia_key_value_cache", _columnsDigitaldgdKeyValueCache, _foreignKeysDigitaldgdKeyValueCache, _indicesDigitaldgdKeyValueCache);
        final TableInfo _existingDigitaldgdKeyValueCache = TableInfo.read(_db, "bratetia_key_value_cache");
        if (! _infoDigitaldgdKeyValueCache.equals(_existingDigitaldgdKeyValueCache)) {
          return new RoomOpenHelper.ValidationResult(false, "bratetia_key_value_cache(com.bratetia.library.storage.room.GlobalDataEntity).\n"
                  + " Expected:\n" + _infoDigitaldgdKeyValueCache + "\n"
                  + " Found:\n" + _existingDigitaldgdKeyValueCache);
        }
        // Reached only when all three tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e6124988c62d7bcbcdf16dc31f2c2a2", "b08ab57893728693540b6ef8117e4da3");
    // The database name from the configuration is passed through, and the configured helper
    // factory builds the SQLite helper with the Room delegate as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelperDelegate)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Same double-checked pattern as globalDataDao().
   */
  @Override
  public UserSessionDataDao userSessionDataDao() {
    if (userSessionDataDao != null) {
      return userSessionDataDao;
    } else {
      synchronized(this) {
        if(userSessionDataDao == null) {
          userSessionDataDao = new UserSessionDataDaoImpl(this);
        }
        return userSessionDataDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so Room gets an empty list.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are required, so the set stays empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation reports needing, so Room
    // can check that the required type converters were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GlobalDataDao.class, GlobalDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserLocalDataDao.class, UserLocalDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserSessionDataDao.class, UserSessionDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
