package com.bratetia.library.storage.room;

import aj.m2_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jj.d_2;

import k4.a2_2;
import k4.e2_2;
import k4.j_2;
import k4.l2_2;
import k4.v_2;
import k4.w_2;

import s4.l_2;

/**
 * Data access for bratetia_key_value_cache rows. Every row is split by is_session. The session
 * deletes target 1 and the non-session deletes target 0, so rows holding any other value are
 * cleared only by deleteAll.
 */
public final class GlobalDataDaoImpl implements GlobalDataDao {
    private final a2_2 __db;

    private final w_2<GlobalDataEntity> __insertionAdapterOfGlobalDataEntity;

    private final v_2<GlobalDataEntity> __updateAdapterOfGlobalDataEntity;

    private final l2_2 __preparedStmtOfDeleteAll;

    private final l2_2 __preparedStmtOfDeleteSession;

    private final l2_2 __preparedStmtOfDeleteSessionByKey;

    private final l2_2 __preparedStmtOfDeleteNonSession;

    private final l2_2 __preparedStmtOfDeleteNonSessionByKey;

    public GlobalDataDaoImpl(a2_2 __db) {
        this.__db = __db;
        // If the id or another unique column already exists, SQLite removes the old row and stores
        // this one instead of failing, so insert also works as an overwrite.
        this.__insertionAdapterOfGlobalDataEntity = new w_2<GlobalDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bratetia_key_value_cache` (`id`,`key`,`value`,`is_session`,`update_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(l_2 statement, GlobalDataEntity value) {
                // Positions 1 to 5 follow the column list order: id, key, value, is_session,
                // update_time. Reordering the columns means renumbering these calls.
                if (value.getId() == null) {
                    statement.K1(1);
                } else {
                    statement.d1(1, value.getId());
                }
                if (value.getKey() == null) {
                    statement.K1(2);
                } else {
                    statement.N0(2, value.getKey());
                }
                if (value.getValue() == null) {
                    statement.K1(3);
                } else {
                    statement.N0(3, value.getValue());
                }
                // is_session and update_time have no null branch, unlike id, key and value. The
                // read path also takes them with getInt and getLong directly.
                statement.d1(4, value.getSession());
                statement.d1(5, value.getUpdateTime());
            }
        };
        this.__updateAdapterOfGlobalDataEntity = new v_2<GlobalDataEntity>(__db) {
            @Override
            public String createQuery() {
                // Because of OR REPLACE, if the new values collide with a unique constraint held
                // by another row, SQLite deletes that other row rather than failing the update.
                return "UPDATE OR REPLACE `bratetia_key_value_cache` SET `id` = ?,`key` = ?,`value` = ?,`is_session` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(l_2 statement, GlobalDataEntity value) {
                if (value.getId() == null) {
                    statement.K1(1);
                } else {
                    statement.d1(1, value.getId());
                }
                if (value.getKey() == null) {
                    statement.K1(2);
                } else {
                    statement.N0(2, value.getKey());
                }
                if (value.getValue() == null) {
                    statement.K1(3);
                } else {
                    statement.N0(3, value.getValue());
                }
                statement.d1(4, value.getSession());
                statement.d1(5, value.getUpdateTime());
                // Position 6 is the WHERE id, bound from the same getter as position 1. The row is
                // located by its current id, and the id column is rewritten with that same value.
                if (value.getId() == null) {
                    statement.K1(6);
                } else {
                    statement.d1(6, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new l2_2(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_key_value_cache";
                return query;
            }
        };
        this.__preparedStmtOfDeleteSession = new l2_2(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_key_value_cache WHERE is_session = 1";
                return query;
            }
        };
        this.__preparedStmtOfDeleteSessionByKey = new l2_2(__db) {
            @Override
            public String createQuery() {
                // The key is the only parameter and the session flag is fixed in the SQL, so this
                // can never remove non-session rows.
                final String query = "DELETE  FROM bratetia_key_value_cache WHERE `key` =? AND is_session = 1";
                return query;
            }
        };
        this.__preparedStmtOfDeleteNonSession = new l2_2(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_key_value_cache WHERE is_session = 0";
                return query;
            }
        };
        this.__preparedStmtOfDeleteNonSessionByKey = new l2_2(__db) {
            @Override
            public String createQuery() {
                // Mirror of the session-by-key delete with the flag fixed at 0, so session rows
                // under the same key survive.
                final String query = "DELETE  FROM bratetia_key_value_cache WHERE `key` =? AND is_session = 0";
                return query;
            }
        };
    }

