/*
 * Stores and reads key-value rows in bratetia_key_value_cache through one shared RoomDatabase,
 * with one suspending call per operation. Each write goes through CoroutinesRoom.execute with its
 * transaction flag set. It opens a database transaction, runs one adapter or prepared statement,
 * marks the transaction successful and ends it in a finally block, so a thrown error rolls the
 * change back. The constructor builds every statement holder up front, and the write methods
 * borrow them with acquire and return them with release. The single read builds a fresh query per
 * call, runs it as a cancellable read and maps at most one cursor row into a GlobalDataEntity.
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
 * Data access for bratetia_key_value_cache rows. Every row is split by is_session. The session
 * deletes target 1 and the non-session deletes target 0, so rows holding any other value are
 * cleared only by deleteAll.
 */
public final class GlobalDataDaoImpl implements GlobalDataDao {
    /**
     * Database that every adapter, shared statement and query in this class runs against; set once
     * in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole entity with INSERT OR REPLACE, so a row that clashes on a unique or primary
     * key column, such as the same id, is replaced instead of raising a conflict error.
     */
    private final EntityInsertionAdapter<GlobalDataEntity> __insertionAdapterOfGlobalDataEntity;

    /**
     * Rewrites every column of the row whose id matches the entity's id; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<GlobalDataEntity> __updateAdapterOfGlobalDataEntity;

    /**
     * Holders for the fixed delete statements. Each is compiled once and reused across calls
     * between acquire and release, so the SQL returned by createQuery must stay constant.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSession;

    /**
     * Takes one bound parameter, the key; the is_session value is fixed in the SQL itself.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSessionByKey;

    private final SharedSQLiteStatement __preparedStmtOfDeleteNonSession;

    private final SharedSQLiteStatement __preparedStmtOfDeleteNonSessionByKey;

    public GlobalDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGlobalDataEntity = new EntityInsertionAdapter<GlobalDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bratetia_key_value_cache` (`id`,`key`,`value`,`is_session`,`update_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GlobalDataEntity value) {
                // Placeholders are numbered in the order of the column list above, so reordering
                // columns means renumbering every bind. A null id is bound as SQL NULL rather than
                // skipped.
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
                if (value.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getValue());
                }
                // These two are bound directly as numbers with no null branch. Whatever getSession
                // returns, for example 1, is stored as is.
                statement.bindLong(4, value.getSession());
                statement.bindLong(5, value.getUpdateTime());
            }
        };
        this.__updateAdapterOfGlobalDataEntity = new EntityDeletionOrUpdateAdapter<GlobalDataEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `bratetia_key_value_cache` SET `id` = ?,`key` = ?,`value` = ?,`is_session` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GlobalDataEntity value) {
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
                if (value.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getValue());
                }
                statement.bindLong(4, value.getSession());
                statement.bindLong(5, value.getUpdateTime());
                // The id is bound a second time for the WHERE clause. With a null id the clause
                // reads id = NULL, which SQL never treats as true, so the update changes no row
                // and update returns 0.
                if (value.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_key_value_cache";
                return query;
            }
        };
        this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_key_value_cache WHERE is_session = 1";
                return query;
            }
        };
        this.__preparedStmtOfDeleteSessionByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE  FROM bratetia_key_value_cache WHERE `key` =? AND is_session = 1";
                return query;
            }
        };
        this.__preparedStmtOfDeleteNonSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM bratetia_key_value_cache WHERE is_session = 0";
                return query;
            }
        };
        this.__preparedStmtOfDeleteNonSessionByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE  FROM bratetia_key_value_cache WHERE `key` =? AND is_session = 0";
                return query;
            }
        };
    }

    /**
     * Returns an empty list because no column here needs a type converter; every value is bound as
     * a string or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final GlobalDataEntity value,
            final Continuation<? super Unit> continuation) {
        // The true flag runs the block as a transactional write through Room's coroutine support.
        // The returned Object is either the result or the coroutine suspension marker, as with any
        // suspending call seen from Java.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction brackets the insert. If the insert throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls the
                // write back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfGlobalDataEntity.insert(value);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final GlobalDataEntity model,
            final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // handle returns the count of rows whose id matched, for example 0 when no row has
                // that id. That count is the suspending result.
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
    public Object deleteSessionByKey(final String key, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is borrowed and bound before the transaction opens. release in the
                // finally block hands it back even when the delete throws, so the next caller can
                // reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionByKey.acquire();
                int _argIndex = 1;
                // A null key is bound as NULL, and key = NULL matches nothing, so the call deletes
                // no rows and returns 0.
                if (key == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, key);
                }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete gives the number of rows removed, which becomes the
                    // suspending result.
                    final Integer _result = _stmt.executeUpdateDelete();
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
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Removes rows of every is_session value. The deleted count is discarded and Unit
                // is returned.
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

    @Override
    public Object deleteSession(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Clears only rows with is_session equal to 1; the count is discarded.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteSession.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getByKeyAndSession(final String key, final int isSessionData,
            final Continuation<? super GlobalDataEntity> continuation) {
        // The query is built per call rather than shared because its parameters are bound here on
        // the calling thread before the work is handed off.
        final String _sql = "SELECT * FROM bratetia_key_value_cache WHERE `key` =? AND is_session =? LIMIT 1";
        // The pooled query object is sized for two parameters, key and is_session, and must be
        // released after use, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        _argIndex = 2;
        // isSessionData is compared as a number, so 1 selects session rows, 0 selects non-session
        // rows, and any other value selects only rows stored with that same value.
        _statement.bindLong(_argIndex, isSessionData);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs this as a read outside a transaction. The cancellation signal lets
        // the query stop if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GlobalDataEntity>() {
            @Override
            public GlobalDataEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the column order of SELECT * does
                    // not matter, but a missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_session");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
                    final GlobalDataEntity _result;
                    // LIMIT 1 leaves at most one row, and when there is none the method returns
                    // null. If several rows share the key and session flag, the query does not fix
                    // which one comes back.
                    if (_cursor.moveToFirst()) {
                        _result = new GlobalDataEntity();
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
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _result.setValue(_tmpValue);
                        // These two columns are read without a null check, unlike id, key and
                        // value above.
                        _result.setSession(_cursor.getInt(_cursorIndexOfSession));
                        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query is released, on both the success path
                    // and the error path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNonSessionByKey(final String key, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Mirrors deleteSessionByKey with is_session fixed at 0. A null key again deletes
                // nothing and yields 0.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonSessionByKey.acquire();
                int _argIndex = 1;
                if (key == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, key);
                }
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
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
    public Object deleteNonSession(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonSession.acquire();
                __db.beginTransaction();
                try {
                    // Clears only rows with is_session equal to 0; session rows stay. The count is
                    // discarded.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteNonSession.release(_stmt);
                }
            }
        }, continuation);
    }
}
