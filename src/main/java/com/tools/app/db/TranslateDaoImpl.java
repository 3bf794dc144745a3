/*
 * Maps Translate7 objects to and from rows of the Room table `Translate7`. Writes use adapters
 * built once in the constructor and run inside a transaction on the caller's thread. One-shot
 * reads copy a cursor into new objects, and observe methods wrap the same copying in a Flow that
 * re-runs whenever Room reports a write to `Translate7`. Every path reads and writes columns by
 * fixed name, so the property-to-column pairing (status to `type`, type to `man`, sourceText to
 * `fromLang`, and so on) must match between the bind methods and the cursor readers. One
 * IntSetConverter converts favoriteGroups for all paths.
 */
package com.tools.app.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one set of statement adapters per database. Every field is final and assigned in the
 * constructor, and no method reassigns them, so calls differ only in the statements they acquire
 * or compile per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslateDaoImpl implements KeyboardTranslate7Dao {
  // The database that every query, transaction and adapter in this class runs against; the
  // adapters compile their statements from it and reuse them.
  private final RoomDatabase __db;

  // Writes a whole Translate7 with INSERT OR REPLACE, so an object that conflicts with an existing
  // row under a uniqueness constraint replaces that row instead of failing.
  private final EntityInsertionAdapter<Translate7> __insertionAdapterOfTranslate7;

  // Deletes by `id` only; every other property of the passed object is ignored, so a copy with
  // outdated values but the right id still removes the row.
  private final EntityDeletionOrUpdateAdapter<Translate7> __deletionAdapterOfTranslate7;

  // Rewrites all fourteen columns of the row whose `id` equals the object's id; when no row has
  // that id nothing changes and nothing is inserted.
  private final EntityDeletionOrUpdateAdapter<Translate7> __updateAdapterOfTranslate7;

  // Clears the whole table; it has no parameters to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts favoriteGroups between the object's set and the single text column. The bind methods
  // and every cursor reader use this instance, so its text format is what the LIKE filters in
  // observeByGroup and countByGroup compare against.
  private final IntSetConverter __intSetConverter = new IntSetConverter();

  // Only builds the three entity adapters and the clear-table statement; no SQL is compiled or run
  // until a method first uses one of them.
  public TranslateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslate7 = new EntityInsertionAdapter<Translate7>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen placeholders in column order. The bind method below must fill positions 1 to 14
        // in exactly this order; for example, position 2 goes to `type` and position 3 to `man`.
        return "INSERT OR REPLACE INTO `Translate7` (`id`,`type`,`man`,`fromLang`,`toLang`,`fromLangStr`,`toLangStr`,`parentId`,`source`,`phraseTarget`,`targetTTS`,`createTime`,`oldText`,`favoriteGroups`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the insert statement from one object. Properties read as primitives are bound
      // directly. Each nullable property is checked first because the string and long binders take
      // a value, not null; a null property becomes SQL NULL.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Translate7 value) {
        // Position 1 is `id`, the same key the delete and update adapters use to find the row.
        statement.bindLong(1, value.getTranslateId());
        // getStatus is stored in the column named `type`, and the cursor readers read `type` back
        // into setStatus. Any filter on `type` in the queries below therefore tests this property.
        statement.bindLong(2, value.getStatus());
        // getType is stored in `man`; the `man == 1` filters in the observe queries test this
        // property.
        statement.bindLong(3, value.getType());
        // Positions 4 to 7 and 9 to 11 and 13 follow the same pattern: check for null, then
        // bindNull or bindString.
        if (value.getSourceText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSourceText());
        }
        if (value.getSourceLang() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSourceLang());
        }
        if (value.getTargetText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTargetText());
        }
        if (value.getTargetLang() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTargetLang());
        }
        // updateTime is a nullable Long stored in `parentId`; it is unboxed for bindLong only
        // after the null check, so a missing value cannot throw here.
        if (value.getUpdateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getUpdateTime());
        }
        if (value.getPhonetic() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPhonetic());
        }
        if (value.getNote() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getNote());
        }
        if (value.getExtra() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getExtra());
        }
        // timestamp goes to `createTime`, the column every ordered query sorts on and
        // observeRecentAfter compares against.
        statement.bindLong(12, value.getTimestamp());
        if (value.getDisplayText() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDisplayText());
        }
        // The set is turned into text before binding. If the converter returns null the column is
        // written as NULL, and such rows never match the group filters, because concatenating NULL
        // in SQLite yields NULL.
        final String _tmp = __intSetConverter.fromIntSet(value.getFavoriteGroups());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTranslate7 = new EntityDeletionOrUpdateAdapter<Translate7>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // One placeholder filled with the object's id; deleting an id that has no row changes
        // nothing and raises no error.
        return "DELETE FROM `Translate7` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Translate7 value) {
        statement.bindLong(1, value.getTranslateId());
      }
    };
    this.__updateAdapterOfTranslate7 = new EntityDeletionOrUpdateAdapter<Translate7>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The SET list also
        // writes `id` back, and the fifteenth placeholder is the WHERE key.
        return "UPDATE OR ABORT `Translate7` SET `id` = ?,`type` = ?,`man` = ?,`fromLang` = ?,`toLang` = ?,`fromLangStr` = ?,`toLangStr` = ?,`parentId` = ?,`source` = ?,`phraseTarget` = ?,`targetTTS` = ?,`createTime` = ?,`oldText` = ?,`favoriteGroups` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Translate7 value) {
        // Positions 1 to 14 mirror the insert bind exactly; a change to one must be made in the
        // other and in every cursor reader.
        statement.bindLong(1, value.getTranslateId());
        statement.bindLong(2, value.getStatus());
        statement.bindLong(3, value.getType());
        if (value.getSourceText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSourceText());
        }
        if (value.getSourceLang() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSourceLang());
        }
        if (value.getTargetText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTargetText());
        }
        if (value.getTargetLang() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTargetLang());
        }
        if (value.getUpdateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getUpdateTime());
        }
        if (value.getPhonetic() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPhonetic());
        }
        if (value.getNote() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getNote());
        }
        if (value.getExtra() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getExtra());
        }
        statement.bindLong(12, value.getTimestamp());
        if (value.getDisplayText() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDisplayText());
        }
        final String _tmp = __intSetConverter.fromIntSet(value.getFavoriteGroups());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
        // Position 15 selects the row by the object's current id, so an object whose id is not in
        // the table updates nothing.
        statement.bindLong(15, value.getTranslateId());
      }
    };
    // A SharedSQLiteStatement, so repeated clears reuse one compiled statement instead of
    // compiling each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of `Translate7`, whatever its group or type.
        final String _query = "delete from Translate7";
        return _query;
      }
    };
  }

  // Inserts or replaces one row in its own transaction; if the write throws, the transaction is
  // never marked successful and endTransaction rolls it back.
  @Override
  public void insert(final Translate7 data) {
    // Throws if called from inside a suspending Room transaction, where blocking DAO calls are not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTranslate7.insert(data);
      // Reached only when the insert returned normally; skipping this line on an exception is what
      // makes the finally block roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertReturningId(final Translate7 data) {
    // Delegates to the interface's default save body with this instance, so the returned id comes
    // from that body, not directly from the insertion adapter.
    return KeyboardTranslate7Dao.DefaultImpls.save(TranslateDaoImpl.this, data);
  }

  // Updates each given object by id in one transaction; with an empty array nothing runs and the
  // transaction commits with no changes.
  @Override
  public void update(final Translate7... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per element in array order. If one aborts on
      // a constraint, the exception skips setTransactionSuccessful and all earlier updates in the
      // batch roll back too.
      __updateAdapterOfTranslate7.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with the given id as a new Translate7, or null when no row has it. Runs
  // synchronously on the caller's thread.
  @Override
  public Translate7 getById(final long id) {
    final String _sql = "select * from Translate7 where id = ?";
    // Takes a pooled statement with room for one argument; it must be released in the finally
    // block so the pool entry can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same thread guard as the write methods, checked after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal: the live cursor is read directly and closed
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading, and a missing column throws
      // instead of reading the wrong one. The names pair with setters as in the bind methods, e.g.
      // `fromLang` into setSourceText.
      final int _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "man");
      final int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfSourceLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfTargetText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLangStr");
      final int _cursorIndexOfTargetLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLangStr");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseTarget");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "oldText");
      final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
      final Translate7 _result;
      // Only the first row is read; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Translate7();
        _result.setTranslateId(_cursor.getLong(_cursorIndexOfTranslateId));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        final String _tmpSourceText;
        if (_cursor.isNull(_cursorIndexOfSourceText)) {
          _tmpSourceText = null;
        } else {
          _tmpSourceText = _cursor.getString(_cursorIndexOfSourceText);
        }
        _result.setSourceText(_tmpSourceText);
        final String _tmpSourceLang;
        if (_cursor.isNull(_cursorIndexOfSourceLang)) {
          _tmpSourceLang = null;
        } else {
          _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        }
        _result.setSourceLang(_tmpSourceLang);
        final String _tmpTargetText;
        if (_cursor.isNull(_cursorIndexOfTargetText)) {
          _tmpTargetText = null;
        } else {
          _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText);
        }
        _result.setTargetText(_tmpTargetText);
        final String _tmpTargetLang;
        if (_cursor.isNull(_cursorIndexOfTargetLang)) {
          _tmpTargetLang = null;
        } else {
          _tmpTargetLang = _cursor.getString(_cursorIndexOfTargetLang);
        }
        _result.setTargetLang(_tmpTargetLang);
        // `parentId` may be NULL, so it is read into a Long and fetched with getLong only when
        // present; a stored NULL reaches setUpdateTime as null.
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpPhonetic;
        if (_cursor.isNull(_cursorIndexOfPhonetic)) {
          _tmpPhonetic = null;
        } else {
          _tmpPhonetic = _cursor.getString(_cursorIndexOfPhonetic);
        }
        _result.setPhonetic(_tmpPhonetic);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        // `createTime` is read with getLong without a null check, matching the bindLong used on
        // write.
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        final String _tmpDisplayText;
        if (_cursor.isNull(_cursorIndexOfDisplayText)) {
          _tmpDisplayText = null;
        } else {
          _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
        }
        _result.setDisplayText(_tmpDisplayText);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
        }
        // toIntSet receives null when the column is NULL; what it returns then is up to the
        // converter.
        _result.setFavoriteGroups(__intSetConverter.toIntSet(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released; both run even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits, and re-emits after each change to `Translate7`, all rows whose favoriteGroups text
  // contains groupId as a whole comma-separated item, newest `createTime` first.
  @Override
  public Flow<List<Translate7>> observeByGroup(final int groupId) {
    // The stored text and the argument are both wrapped in commas so only whole items match. For
    // stored text '2,15' the test string is ',2,15,'; groupId 15 builds '%,15,%' and matches,
    // while groupId 5 builds '%,5,%' and does not.
    final String _sql = "select * from Translate7 where ',' || favoriteGroups || ',' like '%,' || ? || ',%' order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // The flow re-runs the Callable on each invalidation of `Translate7`, outside a transaction,
    // reusing the statement bound above; groupId is therefore fixed for the life of the flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Translate7"}, new Callable<List<Translate7>>() {
      @Override
      @NonNull
      public List<Translate7> call() throws Exception {
        // A fresh cursor per emission; the statement itself is not released here because later
        // emissions need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "man");
          final int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfSourceLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfTargetText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLangStr");
          final int _cursorIndexOfTargetLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLangStr");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseTarget");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "oldText");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          // Pre-sized to the row count so the list does not grow while filling.
          final List<Translate7> _result = new ArrayList<Translate7>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty result leaves the loop at once and
          // emits an empty list, not null.
          while (_cursor.moveToNext()) {
            final Translate7 _item;
            _item = new Translate7();
            _item.setTranslateId(_cursor.getLong(_cursorIndexOfTranslateId));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpSourceText;
            if (_cursor.isNull(_cursorIndexOfSourceText)) {
              _tmpSourceText = null;
            } else {
              _tmpSourceText = _cursor.getString(_cursorIndexOfSourceText);
            }
            _item.setSourceText(_tmpSourceText);
            final String _tmpSourceLang;
            if (_cursor.isNull(_cursorIndexOfSourceLang)) {
              _tmpSourceLang = null;
            } else {
              _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
            }
            _item.setSourceLang(_tmpSourceLang);
            final String _tmpTargetText;
            if (_cursor.isNull(_cursorIndexOfTargetText)) {
              _tmpTargetText = null;
            } else {
              _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText);
            }
            _item.setTargetText(_tmpTargetText);
            final String _tmpTargetLang;
            if (_cursor.isNull(_cursorIndexOfTargetLang)) {
              _tmpTargetLang = null;
            } else {
              _tmpTargetLang = _cursor.getString(_cursorIndexOfTargetLang);
            }
            _item.setTargetLang(_tmpTargetLang);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpPhonetic;
            if (_cursor.isNull(_cursorIndexOfPhonetic)) {
              _tmpPhonetic = null;
            } else {
              _tmpPhonetic = _cursor.getString(_cursorIndexOfPhonetic);
            }
            _item.setPhonetic(_tmpPhonetic);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item.setExtra(_tmpExtra);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            _item.setDisplayText(_tmpDisplayText);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            // Each item gets its own converted set from toIntSet.
            _item.setFavoriteGroups(__intSetConverter.toIntSet(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this Callable is garbage collected,
      // after the flow holding it is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the rows in the given group once and synchronously.
  @Override
  public int countByGroup(final int groupId) {
    // Uses the same WHERE clause as observeByGroup, so for one database state the count equals the
    // size of that flow's list.
    final String _sql = "select count(*) from Translate7 where ',' || favoriteGroups || ',' like '%,' || ? || ',%' order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // getInt(0) reads the single count column; an empty cursor gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Forwards to the interface's default body observeType3; what it selects is defined there.
  @Override
  public Flow<List<Translate7>> observeAll() {
    return KeyboardTranslate7Dao.DefaultImpls.observeType3(TranslateDaoImpl.this);
  }

  // Forwards to the interface's default body observeType7.
  @Override
  public Flow<List<Translate7>> observeMine() {
    return KeyboardTranslate7Dao.DefaultImpls.observeType7(TranslateDaoImpl.this);
  }

  // Forwards to the default body observeType1And2; observeLatest below is the method that forwards
  // to observeType7List.
  @Override
  public Flow<List<Translate7>> observeType7List() {
    return KeyboardTranslate7Dao.DefaultImpls.observeType1And2(TranslateDaoImpl.this);
  }

  // Live list of rows whose `source` text contains '"status":1', whose `type` column is neither 4
  // nor 5 and whose `man` column is 1, newest `createTime` first.
  @Override
  public Flow<List<Translate7>> observeManualCompleted() {
    // `type`, `man` and `source` hold the status, type and phonetic properties as bound on write,
    // so these filters test those properties. A NULL `source` never matches the LIKE.
    final String _sql = "SELECT * FROM Translate7 WHERE source LIKE '%\"status\":1%' AND type != 4 AND type != 5 AND man == 1 ORDER BY createTime DESC";
    // No arguments: every value is a literal in the SQL, so the same statement serves every
    // emission unchanged.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Translate7"}, new Callable<List<Translate7>>() {
      @Override
      @NonNull
      public List<Translate7> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "man");
          final int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfSourceLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfTargetText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLangStr");
          final int _cursorIndexOfTargetLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLangStr");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseTarget");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "oldText");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          final List<Translate7> _result = new ArrayList<Translate7>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate7 _item;
            _item = new Translate7();
            _item.setTranslateId(_cursor.getLong(_cursorIndexOfTranslateId));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpSourceText;
            if (_cursor.isNull(_cursorIndexOfSourceText)) {
              _tmpSourceText = null;
            } else {
              _tmpSourceText = _cursor.getString(_cursorIndexOfSourceText);
            }
            _item.setSourceText(_tmpSourceText);
            final String _tmpSourceLang;
            if (_cursor.isNull(_cursorIndexOfSourceLang)) {
              _tmpSourceLang = null;
            } else {
              _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
            }
            _item.setSourceLang(_tmpSourceLang);
            final String _tmpTargetText;
            if (_cursor.isNull(_cursorIndexOfTargetText)) {
              _tmpTargetText = null;
            } else {
              _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText);
            }
            _item.setTargetText(_tmpTargetText);
            final String _tmpTargetLang;
            if (_cursor.isNull(_cursorIndexOfTargetLang)) {
              _tmpTargetLang = null;
            } else {
              _tmpTargetLang = _cursor.getString(_cursorIndexOfTargetLang);
            }
            _item.setTargetLang(_tmpTargetLang);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpPhonetic;
            if (_cursor.isNull(_cursorIndexOfPhonetic)) {
              _tmpPhonetic = null;
            } else {
              _tmpPhonetic = _cursor.getString(_cursorIndexOfPhonetic);
            }
            _item.setPhonetic(_tmpPhonetic);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item.setExtra(_tmpExtra);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            _item.setDisplayText(_tmpDisplayText);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            _item.setFavoriteGroups(__intSetConverter.toIntSet(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live list of rows whose `type` column is one of the given values and that also pass the
  // `source` and `man == 1` filters, newest first.
  @Override
  public Flow<List<Translate7>> observeByTypes(final List<Integer> types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Translate7 WHERE type IN (");
    final int _inputSize = types.size();
    // Appends one '?' per list element, comma-separated: three types give 'IN (?,?,?)'. The size
    // is fixed here, so later changes to the list do not change the query.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND source LIKE '%\"status\":1%' AND man == 1 ORDER BY createTime DESC");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the placeholder count, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in iteration order starting at 1; a null element binds NULL, which never equals any
    // `type` under IN.
    for (Integer _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The SQL and its bound values are built once, before the flow starts, and reused on every
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Translate7"}, new Callable<List<Translate7>>() {
      @Override
      @NonNull
      public List<Translate7> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "man");
          final int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfSourceLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfTargetText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLangStr");
          final int _cursorIndexOfTargetLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLangStr");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseTarget");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "oldText");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          final List<Translate7> _result = new ArrayList<Translate7>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate7 _item_1;
            _item_1 = new Translate7();
            _item_1.setTranslateId(_cursor.getLong(_cursorIndexOfTranslateId));
            _item_1.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item_1.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpSourceText;
            if (_cursor.isNull(_cursorIndexOfSourceText)) {
              _tmpSourceText = null;
            } else {
              _tmpSourceText = _cursor.getString(_cursorIndexOfSourceText);
            }
            _item_1.setSourceText(_tmpSourceText);
            final String _tmpSourceLang;
            if (_cursor.isNull(_cursorIndexOfSourceLang)) {
              _tmpSourceLang = null;
            } else {
              _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
            }
            _item_1.setSourceLang(_tmpSourceLang);
            final String _tmpTargetText;
            if (_cursor.isNull(_cursorIndexOfTargetText)) {
              _tmpTargetText = null;
            } else {
              _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText);
            }
            _item_1.setTargetText(_tmpTargetText);
            final String _tmpTargetLang;
            if (_cursor.isNull(_cursorIndexOfTargetLang)) {
              _tmpTargetLang = null;
            } else {
              _tmpTargetLang = _cursor.getString(_cursorIndexOfTargetLang);
            }
            _item_1.setTargetLang(_tmpTargetLang);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item_1.setUpdateTime(_tmpUpdateTime);
            final String _tmpPhonetic;
            if (_cursor.isNull(_cursorIndexOfPhonetic)) {
              _tmpPhonetic = null;
            } else {
              _tmpPhonetic = _cursor.getString(_cursorIndexOfPhonetic);
            }
            _item_1.setPhonetic(_tmpPhonetic);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item_1.setNote(_tmpNote);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item_1.setExtra(_tmpExtra);
            _item_1.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            _item_1.setDisplayText(_tmpDisplayText);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            _item_1.setFavoriteGroups(__intSetConverter.toIntSet(_tmp));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Forwards to the interface's default body observeType7List.
  @Override
  public Flow<List<Translate7>> observeLatest() {
    return KeyboardTranslate7Dao.DefaultImpls.observeType7List(TranslateDaoImpl.this);
  }

  // Forwards to the interface's default body observeTypes0And6List.
  @Override
  public Flow<List<Translate7>> observeFavorites() {
    return KeyboardTranslate7Dao.DefaultImpls.observeTypes0And6List(TranslateDaoImpl.this);
  }

  // Live list of at most limit rows with `createTime` strictly greater than since, oldest first.
  @Override
  public Flow<List<Translate7>> observeRecentAfter(final int limit, final long since) {
    // Ascending order with LIMIT keeps the earliest rows after since. With createTimes 100, 200
    // and 300, since 100 and limit 1 give only the 200 row. In SQLite a negative limit means no
    // limit.
    final String _sql = "select * from Translate7 where createTime > ? order by createTime limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound in SQL order, since first and limit second, the reverse of the parameter
    // order.
    _statement.bindLong(_argIndex, since);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Translate7"}, new Callable<List<Translate7>>() {
      @Override
      @NonNull
      public List<Translate7> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTranslateId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "man");
          final int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfSourceLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfTargetText = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLangStr");
          final int _cursorIndexOfTargetLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLangStr");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseTarget");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "oldText");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          final List<Translate7> _result = new ArrayList<Translate7>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate7 _item;
            _item = new Translate7();
            _item.setTranslateId(_cursor.getLong(_cursorIndexOfTranslateId));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpSourceText;
            if (_cursor.isNull(_cursorIndexOfSourceText)) {
              _tmpSourceText = null;
            } else {
              _tmpSourceText = _cursor.getString(_cursorIndexOfSourceText);
            }
            _item.setSourceText(_tmpSourceText);
            final String _tmpSourceLang;
            if (_cursor.isNull(_cursorIndexOfSourceLang)) {
              _tmpSourceLang = null;
            } else {
              _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
            }
            _item.setSourceLang(_tmpSourceLang);
            final String _tmpTargetText;
            if (_cursor.isNull(_cursorIndexOfTargetText)) {
              _tmpTargetText = null;
            } else {
              _tmpTargetText = _cursor.getString(_cursorIndexOfTargetText);
            }
            _item.setTargetText(_tmpTargetText);
            final String _tmpTargetLang;
            if (_cursor.isNull(_cursorIndexOfTargetLang)) {
              _tmpTargetLang = null;
            } else {
              _tmpTargetLang = _cursor.getString(_cursorIndexOfTargetLang);
            }
            _item.setTargetLang(_tmpTargetLang);
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpPhonetic;
            if (_cursor.isNull(_cursorIndexOfPhonetic)) {
              _tmpPhonetic = null;
            } else {
              _tmpPhonetic = _cursor.getString(_cursorIndexOfPhonetic);
            }
            _item.setPhonetic(_tmpPhonetic);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item.setExtra(_tmpExtra);
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            _item.setDisplayText(_tmpDisplayText);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            _item.setFavoriteGroups(__intSetConverter.toIntSet(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes every row whose id is in the list, in one transaction; ids with no row are skipped
  // without error.
  @Override
  public void deleteByIds(final List<Long> ids) {
    // Same thread guard as the other blocking methods, checked before any SQL is built.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from Translate7 where id in (");
    final int _inputSize = ids.size();
    // One placeholder per id; an empty list gives 'in ()', which SQLite accepts and which matches
    // no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for each call because the placeholder count varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Positions follow list order; a null id binds NULL and deletes nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is prepared and bound before the transaction opens and only execution runs
    // inside it, so a failure leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Room asks for converters that must be supplied when the database is built; IntSetConverter is
  // created directly in this class, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