    /**
     * Every column maps to an int, long or String, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final GlobalDataEntity value,
            final d_2<? super m2_2> continuation) {
        return j_2.c(__db, true, new Callable<m2_2>() {
            @Override
            public m2_2 call() throws Exception {
                // setTransactionSuccessful is reached only when insert returns. An exception skips
                // it before endTransaction runs.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfGlobalDataEntity.insert(value);
                    __db.setTransactionSuccessful();
                    return m2_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final GlobalDataEntity model,
            final d_2<? super Integer> continuation) {
        return j_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                __db.beginTransaction();
                try {
                    _total += __updateAdapterOfGlobalDataEntity.handle(model);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSessionByKey(final String key, final d_2<? super Integer> continuation) {
        return j_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is acquired and bound before the transaction starts. release sits
                // in finally after endTransaction, so the statement is handed back even when the
                // delete throws.
                final l_2 _stmt = __preparedStmtOfDeleteSessionByKey.acquire();
                int _argIndex = 1;
                if (key == null) {
                    _stmt.K1(_argIndex);
                } else {
                    _stmt.N0(_argIndex, key);
                }
                __db.beginTransaction();
                try {
                    // The Integer from executing the delete is passed back to the caller
                    // unchanged.
                    final Integer _result = _stmt.v();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteSessionByKey.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final d_2<? super m2_2> continuation) {
        return j_2.c(__db, true, new Callable<m2_2>() {
            @Override
            public m2_2 call() throws Exception {
                final l_2 _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    _stmt.v();
                    __db.setTransactionSuccessful();
                    return m2_2.a;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSession(final d_2<? super m2_2> continuation) {
        return j_2.c(__db, true, new Callable<m2_2>() {
            @Override
            public m2_2 call() throws Exception {
                final l_2 _stmt = __preparedStmtOfDeleteSession.acquire();
                __db.beginTransaction();
                try {
                    _stmt.v();
                    __db.setTransactionSuccessful();
                    return m2_2.a;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteSession.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getByKeyAndSession(final String key, final int isSessionData,
            final d_2<? super GlobalDataEntity> continuation) {
        // LIMIT 1 keeps at most one match. If several rows share the key and flag, SQLite decides
        // which one comes back.
        final String _sql = "SELECT * FROM bratetia_key_value_cache WHERE `key` =? AND is_session =? LIMIT 1";
        // 2 equals the number of ? placeholders in _sql. Adding a condition means raising it and
        // binding the new position.
        final e2_2 _statement = e2_2.e(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.K1(_argIndex);
        } else {
            _statement.N0(_argIndex, key);
        }
        _argIndex = 2;
        // isSessionData is matched exactly against is_session. Only 1 and 0 line up with what the
        // delete methods target.
        _statement.d1(_argIndex, isSessionData);
        final CancellationSignal _cancellationSignal = o4.b_2.a();
        return j_2.b(__db, false, _cancellationSignal, new Callable<GlobalDataEntity>() {
            @Override
            public GlobalDataEntity call() throws Exception {
                final Cursor _cursor = o4.b_2.f(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = o4.a_2.e(_cursor, "id");
                    final int _cursorIndexOfKey = o4.a_2.e(_cursor, "key");
                    final int _cursorIndexOfValue = o4.a_2.e(_cursor, "value");
                    final int _cursorIndexOfSession = o4.a_2.e(_cursor, "is_session");
                    final int _cursorIndexOfUpdateTime = o4.a_2.e(_cursor, "update_time");
                    final GlobalDataEntity _result;
                    // An empty result gives null rather than an empty entity, so callers must
                    // handle a missing key.
                    if (_cursor.moveToFirst()) {
                        _result = new GlobalDataEntity();
                        final Integer _tmpId;
                        // Each nullable column is checked with isNull first, so an absent id, key
                        // or value stays null on the entity.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        _result.setKey(_tmpKey);
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result.setValue(_tmpValue);
                        _result.setSession(_cursor.getInt(_cursorIndexOfSession));
                        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both cleanup calls sit in finally, so they run whether mapping succeeds or
                    // throws.
                    _cursor.close();
                    _statement.S();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNonSessionByKey(final String key, final d_2<? super Integer> continuation) {
        return j_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final l_2 _stmt = __preparedStmtOfDeleteNonSessionByKey.acquire();
                int _argIndex = 1;
                if (key == null) {
                    _stmt.K1(_argIndex);
                } else {
                    _stmt.N0(_argIndex, key);
                }
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.v();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteNonSessionByKey.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNonSession(final d_2<? super m2_2> continuation) {
        return j_2.c(__db, true, new Callable<m2_2>() {
            @Override
            public m2_2 call() throws Exception {
                final l_2 _stmt = __preparedStmtOfDeleteNonSession.acquire();
                __db.beginTransaction();
                try {
                    _stmt.v();
                    __db.setTransactionSuccessful();
                    return m2_2.a;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteNonSession.release(_stmt);
                }
            }
        }, continuation);
    }
}
