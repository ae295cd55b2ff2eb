/*
 * Implements pathogen alert access on a RoomDatabase. The constructor builds an insertion adapter
 * for alert rows and shared delete statements. The sorted id list is a LiveData that re-queries
 * whenever the pathogen_alert table changes, while getCount queries once on the calling thread and
 * returns at once.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.pathogen.PathogenAlertEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PathogenAlertDao_Impl extends PathogenAlertDao {
    public final RoomDatabase __db;

    /**
     * Binds one PathogenAlertEntity per INSERT OR REPLACE, so a row that collides on a unique key
     * is replaced; the entity's defaultImage goes into the image column.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPathogenAlertEntity;

    /**
     * Deletes alert rows whose synced_at is below the bound value; for example, a bound 100
     * removes rows synced at 99 but keeps those synced at 100.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteNotSyncedSince;

    public PathogenAlertDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPathogenAlertEntity = new EntityInsertionAdapter<PathogenAlertEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pathogen_alert`(`pathogen_id`,`count`,`severity`,`name`,`image`,`synced_at`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, PathogenAlertEntity value) {
                // The numeric fields are bound as longs with no null check, while name and
                // defaultImage may be bound as NULL.
                stmt.bindLong(1, value.pathogenId);
                stmt.bindLong(2, value.count);
                stmt.bindLong(3, value.severity);
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.defaultImage == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.defaultImage);
                }
                stmt.bindLong(6, value.syncedAt);
            }
        };
        this.__preparedStmtOfDeleteNotSyncedSince = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM pathogen_alert WHERE synced_at < ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM pathogen_alert";
                return _query;
            }
        };
    }

    @Override
    public LiveData<List<Integer>> getAllPathogenIdsSorted() {
        // Severity decides first and count breaks ties: rows (id 5, severity 2, count 1), (id 7,
        // severity 2, count 4) and (id 3, severity 1, count 9) give [7, 5, 3].
        final String _sql = "SELECT pathogen_id FROM pathogen_alert ORDER BY severity DESC, count DESC";
        // Kept for the LiveData's lifetime and released in finalize, since each table change
        // re-runs it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_alert"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // A NULL pathogen_id becomes a null list entry instead of being read as 0
                        // by getInt.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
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

    @Override
    public int getCount() {
        final String _sql = "SELECT COUNT(*) FROM pathogen_alert";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs synchronously on the caller's thread, so Room rejects it inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // COUNT(*) returns one row even for an empty table; this branch covers a cursor
                // that has no rows.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released here because, unlike the LiveData queries, nothing uses this statement
            // after the call.
            _statement.release();
        }
    }
}
