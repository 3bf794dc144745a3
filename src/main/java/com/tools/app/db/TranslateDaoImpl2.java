/*
 * Maps Translate objects to rows of the Translate table in a Room database and back, so callers
 * never write SQL themselves. Writes go through prepared statements held by the adapters built in
 * the constructor, and each write method wraps its statement in a transaction so that a thrown
 * exception rolls it back. One-shot reads acquire a pooled query, walk the cursor into Translate
 * objects, and release the query in a finally block. The observe methods instead hand a reusable
 * query to a Flow that re-runs it whenever the Translate table changes. All paths share one
 * IntSetConverter, which turns the favorite groups set to and from a single text column.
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
 * Implements TranslateDao over one RoomDatabase. Each method that blocks on the database first
 * checks that it is not inside a suspending transaction. Column names differ from property names:
 * source and target hold srcText and dstText, targetTTS holds note, and createTime holds
 * timestamp.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslateDaoImpl2 implements TranslateDao {
  // Every method and adapter is tied to this one database instance.
  private final RoomDatabase database;

  // Built once, so the INSERT statement is compiled once and reused for each insert.
  private final EntityInsertionAdapter<Translate> insertionAdapter;

  // One instance serves the insert and update binders and all four readers, so the text written to
  // favoriteGroups and the set read back pass through the same converter.
  private final IntSetConverter converter = new IntSetConverter();

  private final EntityDeletionOrUpdateAdapter<Translate> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<Translate> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  // Builds the statement adapters once per DAO. Each adapter supplies its SQL text and a bind
  // step, and the library compiles the statement and reuses it across calls. Parameters are bound
  // by 1-based position, so the order in each bind method must match the column list in its query.
  public TranslateDaoImpl2(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Translate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that a row clashing with an existing row on a unique or primary key
        // constraint removes the old row instead of failing, so insert also acts as an overwrite.
        return "INSERT OR REPLACE INTO `Translate` (`id`,`fromLang`,`toLang`,`source`,`target`,`targetTTS`,`createTime`,`favoriteGroups`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Translate entity) {
        statement.bindLong(1, entity.getId());
        // Nullable text properties bind as SQL NULL rather than an empty string, and the readers
        // turn NULL back into null, so a round trip keeps the difference.
        if (entity.getSrcLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSrcLang());
        }
        if (entity.getDstLang() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDstLang());
        }
        if (entity.getSrcText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSrcText());
        }
        if (entity.getDstText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDstText());
        }
        if (entity.getNote() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNote());
        }
        statement.bindLong(7, entity.getTimestamp());
        // The set is flattened to one string. When the converter returns null, the column stores
        // NULL, which observeByGroup never matches.
        final String _tmp = converter.fromIntSet(entity.getFavoriteGroups());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Translate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Translate` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Translate entity) {
        // Only the id is needed; deleting an entity whose id has no row changes nothing and raises
        // no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Translate>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw. The exception leaves update before
        // setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `Translate` SET `id` = ?,`fromLang` = ?,`toLang` = ?,`source` = ?,`target` = ?,`targetTTS` = ?,`createTime` = ?,`favoriteGroups` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Translate entity) {
        // The first eight parameters fill SET in the same order as the insert binder. Parameter 9
        // repeats the id for the WHERE clause, so the id written is the id matched and the row
        // keeps its key. Example: an entity with id 7 binds 7 at both 1 and 9 and updates only row
        // 7.
        statement.bindLong(1, entity.getId());
        if (entity.getSrcLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSrcLang());
        }
        if (entity.getDstLang() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDstLang());
        }
        if (entity.getSrcText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSrcText());
        }
        if (entity.getDstText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDstText());
        }
        if (entity.getNote() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNote());
        }
        statement.bindLong(7, entity.getTimestamp());
        final String _tmp = converter.fromIntSet(entity.getFavoriteGroups());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from Translate";
        return _query;
      }
    };
  }

  // Returns an empty list because IntSetConverter is created directly as a field here, so no
  // converter instance has to be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Translate t) {
    // Order matters: check, begin, write, mark successful, then end in finally. If the write
    // throws, the success mark is skipped and endTransaction rolls back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Adds no assertion or transaction of its own; any such handling, and the id returned, come from
  // the helper.
  @Override
  public long insertReturningId(final Translate translate) {
    // Delegates to the interface's default implementation
    return TranslateDao.TranslateDaoHelpers.save(this, translate);
  }

  @Override
  public void delete(final Translate t) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the delete statement for this one entity; its affected row count is not passed
      // back to the caller.
      deletionAdapter.handle(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // All given entities are updated inside one transaction, so an exception partway through rolls
  // back the rows already updated. Calling with no arguments opens and commits an empty
  // transaction.
  @Override
  public void update(final Translate... t) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int count() {
    // count(*) without grouping yields exactly one row, so the else branch returning 0 only guards
    // an empty cursor.
    final String _sql = "select count(*) from Translate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool by release, on both the
      // normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    database.assertNotSuspendingTransaction();
    // Builds the IN list at run time because its length depends on the input. For ids [3, 8, 11],
    // appendPlaceholders writes ?,?,? and the SQL becomes delete from Translate where id in
    // (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from Translate where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, and id IN (NULL) matches no row, so a null entry still takes a
      // placeholder slot but deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execution runs inside the transaction, like the other writes; the number of deleted
    // rows is discarded.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Looks up one row by id and returns null when none exists. Column indexes are resolved by name
  // before any row is read, so a table missing one of these columns throws even when no row
  // matches.
  @Override
  public Translate getById(final long id) {
    final String _sql = "select * from Translate where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
      final Translate _result;
      // Only the first row is read; any further rows the query returned would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new Translate();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfFromLang)) {
          _result.setSrcLang(null);
        } else {
          _result.setSrcLang(_cursor.getString(_cursorIndexOfFromLang));
        }
        if (_cursor.isNull(_cursorIndexOfToLang)) {
          _result.setDstLang(null);
        } else {
          _result.setDstLang(_cursor.getString(_cursorIndexOfToLang));
        }
        if (_cursor.isNull(_cursorIndexOfSrcText)) {
          _result.setSrcText(null);
        } else {
          _result.setSrcText(_cursor.getString(_cursorIndexOfSrcText));
        }
        if (_cursor.isNull(_cursorIndexOfDstText)) {
          _result.setDstText(null);
        } else {
          _result.setDstText(_cursor.getString(_cursorIndexOfDstText));
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _result.setNote(null);
        } else {
          _result.setNote(_cursor.getString(_cursorIndexOfNote));
        }
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
        }
        // toIntSet receives null when the column is NULL, so whatever it returns for null becomes
        // the entity's set.
        _result.setFavoriteGroups(converter.toIntSet(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Translate> listPage(final int offset) {
    // Uses a fixed page size of 50, newest first. Offset 0 gives the 50 latest rows, and offset
    // 100 gives the 101st to 150th newest, so callers step by 50. SQLite treats a negative offset
    // as 0. Rows with equal createTime have no tie-breaker, so their relative order between pages
    // is not fixed.
    final String _sql = "select * from Translate order by createTime desc limit 50 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
      // The cursor count sizes the list up front; an empty page returns an empty list, never null.
      final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Translate _item;
        _item = new Translate();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfFromLang)) {
          _item.setSrcLang(null);
        } else {
          _item.setSrcLang(_cursor.getString(_cursorIndexOfFromLang));
        }
        if (_cursor.isNull(_cursorIndexOfToLang)) {
          _item.setDstLang(null);
        } else {
          _item.setDstLang(_cursor.getString(_cursorIndexOfToLang));
        }
        if (_cursor.isNull(_cursorIndexOfSrcText)) {
          _item.setSrcText(null);
        } else {
          _item.setSrcText(_cursor.getString(_cursorIndexOfSrcText));
        }
        if (_cursor.isNull(_cursorIndexOfDstText)) {
          _item.setDstText(null);
        } else {
          _item.setDstText(_cursor.getString(_cursorIndexOfDstText));
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.setNote(null);
        } else {
          _item.setNote(_cursor.getString(_cursorIndexOfNote));
        }
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
        }
        _item.setFavoriteGroups(converter.toIntSet(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Translate>> observeByGroup(final int groupBit) {
    // Treats favoriteGroups as a comma-separated list and matches one whole element; wrapping both
    // sides in commas stops partial matches. Example: a stored value 1,12,3 becomes ,1,12,3, so
    // groupBit 2 gives the pattern %,2,% and fails, while groupBit 12 gives %,12,% and matches. A
    // NULL favoriteGroups makes the whole concatenation NULL, so such rows never appear.
    final String _sql = "select * from Translate where ',' || favoriteGroups || ',' like '%,' || ? || ',%' order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, outside the Callable, so every re-run of the Flow filters on the
    // same groupBit.
    _statement.bindLong(_argIndex, groupBit);
    // The table array tells Room which invalidations re-run the Callable. Any write to Translate,
    // even one that touches no matched row, triggers a fresh query and a new list emission. The
    // false flag means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Translate"}, new Callable<List<Translate>>() {
      @Override
      @NonNull
      public List<Translate> call() throws Exception {
        // Runs on each emission. The cursor is closed after each pass, but the statement stays
        // bound so it can run again on the next change.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate _item;
            _item = new Translate();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfFromLang)) {
              _item.setSrcLang(null);
            } else {
              _item.setSrcLang(_cursor.getString(_cursorIndexOfFromLang));
            }
            if (_cursor.isNull(_cursorIndexOfToLang)) {
              _item.setDstLang(null);
            } else {
              _item.setDstLang(_cursor.getString(_cursorIndexOfToLang));
            }
            if (_cursor.isNull(_cursorIndexOfSrcText)) {
              _item.setSrcText(null);
            } else {
              _item.setSrcText(_cursor.getString(_cursorIndexOfSrcText));
            }
            if (_cursor.isNull(_cursorIndexOfDstText)) {
              _item.setDstText(null);
            } else {
              _item.setDstText(_cursor.getString(_cursorIndexOfDstText));
            }
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.setNote(null);
            } else {
              _item.setNote(_cursor.getString(_cursorIndexOfNote));
            }
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            _item.setFavoriteGroups(converter.toIntSet(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused across emissions, so it cannot be released at the end of call. It
      // returns to the pool only when the garbage collector finalizes this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Translate>> observeRecent(final int limit) {
    // Orders newest first like listPage, but with a caller-chosen count instead of 50 and no
    // offset. SQLite treats a negative limit as no upper bound, so -1 returns every row, while 0
    // returns an empty list.
    final String _sql = "select * from Translate order by createTime desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Same re-run rule as observeByGroup: each change to Translate re-queries the whole limited
    // set and emits a complete new list.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Translate"}, new Callable<List<Translate>>() {
      @Override
      @NonNull
      public List<Translate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate _item;
            _item = new Translate();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfFromLang)) {
              _item.setSrcLang(null);
            } else {
              _item.setSrcLang(_cursor.getString(_cursorIndexOfFromLang));
            }
            if (_cursor.isNull(_cursorIndexOfToLang)) {
              _item.setDstLang(null);
            } else {
              _item.setDstLang(_cursor.getString(_cursorIndexOfToLang));
            }
            if (_cursor.isNull(_cursorIndexOfSrcText)) {
              _item.setSrcText(null);
            } else {
              _item.setSrcText(_cursor.getString(_cursorIndexOfSrcText));
            }
            if (_cursor.isNull(_cursorIndexOfDstText)) {
              _item.setDstText(null);
            } else {
              _item.setDstText(_cursor.getString(_cursorIndexOfDstText));
            }
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.setNote(null);
            } else {
              _item.setNote(_cursor.getString(_cursorIndexOfNote));
            }
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            _item.setFavoriteGroups(converter.toIntSet(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on finalize, for the same reuse reason as in observeByGroup.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Translate>> observeOldestFirst(final int limit) {
    // Ascending createTime puts the earliest rows first. With limit 3 and rows created at times
    // 10, 20, 30 and 40, it emits the rows at 10, 20 and 30. A new row at time 5 would push out
    // the row at 30 in the next emission.
    final String _sql = "select * from Translate order by createTime limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Re-runs on every change to Translate, like the other observe methods, and the bound limit
    // stays fixed for the life of the Flow.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Translate"}, new Callable<List<Translate>>() {
      @Override
      @NonNull
      public List<Translate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfFavoriteGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteGroups");
          final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate _item;
            _item = new Translate();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfFromLang)) {
              _item.setSrcLang(null);
            } else {
              _item.setSrcLang(_cursor.getString(_cursorIndexOfFromLang));
            }
            if (_cursor.isNull(_cursorIndexOfToLang)) {
              _item.setDstLang(null);
            } else {
              _item.setDstLang(_cursor.getString(_cursorIndexOfToLang));
            }
            if (_cursor.isNull(_cursorIndexOfSrcText)) {
              _item.setSrcText(null);
            } else {
              _item.setSrcText(_cursor.getString(_cursorIndexOfSrcText));
            }
            if (_cursor.isNull(_cursorIndexOfDstText)) {
              _item.setDstText(null);
            } else {
              _item.setDstText(_cursor.getString(_cursorIndexOfDstText));
            }
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.setNote(null);
            } else {
              _item.setNote(_cursor.getString(_cursorIndexOfNote));
            }
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFavoriteGroups);
            }
            _item.setFavoriteGroups(converter.toIntSet(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Follows the same release timing as the other Flow queries, since this statement is also
      // reused across emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
