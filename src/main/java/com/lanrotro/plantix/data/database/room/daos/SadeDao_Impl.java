/*
 * Implements SadeDao on one RoomDatabase. Two insertion adapters, built in the constructor, write
 * the config row and the order rows, while each read acquires its own query. The LiveData readers
 * hand a Callable to the invalidation tracker, which re-runs it whenever sade_order or sade_config
 * changes. getConfig and getConfigSync share readConfig to map the single config row.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.data.database.room.entities.SadeConfigEntity;
import com.lanrotro.plantix.data.database.room.entities.SadeOrderEntity;
import com.lanrotro.plantix.data.database.room.entities.SelectedRetailerData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation of SadeDao for the tables sade_order and sade_config. Every query takes
 * its values as bound parameters.
 */
public final class SadeDao_Impl extends SadeDao {

    /**
     * The tables of the sade orders and config, as AppDatabase_Impl creates them.
     */
    public static final List<String> CREATE_TABLE_QUERIES = Collections.unmodifiableList(Arrays.asList(
            "CREATE TABLE IF NOT EXISTS `sade_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `retailer_phone_number` TEXT NOT NULL, `retailer_name` TEXT, `retailer_shop_front_image_url` TEXT NOT NULL, `crop_key` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sade_config` (`id` INTEGER NOT NULL, `is_sade_active` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `sync_state` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    ));

    /**
     * The names of the two tables that CREATE_TABLE_QUERIES creates, in the same order.
     */
    public static final String[] TABLE_NAMES = {"sade_order", "sade_config"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SadeConfigEntity> __insertionAdapterOfSadeConfigEntity;

    private final EntityInsertionAdapter<SadeOrderEntity> __insertionAdapterOfSadeOrderEntity;

    /**
     * Both adapters are created here, once per DAO, and reused for every write.
     */
    public SadeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSadeConfigEntity = new EntityInsertionAdapter<SadeConfigEntity>(__db) {
            @Override
            public String createQuery() {
                // id is the table's only primary key, so storing a config with id 1 again deletes
                // the old row and writes this one in its place.
                return "INSERT OR REPLACE INTO `sade_config` (`id`,`is_sade_active`,`latitude`,`longitude`,`sync_state`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SadeConfigEntity value) {
                stmt.bindLong(1, value.getId());
                // The boolean is stored as 1 or 0; readConfig turns it back into a boolean with !=
                // 0.
                stmt.bindLong(2, value.isSadeActive() ? 1 : 0);
                stmt.bindDouble(3, value.getLatitude());
                stmt.bindDouble(4, value.getLongitude());
                stmt.bindLong(5, value.getSyncState());
            }
        };
        this.__insertionAdapterOfSadeOrderEntity = new EntityInsertionAdapter<SadeOrderEntity>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is sent as NULL, so the database assigns the id.
                return "INSERT OR ABORT INTO `sade_order` (`id`,`retailer_phone_number`,`retailer_name`,`retailer_shop_front_image_url`,`crop_key`,`pathogen_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SadeOrderEntity value) {
                // An id of 0 reaches nullif and becomes NULL. Any other id is inserted as given,
                // and an id that is already in the table fails under OR ABORT.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getRetailerPhoneNumber());
                // retailer_name is the only nullable column of sade_order, so it alone needs a
                // null branch.
                if (value.getRetailerName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRetailerName());
                }
                stmt.bindString(4, value.getRetailerShopFrontImageUrl());
                stmt.bindString(5, value.getCropKey());
                stmt.bindLong(6, value.getPathogenId());
            }
        };
    }

    @Override
    public LiveData<SadeConfigEntity> getConfig() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sade_config WHERE id = 1", 0);
        // Re-runs whenever sade_config is invalidated.
        return __db.getInvalidationTracker().createLiveData(new String[]{"sade_config"}, false, new Callable<SadeConfigEntity>() {
            @Override
            public SadeConfigEntity call() {
                // Each re-run reuses the same statement, and readConfig queries it without
                // releasing it.
                return readConfig(_statement);
            }

            @Override
            protected void finalize() {
                // Released once the Callable is garbage collected, because every re-run of call
                // still needs the statement.
                _statement.release();
            }
        });
    }

    @Override
    public SadeConfigEntity getConfigSync() {
        // This read runs only once: the statement is acquired, used by readConfig and released in
        // finally, even when the query throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sade_config WHERE id = 1", 0);
        // Throws if called inside a suspending Room transaction, where a blocking read must not
        // run.
        __db.assertNotSuspendingTransaction();
        try {
            return readConfig(_statement);
        } finally {
            _statement.release();
        }
    }

    @Override
    public void storeConfig(SadeConfigEntity config) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes one row in its own transaction; a failing replace rolls back and leaves the
            // previous config in place.
            __insertionAdapterOfSadeConfigEntity.insert(config);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertOrder(SadeOrderEntity order) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the new rowid, and with an INTEGER PRIMARY KEY that rowid is
            // the id. An order sent with id 0 therefore returns the id the database assigned, for
            // example 12 after orders 1 to 11.
            long _result = __insertionAdapterOfSadeOrderEntity.insertAndReturnId(order);
            __db.setTransactionSuccessful();
            // Returned before the finally block runs endTransaction, which then commits because
            // the transaction was marked successful.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<SadeOrderEntity> getOrder(int orderId) {
        // orderId is bound only once, so each re-run after a write to sade_order reads the same
        // order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sade_order WHERE id = ?", 1);
        _statement.bindLong(1, orderId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"sade_order"}, false, new Callable<SadeOrderEntity>() {
            @Override
            public SadeOrderEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The indexes are looked up by name before the cursor moves, so a missing
                    // column throws even when no row matches.
                    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _retailerPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_phone_number");
                    final int _retailerName = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_name");
                    final int _retailerShopFrontImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_shop_front_image_url");
                    final int _cropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
                    final int _pathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
                    // When no order has this id, the LiveData emits null.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    final SadeOrderEntity _result = new SadeOrderEntity(
                            _cursor.getString(_retailerPhoneNumber),
                            _cursor.isNull(_retailerName) ? null : _cursor.getString(_retailerName),
                            _cursor.getString(_retailerShopFrontImageUrl),
                            _cursor.getString(_cropKey),
                            _cursor.getInt(_pathogenId));
                    // The constructor takes no id, so it is written to the field after
                    // construction.
                    _result.id = _cursor.getInt(_id);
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

    @Override
    public LiveData<SelectedRetailerData> getLastSelectedRetailer() {
        // AUTOINCREMENT only ever raises the ids the database assigns, so the highest id belongs
        // to the latest such order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT retailer_name, retailer_phone_number, retailer_shop_front_image_url FROM sade_order ORDER BY id DESC LIMIT 1", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"sade_order"}, false, new Callable<SelectedRetailerData>() {
            @Override
            public SelectedRetailerData call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Positions 0, 1 and 2 follow the SELECT list, which puts the nullable
                    // retailer_name first, so only position 0 is checked for NULL.
                    return new SelectedRetailerData(
                            _cursor.isNull(0) ? null : _cursor.getString(0),
                            _cursor.getString(1),
                            _cursor.getString(2));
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

    @Override
    public LiveData<Integer> getLastOrderId(String cropKey, int pathogenId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM sade_order WHERE crop_key = ? AND pathogen_id = ? ORDER BY id DESC LIMIT 1", 2);
        // A null key never satisfies "= ?", so the LiveData then emits null.
        if (cropKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cropKey);
        }
        _statement.bindLong(2, pathogenId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"sade_order"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        return _cursor.getInt(0);
                    }
                    return null;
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

    /**
     * Closes the cursor in every case, but leaves the statement for the caller to release:
     * finalize does it for getConfig and finally does it for getConfigSync.
     */
    private SadeConfigEntity readConfig(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _isSadeActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sade_active");
            final int _latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _syncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // The constructor takes no id; setId below fills it from the row, which the query
            // limits to id 1.
            final SadeConfigEntity _result = new SadeConfigEntity(
                    _cursor.getInt(_isSadeActive) != 0,
                    _cursor.getDouble(_latitude),
                    _cursor.getDouble(_longitude),
                    _cursor.getInt(_syncState));
            _result.setId(_cursor.getInt(_id));
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
