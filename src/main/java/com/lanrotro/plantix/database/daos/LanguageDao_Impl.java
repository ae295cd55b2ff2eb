/*
 * Implements the language DAO on a RoomDatabase. Writes pass a list of LanguageEntity rows through
 * one insertion adapter inside a transaction. Reads are LiveData built from the database's
 * invalidation tracker: each read binds its arguments into a RoomSQLiteQuery once, and its
 * Callable re-runs that statement whenever the language table changes, mapping cursor rows back to
 * LanguageEntity objects. The crop id list is stored as one text column and converted by
 * StringListConverter in both directions. Each read statement is released only in the Callable's
 * finalize, so it lives as long as the LiveData that holds it.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.language.LanguageEntity;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LanguageDao_Impl extends LanguageDao {
    public final RoomDatabase __db;

    /**
     * Binds one LanguageEntity per INSERT OR REPLACE, so a row that conflicts with an existing one
     * on a unique key replaces it instead of failing.
     */
    public final EntityInsertionAdapter __insertionAdapterOfLanguageEntity;

    public LanguageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLanguageEntity = new EntityInsertionAdapter<LanguageEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `language`(`language_iso`,`language_name`,`crop_ids`) VALUES (?,?,?)";
            }

            // Placeholders are 1-based and follow the column order in createQuery; a null field is
            // bound as SQL NULL rather than passed to bindString.
            public void bind(SupportSQLiteStatement stmt, LanguageEntity value) {
                if (value.languageIso == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.languageIso);
                }
                if (value.languageName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.languageName);
                }
                final String _tmp;
                // The crop id list becomes one string; when the converter yields null, the column
                // gets NULL.
                _tmp = StringListConverter.fromArrayList(value.cropIds);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
    }

    @Override
    public void insertLanguages(List<LanguageEntity> languages) {
        // Room's check that this blocking write is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLanguageEntity.insert(languages);
            // Success is marked only after every row is inserted; if insert throws, endTransaction
            // rolls back the whole list, so no partial batch is committed.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<LanguageEntity> getLanguageByIso(final String languageIso) {
        final String _sql = "SELECT * FROM language WHERE language_iso == ?";
        // Acquired once and reused on every re-query, so the bound iso stays fixed for the
        // lifetime of the returned LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null iso binds NULL, and since NULL never compares equal in SQL, no row matches and
        // the LiveData emits null.
        if (languageIso == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, languageIso);
        }
        // Observes the language table: any write to it, such as insertLanguages, makes the
        // Callable run again and push a fresh value.
        return __db.getInvalidationTracker().createLiveData(new String[]{"language"}, false, new Callable<LanguageEntity>() {
            @Override
            public LanguageEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // These lookups throw if a column is absent from the result, instead of
                    // reading at index -1.
                    final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "language_iso");
                    final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "language_name");
                    final int _cursorIndexOfCropIds = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_ids");
                    final LanguageEntity _result;
                    // Only the first row is read; with no match the result is null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpLanguageIso;
                        _tmpLanguageIso = _cursor.getString(_cursorIndexOfLanguageIso);
                        final String _tmpLanguageName;
                        _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName);
                        final List<String> _tmpCropIds;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCropIds);
                        _tmpCropIds = StringListConverter.fromString(_tmp);
                        _result = new LanguageEntity(_tmpLanguageIso,_tmpLanguageName,_tmpCropIds);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the shared statement to Room's pool once the Callable is garbage
                // collected, which is why call() does not release it.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<LanguageEntity>> getLanguages() {
        final String _sql = "SELECT * FROM language";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"language"}, false, new Callable<List<LanguageEntity>>() {
            @Override
            public List<LanguageEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfLanguageIso = CursorUtil.getColumnIndexOrThrow(_cursor, "language_iso");
                    final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "language_name");
                    final int _cursorIndexOfCropIds = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_ids");
                    // Sized from the row count; an empty table yields an empty list, not null.
                    final List<LanguageEntity> _result = new ArrayList<LanguageEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LanguageEntity _item;
                        final String _tmpLanguageIso;
                        _tmpLanguageIso = _cursor.getString(_cursorIndexOfLanguageIso);
                        final String _tmpLanguageName;
                        _tmpLanguageName = _cursor.getString(_cursorIndexOfLanguageName);
                        final List<String> _tmpCropIds;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCropIds);
                        _tmpCropIds = StringListConverter.fromString(_tmp);
                        _item = new LanguageEntity(_tmpLanguageIso,_tmpLanguageName,_tmpCropIds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
