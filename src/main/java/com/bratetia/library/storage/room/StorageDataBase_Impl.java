package com.bratetia.library.storage.room;

import i.m0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k4.d2_2;
import k4.l0_2;
import k4.n_2;

/**
 * Room database over three tables. Each DAO accessor lazily builds one instance, shared for the
 * life of this database object.
 */
public final class StorageDataBase_Impl extends StorageDataBase {
  /**
   * Volatile lets the unlocked first read in each accessor see a fully built DAO that another
   * thread published under the lock.
   */
  private volatile GlobalDataDao localDataDao;

  private volatile UserLocalDataDao sessionDataDao;

  private volatile GlobalDataDao2 globalDataDao;

  @Override
  public GlobalDataDao localDataDao() {
    if (localDataDao != null) {
      return localDataDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two racing threads never build two instances.
        if(localDataDao == null) {
          localDataDao = new GlobalDataDaoImpl(this);
        }
        return localDataDao;
      }
    }
  }

  @Override
  public UserLocalDataDao sessionDataDao() {
    if (sessionDataDao != null) {
      return sessionDataDao;
    } else {
      synchronized(this) {
        if(sessionDataDao == null) {
          sessionDataDao = new UserLocalDataDaoImpl(this);
        }
        return sessionDataDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread, or it fails before touching any table.
    super.assertNotMainThread();
    final s4.g_2 _db = super.getOpenHelper().l1();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.o("DELETE FROM `bratetia_global_local_cache`");
      _db.o("DELETE FROM `bratetia_global_session_cache`");
      _db.o("DELETE FROM `bratetia_key_value_cache`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even when a delete throws, so the transaction is always closed before the
      // checkpoint and VACUUM.
      super.endTransaction();
      // The WAL content is checkpointed into the main file. The returned cursor is closed at once
      // so it is not left open.
      _db.r1("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction, which is why this comes only after
      // endTransaction.
      if (!_db.Q1()) {
        _db.o("VACUUM");
      }
    }
  }

  @Override
  public l0_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These tracked names must match the tables created below. No shadow tables or views exist, so
    // both maps stay empty.
    return new l0_2(this, _shadowTablesMap, _viewTables, "bratetia_global_local_cache","bratetia_global_session_cache","bratetia_key_value_cache");
  }

  @Override
  public s4.h_2 createOpenHelper(n_2 configuration) {
    final d2_2 _openHelperDelegate = new d2_2(configuration, new d2_2.b_2(1) {
      @Override
      public void createAllTables(s4.g_2 _db) {
        _db.o("CREATE TABLE IF NOT EXISTS `bratetia_global_local_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `host` TEXT, `value` TEXT, `scope` TEXT, `uid` TEXT, `update_time` INTEGER NOT NULL)");
        _db.o("CREATE TABLE IF NOT EXISTS `bratetia_global_session_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `host` TEXT, `value` TEXT, `scope` TEXT, `update_time` INTEGER NOT NULL)");
        _db.o("CREATE TABLE IF NOT EXISTS `bratetia_key_value_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT, `is_session` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash in row 42 must equal the first hash passed to the delegate at the end
        // of this method.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e6124988c62d7bcbcdf16dc31f2c2a2')");
      }

      @Override
      public void dropAllTables(s4.g_2 _db) {
        _db.o("DROP TABLE IF EXISTS `bratetia_global_local_cache`");
        _db.o("DROP TABLE IF EXISTS `bratetia_global_session_cache`");
        _db.o("DROP TABLE IF EXISTS `bratetia_key_value_cache`");
        // Listeners are told of the destructive migration only after all three tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(s4.g_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(s4.g_2 _db) {
        // Set first, so the tracker setup and every onOpen callback already see this open
        // database.
        StorageDataBase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(s4.g_2 _db) {
        o4.b_2.b(_db);
      }

      @Override
      public void onPostMigrate(s4.g_2 _db) {
      }

      @Override
      public d2_2.c_2 onValidateSchema(s4.g_2 _db) {
        // The expected columns of each table are compared with what _db holds under the same name.
        // The first table that differs stops validation and returns false, with both descriptions
        // for the error message. Entries must stay in step with the CREATE TABLE statements above.
        // For example, update_time and is_session are NOT NULL there and carry true here, while
        // the nullable TEXT columns carry false.
        final HashMap<String, o4.f_2.a_2> _columnsDigitaldgdGlobalLocalCache = new HashMap<String, o4.f_2.a_2>(7);
        _columnsDigitaldgdGlobalLocalCache.put("id", new o4.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("key", new o4.f_2.a_2("key", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("host", new o4.f_2.a_2("host", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("value", new o4.f_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("scope", new o4.f_2.a_2("scope", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("uid", new o4.f_2.a_2("uid", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalLocalCache.put("update_time", new o4.f_2.a_2("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<o4.f_2.d_2> _foreignKeysDigitaldgdGlobalLocalCache = new HashSet<o4.f_2.d_2>(0);
        final HashSet<o4.f_2.f_3> _indicesDigitaldgdGlobalLocalCache = new HashSet<o4.f_2.f_3>(0);
        final o4.f_2 _infoDigitaldgdGlobalLocalCache = new o4.f_2("bratetia_global_local_cache", _columnsDigitaldgdGlobalLocalCache, _foreignKeysDigitaldgdGlobalLocalCache, _indicesDigitaldgdGlobalLocalCache);
        final o4.f_2 _existingDigitaldgdGlobalLocalCache = o4.f_2.a(_db, "bratetia_global_local_cache");
        if (! _infoDigitaldgdGlobalLocalCache.equals(_existingDigitaldgdGlobalLocalCache)) {
          return new d2_2.c_2(false, "bratetia_global_local_cache(com.bratetia.library.storage.room.UserLocalDataEntity).\n"
                  + " Expected:\n" + _infoDigitaldgdGlobalLocalCache + "\n"
                  + " Found:\n" + _existingDigitaldgdGlobalLocalCache);
        }
        final HashMap<String, o4.f_2.a_2> _columnsDigitaldgdGlobalSessionCache = new HashMap<String, o4.f_2.a_2>(6);
        _columnsDigitaldgdGlobalSessionCache.put("id", new o4.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("key", new o4.f_2.a_2("key", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("host", new o4.f_2.a_2("host", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("value", new o4.f_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("scope", new o4.f_2.a_2("scope", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdGlobalSessionCache.put("update_time", new o4.f_2.a_2("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<o4.f_2.d_2> _foreignKeysDigitaldgdGlobalSessionCache = new HashSet<o4.f_2.d_2>(0);
        final HashSet<o4.f_2.f_3> _indicesDigitaldgdGlobalSessionCache = new HashSet<o4.f_2.f_3>(0);
        final o4.f_2 _infoDigitaldgdGlobalSessionCache = new o4.f_2("bratetia_global_session_cache", _columnsDigitaldgdGlobalSessionCache, _foreignKeysDigitaldgdGlobalSessionCache, _indicesDigitaldgdGlobalSessionCache);
        final o4.f_2 _existingDigitaldgdGlobalSessionCache = o4.f_2.a(_db, "bratetia_global_session_cache");
        if (! _infoDigitaldgdGlobalSessionCache.equals(_existingDigitaldgdGlobalSessionCache)) {
          return new d2_2.c_2(false, "bratetia_global_session_cache(com.bratetia.library.storage.room.UserSessionDataEntity).\n"
                  + " Expected:\n" + _infoDigitaldgdGlobalSessionCache + "\n"
                  + " Found:\n" + _existingDigitaldgdGlobalSessionCache);
        }
        final HashMap<String, o4.f_2.a_2> _columnsDigitaldgdKeyValueCache = new HashMap<String, o4.f_2.a_2>(5);
        _columnsDigitaldgdKeyValueCache.put("id", new o4.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsDigitaldgdKeyValueCache.put("key", new o4.f_2.a_2("key", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdKeyValueCache.put("value", new o4.f_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsDigitaldgdKeyValueCache.put("is_session", new o4.f_2.a_2("is_session", "INTEGER", true, 0, null, 1));
        _columnsDigitaldgdKeyValueCache.put("update_time", new o4.f_2.a_2("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<o4.f_2.d_2> _foreignKeysDigitaldgdKeyValueCache = new HashSet<o4.f_2.d_2>(0);
        final HashSet<o4.f_2.f_3> _indicesDigitaldgdKeyValueCache = new HashSet<o4.f_2.f_3>(0);
        final o4.f_2 _infoDigitaldgdKeyValueCache = new o4.f_2("bratetia_key_value_cache", _columnsDigitaldgdKeyValueCache, _foreignKeysDigitaldgdKeyValueCache, _indicesDigitaldgdKeyValueCache);
        final o4.f_2 _existingDigitaldgdKeyValueCache = o4.f_2.a(_db, "bratetia_key_value_cache");
        if (! _infoDigitaldgdKeyValueCache.equals(_existingDigitaldgdKeyValueCache)) {
          return new d2_2.c_2(false, "bratetia_key_value_cache(com.bratetia.library.storage.room.GlobalDataEntity).\n"
                  + " Expected:\n" + _infoDigitaldgdKeyValueCache + "\n"
                  + " Found:\n" + _existingDigitaldgdKeyValueCache);
        }
        return new d2_2.c_2(true, null);
      }
    }, "4e6124988c62d7bcbcdf16dc31f2c2a2", "b08ab57893728693540b6ef8117e4da3");
    final s4.h_2.b_2 _sqliteConfig = s4.h_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openHelperDelegate)
        .b();
    final s4.h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public GlobalDataDao2 globalDataDao() {
    if (globalDataDao != null) {
      return globalDataDao;
    } else {
      synchronized(this) {
        if(globalDataDao == null) {
          globalDataDao = new UserSessionDataRoomDao(this);
        }
        return globalDataDao;
      }
    }
  }

  @Override
  public List<m4.c_2> getAutoMigrations(
      @m0_2 Map<Class<? extends m4.b_2>, m4.b_2> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so the set of required specs below is empty too.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends m4.b_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends m4.b_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends m4.b_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the converters that its generated implementation reports.
    _typeConvertersMap.put(GlobalDataDao.class, GlobalDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserLocalDataDao.class, UserLocalDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GlobalDataDao2.class, UserSessionDataRoomDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
