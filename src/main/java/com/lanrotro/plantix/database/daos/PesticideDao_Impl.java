/*
 * Implements the pesticide data access object on top of Room, with every operation sharing the one
 * RoomDatabase passed to the constructor. Two insertion adapters write pesticide rows and
 * pesticide-to-pathogen link rows, and insert stores both lists in one transaction.
 * getPesticidesBy reads the link rows for a crop and pathogen and collects their pesticide ids
 * into a map. The relation-fetch helper at the bottom fills that map with pesticide rows, and each
 * link row is then paired with its pesticides in a PesticideData. Both reads return LiveData whose
 * query reruns when a watched table changes, reusing one bound statement until the query callable
 * is finalized.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.pesticides.PesticideData;
import com.lanrotro.plantix.database.tables.pesticides.PesticideEntity;
import com.lanrotro.plantix.database.tables.pesticides.PesticidePathogenEntity;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class PesticideDao_Impl extends PesticideDao {
    /**
     * The database that every adapter and query in this class runs against, so a transaction begun
     * on it covers all of them.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call, so its SQL is not rebuilt for
     * each batch.
     */
    public final EntityInsertionAdapter<PesticidePathogenEntity> __insertionAdapterOfPesticidePathogenEntity;

    public final EntityInsertionAdapter<PesticideEntity> __insertionAdapterOfPesticideEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllPesticides;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllPesticidesPathogen;

    public PesticideDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPesticidePathogenEntity = new EntityInsertionAdapter<PesticidePathogenEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is not
                // stored under key 0. If id is an integer primary key, SQLite then assigns the
                // next rowid, while a non-zero id replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `pesticide_pathogen`(`id`,`pesticide_id`,`crop_id`,`pathogen_id`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PesticidePathogenEntity value) {
                // id and the other primitive fields are always bound as numbers, and binding 0
                // here is what nullif in the query above turns into NULL.
                stmt.bindLong(1, value.id);
                // Each nullable string is routed to bindNull explicitly, because bindString takes
                // a non-null value.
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
            public String createQuery() {
                // INSERT OR REPLACE makes a second insert with an existing id overwrite that row
                // instead of failing. The string id is bound as it is, with no nullif.
                return "INSERT OR REPLACE INTO `pesticide`(`id`,`active_ingredient`,`application_method`,`brand_names`,`control_method`,`dilution`,`dosage`,`dosage_unit`,`interval_days`,`pre_harvest_interval`,`product_type`,`toxicity`,`treatment_count`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PesticideEntity value) {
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
                final String _tmp;
                // brandNames is flattened into one text column by the converter, which also
                // decides whether NULL or text is stored. The reads below turn it back into a list
                // with fromString.
                _tmp = StringListConverter.fromArrayList(value.brandNames);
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
                // The int fields are widened to long for binding, which keeps their value
                // unchanged.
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
                stmt.bindLong(12, value.toxicity);
                stmt.bindLong(13, value.treatmentCount);
                stmt.bindLong(14, value.synced_at);
            }
        };
        this.__preparedStmtOfDeleteAllPesticides = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pesticide";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllPesticidesPathogen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pesticide_pathogen";
                return _query;
            }
        };
    }

    @Override
    public void insert(final List<PesticidePathogenEntity> entities,
            final List<PesticideEntity> pesticideEntities) {
        // Throws if called from inside a suspending transaction, where this blocking transaction
        // could not join correctly.
        __db.assertNotSuspendingTransaction();
        // Both lists go into one transaction, so the link rows and pesticide rows are committed
        // together or not at all.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPesticidePathogenEntity.insert(entities);
            __insertionAdapterOfPesticideEntity.insert(pesticideEntities);
            // This is reached only after both inserts succeed. An exception skips it, and
            // endTransaction then rolls back every row written by either adapter.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one PesticideData per link row that matches the crop and pathogen, each carrying the
     * pesticide rows whose id equals that link's pesticide_id. The pesticide rows are fetched in a
     * second query rather than a join.
     */
    @Override
    public LiveData<List<PesticideData>> getPesticidesBy(final int pathogenId, final String cropId) {
        // A null cropId is bound as NULL, and crop_id == NULL is never true in SQL, so a null crop
        // yields an empty list.
        final String _sql = "SELECT * FROM pesticide_pathogen WHERE crop_id == ? AND pathogen_id == ?";
        // The statement comes from Room's shared pool with room for two arguments. It is bound
        // once here and reused on every rerun of the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (cropId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cropId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, pathogenId);
        // Watching both tables makes a change to either the links or the pesticides rerun the
        // query. The flag true runs the callable inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"pesticide","pesticide_pathogen"}, true, new Callable<List<PesticideData>>() {
            @Override
            public List<PesticideData> call() throws Exception {
                // The transaction lets the link query and the helper's pesticide query see the
                // same database state, so a concurrent write cannot land between them.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPesticideId = CursorUtil.getColumnIndexOrThrow(_cursor, "pesticide_id");
                        final int _cursorIndexOfCropId = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_id");
                        final int _cursorIndexOfPathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
                        final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                        final ArrayMap<String, ArrayList<PesticideEntity>> _collectionpesticide = new ArrayMap<String, ArrayList<PesticideEntity>>();
                        // First pass: each distinct non-null pesticide_id gets an empty list. For
                        // example, rows with ids a, a and b give the keys a and b.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfPesticideId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfPesticideId);
                                if (_collectionpesticide.get(_tmpKey) == null) {
                                    _collectionpesticide.put(_tmpKey, new ArrayList<PesticideEntity>());
                                }
                            }
                        }
                        // Rewinds the cursor to before the first row; without this the second loop
                        // would find no rows and return an empty list.
                        _cursor.moveToPosition(-1);
                        // Fills the empty lists in place with matching pesticide rows. Keys with
                        // no matching pesticide keep an empty list.
                        __fetchRelationshippesticideAscomRobPlantixDatabaseTablesPesticidesPesticideEntity(_collectionpesticide);
                        // Sized to the row count because the second pass adds exactly one result
                        // per cursor row.
                        final List<PesticideData> _result = new ArrayList<PesticideData>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final PesticidePathogenEntity _item;
                            // Only a row with every column NULL becomes a null entity. A row with
                            // any value is mapped in full.
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPesticideId) && _cursor.isNull(_cursorIndexOfCropId) && _cursor.isNull(_cursorIndexOfPathogenId) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                                final String _tmpPesticideId;
                                _tmpPesticideId = _cursor.getString(_cursorIndexOfPesticideId);
                                final String _tmpCropId;
                                _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
                                final int _tmpPathogenId;
                                _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
                                final long _tmpSyncedAt;
                                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                                final PesticidePathogenEntity _tmpEntity = new PesticidePathogenEntity(_tmpPesticideId,_tmpPathogenId,_tmpCropId,_tmpSyncedAt);
                                // The constructor takes no id, so the primary key is set after
                                // construction.
                                _tmpEntity.id = _cursor.getInt(_cursorIndexOfId);
                                _item = _tmpEntity;
                            } else  {
                                _item = null;
                            }
                            final ArrayList<PesticideEntity> _tmpPesticideEntityCollection;
                            // A NULL pesticide_id reads as a null key that was never added to the
                            // map. The lookup then gives null, which the line below turns into an
                            // empty list.
                            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPesticideId);
                            _tmpPesticideEntityCollection = _collectionpesticide.get(_tmpKey_1);
                            PesticideData _tmp;
                            _tmp = new PesticideData();
                            _tmp.entity = _item;
                            // Callers therefore always get a non-null list, even for links whose
                            // pesticide is missing.
                            _tmp.pesticideEntities = _tmpPesticideEntityCollection==null ? new ArrayList<PesticideEntity>() : _tmpPesticideEntityCollection;
                            _result.add(_tmp);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled statement once the LiveData's callable is collected, because
                // the statement must stay bound for every rerun until then.
                _statement.release();
            }
        });
    }

    /**
     * Looks up one pesticide by id. The LiveData reruns the lookup whenever the pesticide table
     * changes.
     */
    @Override
    public LiveData<PesticideEntity> getPesticide(final String id) {
        final String _sql = "SELECT * FROM pesticide WHERE id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Only the pesticide table is watched, and no transaction is needed, since this is a
        // single query.
        return __db.getInvalidationTracker().createLiveData(new String[]{"pesticide"}, false, new Callable<PesticideEntity>() {
            @Override
            public PesticideEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfActiveIngredient = CursorUtil.getColumnIndexOrThrow(_cursor, "active_ingredient");
                    final int _cursorIndexOfApplicationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "application_method");
                    final int _cursorIndexOfBrandNames = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_names");
                    final int _cursorIndexOfControlMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "control_method");
                    final int _cursorIndexOfDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "dilution");
                    final int _cursorIndexOfDosage = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage");
                    final int _cursorIndexOfDosageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage_unit");
                    final int _cursorIndexOfIntervalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_days");
                    final int _cursorIndexOfPreHarvestInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_harvest_interval");
                    final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
                    final int _cursorIndexOfToxicity = CursorUtil.getColumnIndexOrThrow(_cursor, "toxicity");
                    final int _cursorIndexOfTreatmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_count");
                    final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                    final PesticideEntity _result;
                    // Only the first row is read. If nothing matches, or id is null (id == NULL
                    // never matches), the emitted value is null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpActiveIngredient;
                        _tmpActiveIngredient = _cursor.getString(_cursorIndexOfActiveIngredient);
                        final String _tmpApplicationMethod;
                        _tmpApplicationMethod = _cursor.getString(_cursorIndexOfApplicationMethod);
                        final List<String> _tmpBrandNames;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfBrandNames);
                        // Rebuilds the brand list from the single text column written by the
                        // insertion adapter.
                        _tmpBrandNames = StringListConverter.fromString(_tmp);
                        final String _tmpControlMethod;
                        _tmpControlMethod = _cursor.getString(_cursorIndexOfControlMethod);
                        final int _tmpDilution;
                        _tmpDilution = _cursor.getInt(_cursorIndexOfDilution);
                        final int _tmpDosage;
                        _tmpDosage = _cursor.getInt(_cursorIndexOfDosage);
                        final String _tmpDosageUnit;
                        _tmpDosageUnit = _cursor.getString(_cursorIndexOfDosageUnit);
                        final int _tmpIntervalDays;
                        _tmpIntervalDays = _cursor.getInt(_cursorIndexOfIntervalDays);
                        final int _tmpPreHarvestInterval;
                        _tmpPreHarvestInterval = _cursor.getInt(_cursorIndexOfPreHarvestInterval);
                        final String _tmpProductType;
                        _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                        final int _tmpToxicity;
                        _tmpToxicity = _cursor.getInt(_cursorIndexOfToxicity);
                        final int _tmpTreatmentCount;
                        _tmpTreatmentCount = _cursor.getInt(_cursorIndexOfTreatmentCount);
                        final long _tmpSyncedAt;
                        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                        _result = new PesticideEntity(_tmpId,_tmpActiveIngredient,_tmpApplicationMethod,_tmpBrandNames,_tmpControlMethod,_tmpDilution,_tmpDosage,_tmpDosageUnit,_tmpIntervalDays,_tmpPreHarvestInterval,_tmpProductType,_tmpToxicity,_tmpTreatmentCount,_tmpSyncedAt);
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
                _statement.release();
            }
        });
    }

    /**
     * Wraps whatever deletes the base method runs in one transaction, so they all commit together
     * or are all rolled back.
     */
    @Override
    public void deleteAll() {
        __db.beginTransaction();
        try {
            super.deleteAll();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Fills each list in the map with the pesticide rows whose id equals that list's key. It
     * returns nothing, since the caller's lists are the output. Keys must be pesticide ids, and
     * the lists should start empty because rows are only appended.
     */
    public final void __fetchRelationshippesticideAscomRobPlantixDatabaseTablesPesticidesPesticideEntity(
            final ArrayMap<String, ArrayList<PesticideEntity>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys there is nothing to fetch, so no query runs.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split into chunks so no query exceeds the bind parameter limit
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // The chunk maps hold the same ArrayList objects as the caller's map, so filling a
            // chunk fills the caller's lists. For example, with a limit of 999, 2000 keys are
            // fetched as chunks of 999, 999 and 2.
            ArrayMap<String, ArrayList<PesticideEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PesticideEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is fetched through a recursive call, which takes the single-query
                // path because its size equals the limit. A fresh map then starts the next chunk.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshippesticideAscomRobPlantixDatabaseTablesPesticidesPesticideEntity(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<PesticideEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fetches the final partial chunk; in the 2000-key example this holds the last 2 keys.
            if (_tmpIndex > 0) {
                __fetchRelationshippesticideAscomRobPlantixDatabaseTablesPesticidesPesticideEntity(_tmpInnerMap);
            }
            // Returns so that the oversized map is not also sent as one query below.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`active_ingredient`,`application_method`,`brand_names`,`control_method`,`dilution`,`dosage`,`dosage_unit`,`interval_days`,`pre_harvest_interval`,`product_type`,`toxicity`,`treatment_count`,`synced_at` FROM `pesticide` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Adds one placeholder per key, so three keys give IN (?,?,?) and the bind count matches
        // the key count.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding order follows the key set's iteration order; each key fills the next
        // placeholder. A null key is bound as NULL and matches no row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // If the result has no id column, no row can be matched to a key, so every list stays
            // as it was.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfActiveIngredient = CursorUtil.getColumnIndexOrThrow(_cursor, "active_ingredient");
            final int _cursorIndexOfApplicationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "application_method");
            final int _cursorIndexOfBrandNames = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_names");
            final int _cursorIndexOfControlMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "control_method");
            final int _cursorIndexOfDilution = CursorUtil.getColumnIndexOrThrow(_cursor, "dilution");
            final int _cursorIndexOfDosage = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage");
            final int _cursorIndexOfDosageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "dosage_unit");
            final int _cursorIndexOfIntervalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_days");
            final int _cursorIndexOfPreHarvestInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_harvest_interval");
            final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
            final int _cursorIndexOfToxicity = CursorUtil.getColumnIndexOrThrow(_cursor, "toxicity");
            final int _cursorIndexOfTreatmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment_count");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            while(_cursor.moveToNext()) {
                // Rows with a NULL id, or with an id that was not requested, are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<PesticideEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpActiveIngredient;
                        _tmpActiveIngredient = _cursor.getString(_cursorIndexOfActiveIngredient);
                        final String _tmpApplicationMethod;
                        _tmpApplicationMethod = _cursor.getString(_cursorIndexOfApplicationMethod);
                        final List<String> _tmpBrandNames;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfBrandNames);
                        _tmpBrandNames = StringListConverter.fromString(_tmp);
                        final String _tmpControlMethod;
                        _tmpControlMethod = _cursor.getString(_cursorIndexOfControlMethod);
                        final int _tmpDilution;
                        _tmpDilution = _cursor.getInt(_cursorIndexOfDilution);
                        final int _tmpDosage;
                        _tmpDosage = _cursor.getInt(_cursorIndexOfDosage);
                        final String _tmpDosageUnit;
                        _tmpDosageUnit = _cursor.getString(_cursorIndexOfDosageUnit);
                        final int _tmpIntervalDays;
                        _tmpIntervalDays = _cursor.getInt(_cursorIndexOfIntervalDays);
                        final int _tmpPreHarvestInterval;
                        _tmpPreHarvestInterval = _cursor.getInt(_cursorIndexOfPreHarvestInterval);
                        final String _tmpProductType;
                        _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
                        final int _tmpToxicity;
                        _tmpToxicity = _cursor.getInt(_cursorIndexOfToxicity);
                        final int _tmpTreatmentCount;
                        _tmpTreatmentCount = _cursor.getInt(_cursorIndexOfTreatmentCount);
                        final long _tmpSyncedAt;
                        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                        // Appends to the caller's list. If several rows share an id, all of them
                        // are added.
                        _tmpRelation.add(new PesticideEntity(_tmpId,_tmpActiveIngredient,_tmpApplicationMethod,_tmpBrandNames,_tmpControlMethod,_tmpDilution,_tmpDosage,_tmpDosageUnit,_tmpIntervalDays,_tmpPreHarvestInterval,_tmpProductType,_tmpToxicity,_tmpTreatmentCount,_tmpSyncedAt));
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
