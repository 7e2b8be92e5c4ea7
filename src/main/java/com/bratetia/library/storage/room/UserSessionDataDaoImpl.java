/*
 * Carries out the four UserSessionDataDao operations as suspend calls: each wraps its work in a
 * Callable, which CoroutinesRoom.execute runs, delivering the result through the continuation. The
 * writes reuse three statements built in the constructor, an insertion adapter and two shared
 * statements, while the read acquires a pooled RoomSQLiteQuery on each call. Each write runs
 * between beginTransaction and endTransaction and commits only when setTransactionSuccessful is
 * reached, and each acquired statement or query is handed back in a finally block.
 */
package com.bratetia.library.storage.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for bratetia_global_session_cache, where entries are addressed by key and host.
 */
public final class UserSessionDataDaoImpl implements UserSessionDataDao {
    private final RoomDatabase __db;

    /**
     * Holds the insert statement, built once; each call binds one entity's fields into it.
     */
    private final EntityInsertionAdapter<UserSessionDataEntity> __insertionAdapterOfUserSessionDataEntity;

    /**
     * A shared statement reuses one compiled statement, so each acquire below is paired with a
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUserSessionData;

    private final SharedSQLiteStatement __preparedStmtOfClearUserSessionData;

    public UserSessionDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserSessionDataEntity = new EntityInsertionAdapter<UserSessionDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order fixes the indexes that bind uses: 1 id, 2 key, 3 host, 4
                // value, 5 scope, 6 update_time.
                return "INSERT OR REPLACE INTO `bratetia_global_session_cache` (`id`,`key`,`host`,`value`,`scope`,`update_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserSessionDataEntity value) {
                // A null id binds NULL, which makes SQLite assign the next id, while a set id
                // replaces the row that already has it.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                bindString(statement, 2, value.getKey());
                bindString(statement, 3, value.getHost());
                bindString(statement, 4, value.getValue());
                bindString(statement, 5, value.getScope());
                // update_time is a non-null Long, so it always binds a number, 0 when it was never
                // set.
                statement.bindLong(6, value.getUpdateTime());
            }
        };
        this.__preparedStmtOfDeleteUserSessionData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM bratetia_global_session_cache WHERE `key` =? AND host =?";
            }
        };
        this.__preparedStmtOfClearUserSessionData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM bratetia_global_session_cache";
            }
        };
    }

    /**
     * Null strings become SQL NULL; other strings are bound as text.
     */
    private static void bindString(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * No type converters are needed, because every column is a String, an Int or a Long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Seen from Java, the suspend method takes the continuation last and returns whatever
     * CoroutinesRoom.execute returns: the result or the coroutine suspension marker.
     */
    @Override
    public Object saveUserSessionData(final UserSessionDataEntity entity,
            final Continuation<? super Unit> continuation) {
        // true runs the callable on Room's transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfUserSessionDataEntity.insert(entity);
                    // Without this call endTransaction rolls back; an exception from insert skips
                    // it, so nothing is kept.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteUserSessionData(final String key, final String host,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction opens and released
                // only after the transaction ends.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserSessionData.acquire();
                bindString(_stmt, 1, key);
                bindString(_stmt, 2, host);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteUserSessionData.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object clearUserSessionData(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserSessionData.acquire();
                __db.beginTransaction();
                try {
                    // Removes every row of the table in one statement.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearUserSessionData.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object queryUserSessionData(final String key, final String host,
            final Continuation<? super UserSessionDataEntity> continuation) {
        final String _sql = "SELECT * FROM bratetia_global_session_cache WHERE `key` =? AND host =? LIMIT 1";
        // Borrows a pooled query sized for two arguments; the finally block below returns it to
        // the pool after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        bindString(_statement, 1, key);
        bindString(_statement, 2, host);
        // The signal lets the coroutine's cancellation reach the query while it runs.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read as a plain query, not inside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserSessionDataEntity>() {
            @Override
            public UserSessionDataEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final UserSessionDataEntity _result;
                    // No matching row gives null; LIMIT 1 means that only the first row is read.
                    if (_cursor.moveToFirst()) {
                        _result = new UserSessionDataEntity();
                        // Columns are looked up by name, so their order in the table does not
                        // matter, and a missing column throws.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        // isNull is checked first so that a NULL id stays null instead of being
                        // read through getInt.
                        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
                        _result.setKey(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "key")));
                        _result.setHost(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "host")));
                        _result.setValue(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value")));
                        _result.setScope(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "scope")));
                        _result.setUpdateTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "update_time")));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs even when reading throws, so the cursor is always closed and the query
                    // goes back to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
