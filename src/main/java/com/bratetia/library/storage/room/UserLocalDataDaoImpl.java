/*
 * Keeps string entries in bratetia_global_local_cache, each found by its key, host and uid
 * together, and exposes them as suspending calls over a shared RoomDatabase. Writes pass through
 * CoroutinesRoom.execute with the transaction flag set. They open a transaction, run one adapter
 * or one prepared delete, mark success and end the transaction in finally, so a failure leaves the
 * table unchanged. Delete statements are built once in the constructor and borrowed per call with
 * acquire and release. The lookup builds a fresh three-parameter query each time, runs it as a
 * cancellable read, and turns at most one row into a UserLocalDataEntity, or returns null.
 */
package com.bratetia.library.storage.room;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Data access for bratetia_global_local_cache, where entries are addressed by key, host and uid
 * together. The deletes widen step by step: key plus host plus uid, then host plus uid, then uid
 * alone, then every row. scope is stored and read back, but no query filters on it.
 */
public final class UserLocalDataDaoImpl implements UserLocalDataDao {
    /**
     * Database that all statements here run on; fixed at construction.
     */
    private final RoomDatabase __db;

    /**
     * Writes every column with INSERT OR REPLACE, so a row clashing on a unique column, such as
     * the same id, is overwritten. insert does not look up the key, host and uid first, and
     * getByKeyHostUid uses LIMIT 1, so it still returns a single row when several share those
     * three values.
     */
    private final EntityInsertionAdapter<UserLocalDataEntity> __insertionAdapterOfUserLocalDataEntity;

    /**
     * Overwrites all columns of the row matched by id; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<UserLocalDataEntity> __updateAdapterOfUserLocalDataEntity;

    /**
     * Delete holders, compiled once and reused between acquire and release. In field order they
     * take three, two, one and zero parameters.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyHostUid;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByHostAndUid;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserLocalDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserLocalDataEntity = new EntityInsertionAdapter<UserLocalDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bratetia_global_local_cache` (`id`,`key`,`host`,`value`,`scope`,`uid`,`update_time`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserLocalDataEntity value) {
                // Bind positions follow the column list: 1 id, 2 key, 3 host, 4 value, 5 scope, 6
                // uid, 7 update_time. Each nullable field becomes SQL NULL when absent, so
                // reordering the columns means renumbering every bind.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getHost() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getHost());
                }
                if (value.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getValue());
                }
                if (value.getScope() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getScope());
                }
                if (value.getUid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUid());
                }
                // update_time is bound directly, with no null branch.
                statement.bindLong(7, value.getUpdateTime());
            }
        };
        this.__updateAdapterOfUserLocalDataEntity = new EntityDeletionOrUpdateAdapter<UserLocalDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `bratetia_global_local_cache` SET `id` = ?,`key` = ?,`host` = ?,`value` = ?,`scope` = ?,`uid` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserLocalDataEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getHost() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getHost());
                }
                if (value.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getValue());
                }
                if (value.getScope() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getScope());
                }
                if (value.getUid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUid());
                }
                statement.bindLong(7, value.getUpdateTime());
                // Position 8 repeats the id for the WHERE clause. A null id gives id = NULL, which
                // matches no row, so update returns 0.
                if (value.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteByKeyHostUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // All three columns must equal their parameters. A row stored with a NULL key,
                // host or uid is never matched, because = with NULL is never true.
                final String query = "DELETE  FROM bratetia_global_local_cache WHERE `key` =? AND host =?  AND uid =?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteByHostAndUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE  FROM bratetia_global_local_cache WHERE host =? AND uid =?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null uid matches nothing, so rows whose uid is NULL are removed only by
                // deleteAll.
                final String query = "DELETE  FROM bratetia_global_local_cache WHERE uid =?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_global_local_cache";
                return query;
            }
        };
    }

    /**
     * Empty because every column maps to a string or a number without a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final UserLocalDataEntity value,
            final Continuation<? super Unit> continuation) {
        // The true flag makes this a transactional write under Room's coroutine support. The
        // Object returned is the Unit result or the suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // A transaction brackets the insert, so setTransactionSuccessful decides whether
                // it is kept. A throw skips that call, and the finally block then rolls the write
                // back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfUserLocalDataEntity.insert(value);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByKeyHostUid(final String key, final String host, final String uid,
            final Continuation<? super UserLocalDataEntity> continuation) {
        // Built per call because the three parameters are bound right here, before the read is
        // dispatched.
        final String _sql = "SELECT * FROM bratetia_global_local_cache WHERE `key` =? AND host =? AND uid =? LIMIT 1";
        // Pooled query sized for three arguments; it is released in the finally block once the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Any null argument is bound as NULL, and = never matches NULL. For example, key "theme",
        // host null and uid "u1" finds no row, and the call returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        _argIndex = 2;
        if (host == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, host);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside a transaction. The cancellation signal can stop the
        // query when the coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLocalDataEntity>() {
            @Override
            public UserLocalDataEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are found by column name, and a missing column throws before any row
                    // is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
                    final UserLocalDataEntity _result;
                    // With LIMIT 1 at most one row is mapped. Without ORDER BY, the query does not
                    // fix which row wins when several share the same key, host and uid.
                    if (_cursor.moveToFirst()) {
                        _result = new UserLocalDataEntity();
                        final Integer _tmpId;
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
                        final String _tmpHost;
                        if (_cursor.isNull(_cursorIndexOfHost)) {
                            _tmpHost = null;
                        } else {
                            _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        }
                        _result.setHost(_tmpHost);
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result.setValue(_tmpValue);
                        final String _tmpScope;
                        if (_cursor.isNull(_cursorIndexOfScope)) {
                            _tmpScope = null;
                        } else {
                            _tmpScope = _cursor.getString(_cursorIndexOfScope);
                        }
                        _result.setScope(_tmpScope);
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        _result.setUid(_tmpUid);
                        // update_time is read without a null check, unlike the six columns above
                        // it.
                        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final UserLocalDataEntity model,
            final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // handle returns the count of rows whose id matched, so the caller gets 0 when no
                // row has that id.
                int _total = 0;
                __db.beginTransaction();
                try {
                    _total += __updateAdapterOfUserLocalDataEntity.handle(model);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByKeyHostUid(final String key, final String host, final String uid,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is borrowed and bound before the transaction starts. release runs
                // in finally after endTransaction, so the holder can be reused even after an
                // error.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyHostUid.acquire();
                int _argIndex = 1;
                if (key == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, key);
                }
                _argIndex = 2;
                if (host == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, host);
                }
                _argIndex = 3;
                if (uid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, uid);
                }
                __db.beginTransaction();
                try {
                    // The number of deleted rows is discarded. The method reports Unit whether
                    // zero rows or many were removed.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByKeyHostUid.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByHostAndUid(final String host, final String uid,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Removes every key stored for this host and uid pair. If either argument is null,
                // nothing is removed.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHostAndUid.acquire();
                int _argIndex = 1;
                if (host == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, host);
                }
                _argIndex = 2;
                if (uid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, uid);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByHostAndUid.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByUid(final String uid, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Removes all of one uid's rows, across every host and key.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
                int _argIndex = 1;
                if (uid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, uid);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByUid.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Unconditional delete that clears the table, including rows with a NULL key, host
                // or uid that no filtered delete can reach.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }
}
