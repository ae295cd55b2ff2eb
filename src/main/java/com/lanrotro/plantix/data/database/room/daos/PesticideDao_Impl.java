/*
 * Stores and reads pesticide rows and pesticide-to-pathogen link rows in a Room database. The
 * constructor builds two insert adapters and two shared delete statements once, and the insert and
 * delete methods reuse them. Each of those methods wraps its writes in a transaction that commits
 * only if every step finishes without throwing. The batched relation fetch fills caller-supplied
 * lists of pesticides keyed by id. PesticideDataCallable calls that fetch after collecting ids
 * from a link query, and it reads the database field directly.
 */
package com.lanrotro.plantix.data.database.room.daos;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.util.StringListConverter;
import com.lanrotro.plantix.data.database.room.entities.PesticideEntity;
import com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PesticideDao_Impl extends PesticideDao {
    // Database that every statement, transaction and query here runs against; the callables in
    // this package also read it directly to run their queries.
    public final RoomDatabase __db;

    // Writes link rows; its statement turns a zero id into NULL and replaces any row whose key
    // conflicts.
    public final EntityInsertionAdapter<PesticidePathogenEntity> __insertionAdapterOfPesticidePathogenEntity;

    public final EntityInsertionAdapter<PesticideEntity> __insertionAdapterOfPesticideEntity;

    // Reusable statement that empties the pesticide table; it is acquired before each use and
    // released after, as deleteAllPesticides does.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllPesticides;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllPesticidesPathogen;

    public PesticideDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPesticidePathogenEntity = new EntityInsertionAdapter<PesticidePathogenEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0
                // has its key chosen by SQLite when id is an integer primary key, while a nonzero
                // id replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `pesticide_pathogen` (`id`,`pesticide_id`,`crop_id`,`pathogen_id`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                                @NonNull final PesticidePathogenEntity value) {
                // Parameter positions must match the column list in createQuery: id, pesticide_id,
                // crop_id, pathogen_id, synced_at.
                stmt.bindLong(1, value.id);
                // A null string is bound as SQL NULL through bindNull rather than passed to
                // bindString; the numeric fields are primitives and always bind a value.
                if (value.pesticideId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.pesticideId);
                }
                if (value.cropId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.cropId);
                }
                stmt.bindLong(4, value.pathogenId);
                stmt.bindLong(5, value.syncedAt);
            }
        };
        this.__insertionAdapterOfPesticideEntity = new EntityInsertionAdapter<PesticideEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Here id is a string bound as is, so INSERT OR REPLACE overwrites any existing
                // pesticide with the same id; the fifteen parameters follow the column list in
                // order.
                return "INSERT OR REPLACE INTO `pesticide` (`id`,`active_ingredient`,`application_method`,`brand_names`,`control_method`,`dilution`,`dosage`,`dosage_unit`,`interval_days`,`pre_harvest_interval`,`product_type`,`is_biological`,`toxicity`,`treatment_count`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                                @NonNull final PesticideEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.activeIngredient == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.activeIngredient);
                }
                if (value.applicationMethod == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.applicationMethod);
                }
                // The brand name list is stored as one text column through StringListConverter; if
                // the converter returns null the column is set to NULL.
                final String _tmp = StringListConverter.fromArrayList(value.brandNames);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.controlMethod == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.controlMethod);
                }
                stmt.bindLong(6, value.dilution);
                stmt.bindLong(7, value.dosage);
                if (value.dosageUnit == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.dosageUnit);
                }
                stmt.bindLong(9, value.intervalDays);
                stmt.bindLong(10, value.preHarvestInterval);
                if (value.productType == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.productType);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers in this
                // package treat any nonzero value as true.
                final int _tmp_1 = value.isBiological ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                stmt.bindLong(13, value.toxicity);
                stmt.bindLong(14, value.treatmentCount);
                stmt.bindLong(15, value.synced_at);
            }
        };
        // Both delete statements take no parameters, so one compiled statement per table can be
        // shared across calls.
        this.__preparedStmtOfDeleteAllPesticides = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM pesticide";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllPesticidesPathogen = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM pesticide_pathogen";
                return _query;
            }
        };
    }

    // Fills each list in _map with the pesticides whose id equals its key, running one SELECT with
    // an IN list per batch of at most 999 keys. Lists are only appended to, never cleared, and a
    // key with no matching row keeps its list unchanged. An empty map returns at once without
    // touching the database.
    public final void __fetchRelationshippesticideAscomRobPlantixDataDatabaseRoomEntitiesPesticideEntity(
            @NonNull final ArrayMap<String, ArrayList<PesticideEntity>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Fetch in batches to stay within SQLite's bind parameter limit
        if (_map.size() > 999) {
            // Example: 2500 keys go out as batches of 999, 999 and 502. Each recursive call gets a
            // map of at most 999 entries, so it skips this branch and runs the query. The inner
            // maps hold the same list objects as _map, so rows added during a batch land in the
            // caller's lists.
            ArrayMap<String, ArrayList<PesticideEntity>> _tmpInnerMap = new ArrayMap<>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshippesticideAscomRobPlantixDataDatabaseRoomEntitiesPesticideEntity(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch, such as the 502 keys left in the example; without this
            // call those keys would get no rows.
            if (_tmpIndex > 0) {
                __fetchRelationshippesticideAscomRobPlantixDataDatabaseRoomEntitiesPesticideEntity(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`active_ingredient`,`application_method`,`brand_names`,`control_method`,`dilution`,`dosage`,`dosage_unit`,`interval_days`,`pre_harvest_interval`,`product_type`,`is_biological`,`toxicity`,`treatment_count`,`synced_at` FROM `pesticide` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one placeholder per key, comma separated, so the IN list length and _argCount
        // both equal the key count; three keys give three placeholders and three bindings.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // Keys are bound in key-set order, filling the placeholders one by one; a null key
            // binds NULL, which an IN test never matches.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs the query without opening a transaction; PesticideDataCallable calls this method
        // inside its own.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // Without an id column, rows cannot be matched to keys, so nothing is added; the
            // finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Every other column is looked up leniently: a missing one yields -1, and the field
            // below falls back to null, 0 or false instead of throwing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfActiveIngredient = CursorUtil.getColumnIndex(_cursor, "active_ingredient");
            final int _cursorIndexOfApplicationMethod = CursorUtil.getColumnIndex(_cursor, "application_method");
            final int _cursorIndexOfBrandNames = CursorUtil.getColumnIndex(_cursor, "brand_names");
            final int _cursorIndexOfControlMethod = CursorUtil.getColumnIndex(_cursor, "control_method");
            final int _cursorIndexOfDilution = CursorUtil.getColumnIndex(_cursor, "dilution");
            final int _cursorIndexOfDosage = CursorUtil.getColumnIndex(_cursor, "dosage");
            final int _cursorIndexOfDosageUnit = CursorUtil.getColumnIndex(_cursor, "dosage_unit");
            final int _cursorIndexOfIntervalDays = CursorUtil.getColumnIndex(_cursor, "interval_days");
            final int _cursorIndexOfPreHarvestInterval = CursorUtil.getColumnIndex(_cursor, "pre_harvest_interval");
            final int _cursorIndexOfProductType = CursorUtil.getColumnIndex(_cursor, "product_type");
            final int _cursorIndexOfIsBiological = CursorUtil.getColumnIndex(_cursor, "is_biological");
            final int _cursorIndexOfToxicity = CursorUtil.getColumnIndex(_cursor, "toxicity");
            final int _cursorIndexOfTreatmentCount = CursorUtil.getColumnIndex(_cursor, "treatment_count");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndex(_cursor, "synced_at");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                }
                // Rows with a NULL id, or an id that is not a key of this map, are skipped; a
                // matching row is appended to that key's list.
                if (_tmpKey != null) {
                    final ArrayList<PesticideEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final PesticideEntity _item_1;
                        final String _tmpId;
                        if (_cursorIndexOfId == -1) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpActiveIngredient;
                        if (_cursorIndexOfActiveIngredient == -1) {
                            _tmpActiveIngredient = null;
                        } else {
                            _tmpActiveIngredient = _cursor.getString(_cursorIndexOfActiveIngredient);
                        }
                        final String _tmpApplicationMethod;
                        if (_cursorIndexOfApplicationMethod == -1) {
                            _tmpApplicationMethod = null;
                        } else {
                            _tmpApplicationMethod = _cursor.getString(_cursorIndexOfApplicationMethod);
                        }
                        final List<String> _tmpBrandNames;
                        if (_cursorIndexOfBrandNames == -1) {
                            _tmpBrandNames = null;
                        } else {
                            // Stored text is turned back into a list by the same converter used
                            // when binding, so reads and writes depend on its two directions
                            // agreeing.
                            _tmpBrandNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfBrandNames));
                        }
                        final String _tmpControlMethod;
                        if (_cursorIndexOfControlMethod == -1) {
                            _tmpControlMethod = null;
                        } else {
                            _tmpControlMethod = _cursor.getString(_cursorIndexOfControlMethod);
                        }
                        // A missing integer column reads as 0, which cannot be told apart from a
                        // stored 0.
                        final int _tmpDilution;
                        if (_cursorIndexOfDilution == -1) {
                            _tmpDilution = 0;
                        } else {
                            _tmpDilution = _cursor.getInt(_cursorIndexOfDilution);
                        }
                        final int _tmpDosage;
                        if (_cursorIndexOfDosage == -1) {
                            _tmpDosage = 0;
                        } else {
                            _tmpDosage = _cursor.getInt(_cursorIndexOfDosage);
                        }
                        final String _tmpDosageUnit;
                        if (_cursorIndexOfDosageUnit == -1) {
                            _tmpDosageUnit = null;
                        } else {
                            _tmpDosageUnit = _cursor.getString(_cursorIndexOfDosageUnit);
                        }
                        final int _tmpIntervalDays;
                        if (_cursorIndexOfIntervalDays == -1) {
                            _tmpIntervalDays = 0;
                        } else {
                            _tmpIntervalDays = _cursor.getInt(_cursorIndexOfIntervalDays);
                        }
                        final int _tmpPreHarvestInterval;
                        if (_cursorIndexOfPreHarvestInterval == -1) {
                            _tmpPreHarvestInterval = 0;
                        } else {
                            _tmpPreHarvestInterval = _cursor.getInt(_cursorIndexOfPreHarvestInterval);
                        }
                        final String _tmpProductType;
                        if (_cursorIndexOfProductType == -1) {
                            _tmpProductType = null;
                        } else {
                            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                        }
                        final boolean _tmpIsBiological;
                        if (_cursorIndexOfIsBiological == -1) {
                            _tmpIsBiological = false;
                        } else {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBiological);
                            // Any nonzero stored value reads as true, matching the 1 or 0 written
                            // by the insert adapter.
                            _tmpIsBiological = _tmp_1 != 0;
                        }
                        final int _tmpToxicity;
                        if (_cursorIndexOfToxicity == -1) {
                            _tmpToxicity = 0;
                        } else {
                            _tmpToxicity = _cursor.getInt(_cursorIndexOfToxicity);
                        }
                        final int _tmpTreatmentCount;
                        if (_cursorIndexOfTreatmentCount == -1) {
                            _tmpTreatmentCount = 0;
                        } else {
                            _tmpTreatmentCount = _cursor.getInt(_cursorIndexOfTreatmentCount);
                        }
                        final long _tmpSyncedAt;
                        if (_cursorIndexOfSyncedAt == -1) {
                            _tmpSyncedAt = 0L;
                        } else {
                            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                        }
                        // Arguments are passed in the column order of the SELECT, which must line
                        // up with PesticideEntity's constructor parameters.
                        _item_1 = new PesticideEntity(_tmpId, _tmpActiveIngredient, _tmpApplicationMethod, _tmpBrandNames, _tmpControlMethod, _tmpDilution, _tmpDosage, _tmpDosageUnit, _tmpIntervalDays, _tmpPreHarvestInterval, _tmpProductType, _tmpIsBiological, _tmpToxicity, _tmpTreatmentCount, _tmpSyncedAt);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Writes the links first, then the pesticides, in one transaction, so both lists are stored or
    // neither is; rows whose keys already exist are replaced. The assert throws when this is
    // called inside a Room suspending transaction.
    @Override
    public void insert(final List<PesticidePathogenEntity> pesticidePathogenList,
                       final List<PesticideEntity> pesticidesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPesticidePathogenEntity.insert(pesticidePathogenList);
            __insertionAdapterOfPesticideEntity.insert(pesticidesList);
            // Reached only when both inserts return; if either throws, endTransaction rolls back
            // every row written so far.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Runs the base class's deleteAll inside one transaction, so every write it makes commits or
    // rolls back together. If it calls the protected deletes below, their own begin and end calls
    // nest inside this transaction, and nothing commits until this one ends.
    @Override
    public void deleteAll() {
        __db.beginTransaction();
        try {
            PesticideDao_Impl.super.deleteAll();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties the pesticide table. The shared statement is acquired before the transaction and
    // released in the outer finally, so it returns for reuse even when the delete or the commit
    // throws.
    @Override
    protected void deleteAllPesticides() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPesticides.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllPesticides.release(_stmt);
        }
    }

    // Same pattern as deleteAllPesticides for the link table; because the two run separately, a
    // caller that needs both tables cleared atomically must wrap them in one transaction.
    @Override
    protected void deleteAllPesticidePathogen() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPesticidesPathogen.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllPesticidesPathogen.release(_stmt);
        }
    }

    // Stores pesticides only, replacing rows that have the same id; link rows are left untouched.
    @Override
    public void insert(final List<PesticideEntity> pesticidesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPesticideEntity.insert(pesticidesList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
