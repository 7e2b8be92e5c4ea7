/*
 * Implements MessageDao over the messages table. Writes are suspend functions that each run in a
 * transaction through CoroutinesRoom.execute. Reads return Flows built by __queryFlow, which
 * observe the table and re-query after every change to it. Delete statements are
 * SharedSQLiteStatement objects created once per DAO, borrowed with acquire and handed back with
 * release after each use. The optional module and time filters of both range methods go through
 * one binder, __bindRange, so the query and the delete apply the same rules.
 */
package com.bratetia.module.message.database;

import kotlin.Unit;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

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
 * Data access for the messages table. The queries are flows that run again whenever the table changes.
 */
public final class MessageDao_Impl implements MessageDao {
  /**
   * The database that every statement and transaction runs against, and the source of the change
   * notifications the flows listen to.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of INSERT OR REPLACE, a message whose msgId is already stored overwrites that
        // row instead of failing. A re-delivered message therefore keeps one row, with the newer
        // moduleCode, msgTime and data.
        return "INSERT OR REPLACE INTO `messages` (`msgId`,`moduleCode`,`msgTime`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // The bind indexes follow the column order of the INSERT: msgId, moduleCode, msgTime,
        // data.
        stmt.bindString(1, value.getMsgId());
        stmt.bindString(2, value.getModuleCode());
        stmt.bindLong(3, value.getMsgTime());
        stmt.bindString(4, value.getData());
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so deleteMessage removes the row with that msgId whatever
        // the other fields of the passed entity hold.
        return "DELETE FROM `messages` WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindString(1, value.getMsgId());
      }
    };
    this.__preparedStmtOfDeleteMessageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM messages WHERE msgId = ?";
      }
    };
    this.__preparedStmtOfDeleteMessagesByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There are six placeholders: 1-2 for the module, 3-4 for the start and 5-6 for the end. A
        // NULL in a pair makes its condition true, which drops that filter. For example, start 100
        // with module and end NULL deletes every row with msgTime >= 100 in every module.
        return "DELETE FROM messages WHERE (? IS NULL OR moduleCode = ?) AND (? IS NULL OR msgTime >= ?) AND (? IS NULL OR msgTime <= ?)";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is deleted.
        return "DELETE FROM messages";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertMessage(final MessageEntity message, final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom.execute to run the callable on the database's transaction
    // executor. Inside, setTransactionSuccessful before endTransaction is what commits; an
    // exception skips it and rolls the transaction back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMessage(final MessageEntity message, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntity.handle(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMessageById(final String msgId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so the shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageById.acquire();
        _stmt.bindString(1, msgId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMessageById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMessagesByTimeRange(final String moduleCode, final Long startTime, final Long endTime,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByTimeRange.acquire();
        // each named parameter stands twice in the SQL: bound at both places
        __bindRange(_stmt, moduleCode, startTime, endTime);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMessagesByTimeRange.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<MessageEntity>> getAllMessages() {
    return __queryFlow(RoomSQLiteQuery.acquire("SELECT * FROM messages", 0));
  }

  @Override
  public Flow<List<MessageEntity>> getMessageById(final String msgId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE msgId = ?", 1);
    _statement.bindString(1, msgId);
    return __queryFlow(_statement);
  }

  @Override
  public Flow<List<MessageEntity>> getMessagesByTimeRange(final String moduleCode, final Long startTime,
      final Long endTime) {
    // Uses the same six-placeholder filter as the range delete. For example, moduleCode "order"
    // with both times null lists every stored message of that module.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE (? IS NULL OR moduleCode = ?) AND (? IS NULL OR msgTime >= ?) AND (? IS NULL OR msgTime <= ?)", 6);
    __bindRange(_statement, moduleCode, startTime, endTime);
    return __queryFlow(_statement);
  }

  /**
   * Fills the three slot pairs (1,2), (3,4) and (5,6) that both range SQL strings expect: pass 1
   * binds slots 1, 3 and 5, and pass 2 binds slots 2, 4 and 6. A null filter is bound as NULL in
   * both its slots, and the IS NULL test turns that into no restriction. A value fills both slots,
   * so the IS NULL test fails and the comparison decides.
   */
  private static void __bindRange(androidx.sqlite.db.SupportSQLiteProgram _stmt, String moduleCode, Long startTime,
      Long endTime) {
    for (int _i = 1; _i <= 2; _i++) {
      if (moduleCode == null) {
        _stmt.bindNull(_i);
      } else {
        _stmt.bindString(_i, moduleCode);
      }
      if (startTime == null) {
        _stmt.bindNull(_i + 2);
      } else {
        _stmt.bindLong(_i + 2, startTime);
      }
      if (endTime == null) {
        _stmt.bindNull(_i + 4);
      } else {
        _stmt.bindLong(_i + 4, endTime);
      }
    }
  }

  private Flow<List<MessageEntity>> __queryFlow(final RoomSQLiteQuery _statement) {
    // Observes the messages table: the flow runs the callable once on collection and again each
    // time a write invalidates that table. The false argument means the query runs outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
          final int _cursorIndexOfModuleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleCode");
          final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new MessageEntity(_cursor.getString(_cursorIndexOfMsgId),
                _cursor.getString(_cursorIndexOfModuleCode), _cursor.getLong(_cursorIndexOfMsgTime),
                _cursor.getString(_cursorIndexOfData)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is kept for every re-run of the flow and is returned to the query pool
        // only when the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
