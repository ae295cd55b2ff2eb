/*
 * Stores and reads pathogen records in a Room SQLite database across four tables: pathogen,
 * pathogen_image, pathogen_crop and pathogen_community_tag. The constructor builds one insertion
 * adapter or shared delete statement per write, and the public methods bind arguments, run SQL and
 * map cursor rows into entities. Each read that returns PathogenData runs in two passes inside one
 * transaction: it first collects the ids of the pathogen rows, then loads their pathogen_image
 * rows through the relation fetcher, then builds one result per row. LiveData reads hand Room a
 * callable that is run again whenever an observed table changes. Multi-step writes defined in the
 * superclass are wrapped here in a transaction.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.tables.pathogen.PathogenCommunityTagEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenCropEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenImageEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenMinimalData;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PathogenDao_Impl extends PathogenDao {
  /**
   * The database every adapter, shared statement and query in this class runs against; the nested
   * callables reach it through their impl field.
   */
  public final RoomDatabase __db;

  /**
   * Writes full pathogen rows with INSERT OR REPLACE, so a row that collides on a unique key is
   * deleted and the new one takes its place.
   */
  public final EntityInsertionAdapter<PathogenEntity> __insertionAdapterOfPathogenEntity;

  /**
   * Writes pathogen_image rows with INSERT OR REPLACE; these are the rows that the relation
   * fetcher later attaches to PathogenData results.
   */
  public final EntityInsertionAdapter<PathogenImageEntity> __insertionAdapterOfPathogenImageEntity;

  /**
   * Writes the same pathogen columns as the adapter above but with INSERT OR IGNORE, so an
   * existing row is kept unchanged; insertMinimalPathogens uses it.
   */
  public final EntityInsertionAdapter<PathogenEntity> __insertionAdapterOfPathogenEntity_1;

  /**
   * Writes pathogen_crop link rows, which carry the per-crop default image, relevance and sync
   * time that getPathogensMinimalByCrop reads back.
   */
  public final EntityInsertionAdapter<PathogenCropEntity> __insertionAdapterOfPathogenCropEntity;

  /**
   * Writes pathogen_community_tag rows with INSERT OR REPLACE; getCommunityTags reads the table
   * back.
   */
  public final EntityInsertionAdapter<PathogenCommunityTagEntity> __insertionAdapterOfPathogenCommunityTagEntity;

  /**
   * Shared statement that empties pathogen_community_tag; deleteCommunityTags acquires it and must
   * release it after use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteCommunityTags;

  /**
   * Shared statement that deletes every row of the pathogen table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPathogens;

  /**
   * Shared statement that deletes every row of the pathogen_image table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPathogenImages;

  /**
   * Shared statement that deletes every row of the pathogen_crop table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPathogenCrops;

  /**
   * Shared statement that deletes the pathogen_crop links of one crop id, which is bound as its
   * single argument.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePathogenCropsFor;

  /**
   * Only builds the adapters and shared statements; each statement's SQL is compiled when it is
   * first acquired, not here.
   */
  public PathogenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPathogenEntity = new EntityInsertionAdapter<PathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // The 19 columns listed here set placeholder positions 1 to 19 in bind below, so adding or
        // reordering a column means changing both places and the matching IGNORE adapter.
        return "INSERT OR REPLACE INTO `pathogen`(`id`,`version_number`,`name`,`name_en`,`scientific_name`,`pathogen_class`,`spread_risk`,`is_translated`,`crop_ids`,`bullet_points`,`symptoms`,`trigger`,`preventive_measure`,`chemical_treatment`,`alternative_treatment`,`pathogen_image_ids`,`default_image`,`crop_stages`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathogenEntity value) {
        // Positions follow the column list: id is 1 and version_number is 2. Both are primitives,
        // so they are always bound and never NULL.
        stmt.bindLong(1, value.pathogenId);
        stmt.bindLong(2, value.versionNumber);
        // Each nullable string column is bound as SQL NULL when the field is null, because
        // bindString rejects a null value.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.nameEn == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nameEn);
        }
        if (value.scientificName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.scientificName);
        }
        if (value.pathogenClass == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pathogenClass);
        }
        if (value.spreadRisk == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.spreadRisk);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers turn it back
        // with != 0.
        final int _tmp = value.isTranslated ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // List fields are stored as one TEXT value made by StringListConverter; when the converter
        // returns null the column gets SQL NULL. Readers decode the value with
        // StringListConverter.fromString.
        final String _tmp_1 = StringListConverter.fromArrayList(value.cropIds);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = StringListConverter.fromArrayList(value.bulletPoints);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.symptoms == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.symptoms);
        }
        if (value.trigger == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.trigger);
        }
        final String _tmp_3 = StringListConverter.fromArrayList(value.preventiveMeasures);
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        if (value.chemicalTreatment == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.chemicalTreatment);
        }
        if (value.alternativeTreatment == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.alternativeTreatment);
        }
        final String _tmp_4 = StringListConverter.fromArrayList(value.pathogenImageIds);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        if (value.defaultImageName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.defaultImageName);
        }
        final String _tmp_5 = StringListConverter.fromArrayList(value.cropStages);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // The sync timestamp is a primitive long and is always bound.
        stmt.bindLong(19, value.syncedAt);
      }
    };
    this.__insertionAdapterOfPathogenImageEntity = new EntityInsertionAdapter<PathogenImageEntity>(__db) {
      @Override
      public String createQuery() {
        // The id column is a string here, while pathogen_id links the image row to a pathogen's
        // numeric id; the relation fetcher matches on pathogen_id.
        return "INSERT OR REPLACE INTO `pathogen_image`(`id`,`pathogen_id`,`crop_id`,`image_names`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathogenImageEntity value) {
        // A null image id is bound as NULL instead of throwing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.pathogenId);
        if (value.cropId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cropId);
        }
        // The image name list is packed into one TEXT column the same way as the pathogen list
        // columns.
        final String _tmp = StringListConverter.fromArrayList(value.imageNames);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPathogenEntity_1 = new EntityInsertionAdapter<PathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // Same statement as the REPLACE adapter except for OR IGNORE: when the insert would break
        // a unique constraint, SQLite skips that row and goes on with the rest instead of failing.
        return "INSERT OR IGNORE INTO `pathogen`(`id`,`version_number`,`name`,`name_en`,`scientific_name`,`pathogen_class`,`spread_risk`,`is_translated`,`crop_ids`,`bullet_points`,`symptoms`,`trigger`,`preventive_measure`,`chemical_treatment`,`alternative_treatment`,`pathogen_image_ids`,`default_image`,`crop_stages`,`synced_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathogenEntity value) {
        // The binding is the same as in the REPLACE adapter, field for field and position for
        // position; the two must be kept in step.
        stmt.bindLong(1, value.pathogenId);
        stmt.bindLong(2, value.versionNumber);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.nameEn == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nameEn);
        }
        if (value.scientificName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.scientificName);
        }
        if (value.pathogenClass == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pathogenClass);
        }
        if (value.spreadRisk == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.spreadRisk);
        }
        final int _tmp = value.isTranslated ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final String _tmp_1 = StringListConverter.fromArrayList(value.cropIds);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = StringListConverter.fromArrayList(value.bulletPoints);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.symptoms == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.symptoms);
        }
        if (value.trigger == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.trigger);
        }
        final String _tmp_3 = StringListConverter.fromArrayList(value.preventiveMeasures);
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        if (value.chemicalTreatment == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.chemicalTreatment);
        }
        if (value.alternativeTreatment == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.alternativeTreatment);
        }
        final String _tmp_4 = StringListConverter.fromArrayList(value.pathogenImageIds);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        if (value.defaultImageName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.defaultImageName);
        }
        final String _tmp_5 = StringListConverter.fromArrayList(value.cropStages);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        stmt.bindLong(19, value.syncedAt);
      }
    };
    this.__insertionAdapterOfPathogenCropEntity = new EntityInsertionAdapter<PathogenCropEntity>(__db) {
      @Override
      public String createQuery() {
        // The crop_id and pathogen_id pair links one pathogen to one crop; a row that collides on
        // a unique key is replaced by the new one.
        return "INSERT OR REPLACE INTO `pathogen_crop`(`crop_id`,`pathogen_id`,`default_image`,`relevance`,`synced_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathogenCropEntity value) {
        if (value.cropId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cropId);
        }
        stmt.bindLong(2, value.pathogenId);
        if (value.defaultImage == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.defaultImage);
        }
        // relevance is the value getPathogensMinimalByCrop sorts by, highest first.
        stmt.bindLong(4, value.relevance);
        stmt.bindLong(5, value.syncedAt);
      }
    };
    this.__insertionAdapterOfPathogenCommunityTagEntity = new EntityInsertionAdapter<PathogenCommunityTagEntity>(__db) {
      @Override
      public String createQuery() {
        // A tag row holds a subset of the pathogen columns (id, both names, class, default image)
        // plus its own sync time.
        return "INSERT OR REPLACE INTO `pathogen_community_tag`(`pathogen_id`,`name`,`name_en`,`pathogen_class`,`default_image`,`synced_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathogenCommunityTagEntity value) {
        // pathogen_id is primitive and always bound; the four text fields that follow may be NULL.
        stmt.bindLong(1, value.pathogenId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.nameEn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nameEn);
        }
        if (value.pathogenClass == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pathogenClass);
        }
        if (value.defaultImageName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.defaultImageName);
        }
        stmt.bindLong(6, value.syncedAt);
      }
    };
    this.__preparedStmtOfDeleteCommunityTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and takes no arguments, so the statement can be reused as is every
        // time it is acquired.
        final String _query = "DELETE FROM pathogen_community_tag";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPathogens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pathogen";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPathogenImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pathogen_image";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPathogenCrops = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pathogen_crop";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePathogenCropsFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats == the same as =; the crop id is the only placeholder and has to be bound
        // before each run.
        final String _query = "DELETE FROM pathogen_crop WHERE crop_id == ?";
        return _query;
      }
    };
  }

  /**
   * Fills each list in _map with the pathogen_image rows whose pathogen_id equals that list's key.
   * It returns nothing: results land in the lists the caller already holds, which the caller then
   * reads by id.
   */
  public final void __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(
      LongSparseArray<ArrayList<PathogenImageEntity>> _map) {
    // With no keys there is nothing to load, so no query is built.
    if (_map.isEmpty()) {
      return;
    }
    // Keys are bound as query arguments, so large maps are fetched in chunks of 999.
    if (_map.size() > 999) {
      // Example with 2500 keys: the loop sends chunks of 999, 999 and then the remaining 502. Each
      // chunk is at most 999 keys, so the recursive call takes the direct query path below.
      final LongSparseArray<ArrayList<PathogenImageEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PathogenImageEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the caller's own ArrayList objects, so rows added during a chunk's
        // query land in the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_tmpInnerMap);
          // The lists are clear of the chunk map but still held by the caller's map, so rows
          // already added are kept.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the key count is an exact multiple of 999 this
      // is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`pathogen_id`,`crop_id`,`image_names` FROM `pathogen_image` WHERE `pathogen_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key; for 3 keys the SQL ends with IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      // Keys are bound in the map's index order; SQL placeholder positions start at 1.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // A missing pathogen_id column returns -1, and the method then returns with every list left
      // empty instead of failing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pathogen_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Unlike the check above, a missing column here throws, so a schema mismatch shows up as an
      // exception.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
      final int _cursorIndexOfCropId = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_id");
      final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
      while (_cursor.moveToNext()) {
        // Rows with a NULL pathogen_id have no key to match and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose pathogen_id has no list in the map are dropped; matching rows are appended in
        // cursor order.
        final ArrayList<PathogenImageEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final int _tmpPathogenId;
          _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
          final String _tmpCropId;
          _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
          final List<String> _tmpImageNames;
          // image_names is turned from its stored TEXT back into a list by the same converter that
          // wrote it.
          _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
          _tmpRelation.add(new PathogenImageEntity(_tmpId,_tmpPathogenId,_tmpCropId,_tmpImageNames));
        }
      }
    } finally {
      _cursor.close();
    }
  }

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

  @Override
  public void deleteCommunityTags() {
    // Room throws here if the call is made from within one of its coroutine-suspending
    // transactions.
    __db.assertNotSuspendingTransaction();
    // The acquired statement is shared; releasing it in finally lets the next caller reuse it even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommunityTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommunityTags.release(_stmt);
    }
  }

  @Override
  public List<Integer> getAllMinimalsForIdsSync(final List<Integer> ids) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT id FROM pathogen WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id is bound as NULL; since no comparison with NULL is true, it never matches a row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs at once on the calling thread, unlike the LiveData variants.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The cursor's row count sets the list's initial capacity to avoid regrowth.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item_1;
        // Column 0 is the only selected column; a NULL id becomes a null element instead of 0.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getInt(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used once and released right after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PathogenData>> getAllNonMinimalsByCrop(final String cropId) {
    final String _sql = "SELECT * FROM pathogen WHERE crop_ids LIKE ? AND alternative_treatment IS NOT null AND alternative_treatment != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // cropId is bound as given, with no wildcards added. Without % from the caller, LIKE compares
    // against the whole stored crop_ids text, ignoring ASCII case.
    if (cropId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropId);
    }
    // The callable is run again whenever pathogen or pathogen_image changes; pathogen_image is
    // watched because the image lists come from it. The true flag tells Room the callable runs its
    // own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_image","pathogen"}, true, new Callable<List<PathogenData>>() {
      @Override
      public List<PathogenData> call() throws Exception {
        // The row query and the image query run in one transaction, so both read the same state of
        // the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfScientificName = CursorUtil.getColumnIndexOrThrow(_cursor, "scientific_name");
            final int _cursorIndexOfPathogenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_class");
            final int _cursorIndexOfSpreadRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "spread_risk");
            final int _cursorIndexOfIsTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_translated");
            final int _cursorIndexOfCropIds = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_ids");
            final int _cursorIndexOfBulletPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bullet_points");
            final int _cursorIndexOfSymptoms = CursorUtil.getColumnIndexOrThrow(_cursor, "symptoms");
            final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
            final int _cursorIndexOfPreventiveMeasures = CursorUtil.getColumnIndexOrThrow(_cursor, "preventive_measure");
            final int _cursorIndexOfChemicalTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "chemical_treatment");
            final int _cursorIndexOfAlternativeTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative_treatment");
            final int _cursorIndexOfPathogenImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_image_ids");
            final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
            final int _cursorIndexOfCropStages = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_stages");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            // The first pass gives every non-NULL id an empty list; a repeated id shares the list
            // made for it the first time.
            final LongSparseArray<ArrayList<PathogenImageEntity>> _collectionPathogenImage = new LongSparseArray<ArrayList<PathogenImageEntity>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PathogenImageEntity> _tmpRelation = _collectionPathogenImage.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<PathogenImageEntity>();
                  _collectionPathogenImage.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Moves back to before the first row so the second loop's moveToNext starts at row
            // one.
            _cursor.moveToPosition(-1);
            // Must come before the second pass, because that pass reads the lists this call fills.
            __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_collectionPathogenImage);
            final List<PathogenData> _result = new ArrayList<PathogenData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PathogenData _item;
              final ArrayList<PathogenImageEntity> _tmpPathogenImageEntitiesCollection;
              final PathogenEntity _tmpPathogen;
              // The pathogen is set to null only when every column of the row is NULL; one
              // non-NULL column is enough for an entity to be built.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVersionNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfScientificName) && _cursor.isNull(_cursorIndexOfPathogenClass) && _cursor.isNull(_cursorIndexOfSpreadRisk) && _cursor.isNull(_cursorIndexOfIsTranslated) && _cursor.isNull(_cursorIndexOfCropIds) && _cursor.isNull(_cursorIndexOfBulletPoints) && _cursor.isNull(_cursorIndexOfSymptoms) && _cursor.isNull(_cursorIndexOfTrigger) && _cursor.isNull(_cursorIndexOfPreventiveMeasures) && _cursor.isNull(_cursorIndexOfChemicalTreatment) && _cursor.isNull(_cursorIndexOfAlternativeTreatment) && _cursor.isNull(_cursorIndexOfPathogenImageIds) && _cursor.isNull(_cursorIndexOfDefaultImageName) && _cursor.isNull(_cursorIndexOfCropStages) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                final int _tmpPathogenId;
                _tmpPathogenId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNameEn;
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
                final String _tmpScientificName;
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName);
                final String _tmpPathogenClass;
                _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
                final String _tmpSpreadRisk;
                _tmpSpreadRisk = _cursor.getString(_cursorIndexOfSpreadRisk);
                final boolean _tmpIsTranslated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTranslated);
                _tmpIsTranslated = _tmp != 0;
                final List<String> _tmpCropIds;
                _tmpCropIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropIds));
                final List<String> _tmpBulletPoints;
                _tmpBulletPoints = StringListConverter.fromString(_cursor.getString(_cursorIndexOfBulletPoints));
                final String _tmpSymptoms;
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms);
                final String _tmpTrigger;
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
                final List<String> _tmpPreventiveMeasures;
                _tmpPreventiveMeasures = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPreventiveMeasures));
                final String _tmpChemicalTreatment;
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment);
                final String _tmpAlternativeTreatment;
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment);
                final List<String> _tmpPathogenImageIds;
                _tmpPathogenImageIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPathogenImageIds));
                final String _tmpDefaultImageName;
                _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
                final List<String> _tmpCropStages;
                _tmpCropStages = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropStages));
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                // The constructor's argument order differs from the column order: default image
                // comes fourth, and the image id list comes before the bullet points.
                _tmpPathogen = new PathogenEntity(_tmpPathogenId,_tmpName,_tmpNameEn,_tmpDefaultImageName,_tmpScientificName,_tmpPathogenClass,_tmpSpreadRisk,_tmpIsTranslated,_tmpCropIds,_tmpPathogenImageIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasures,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt);
                // version_number is not a constructor argument and is assigned after construction.
                _tmpPathogen.versionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
              }  else  {
                _tmpPathogen = null;
              }
              // The image list is found by id again; a NULL id gives no list.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPathogenImageEntitiesCollection = _collectionPathogenImage.get(_tmpKey_1);
              }  else  {
                _tmpPathogenImageEntitiesCollection = null;
              }
              ArrayList<PathogenImageEntity> _tmpPathogenImageEntities = _tmpPathogenImageEntitiesCollection;
              // A pathogen without images gets an empty list instead of null.
              if (_tmpPathogenImageEntities == null) {
                _tmpPathogenImageEntities = new ArrayList<PathogenImageEntity>();
              }
              _item = new PathogenData();
              _item.pathogen = _tmpPathogen;
              _item.pathogenImageEntities = _tmpPathogenImageEntities;
              _result.add(_item);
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

      // The same statement serves every rerun of the callable, so it is released only when the
      // callable itself is garbage collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Integer>> getAllNonMinimalsForIds(final List<Integer> ids) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT id FROM pathogen WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND alternative_treatment IS NOT null AND alternative_treatment != ''");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The false flag means Room does not expect a transaction, and the callable runs its one query
    // without starting one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item_1;
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getInt(0);
            }
            _result.add(_item_1);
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
  public List<Integer> getAllNonMinimalsForIdsSync(final List<Integer> ids) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT id FROM pathogen WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND alternative_treatment IS NOT null AND alternative_treatment != ''");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room throws here if the call is made from within one of its coroutine-suspending
    // transactions.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getInt(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the single run, since no LiveData keeps it.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PathogenData>> getAllPathogensById(int[] pathogenIds) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM pathogen WHERE id IN (");
    final int _inputSize = pathogenIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : pathogenIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Watches both tables because each result carries the pathogen row and its image list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_image","pathogen"}, true, new Callable<List<PathogenData>>() {
      @Override
      public List<PathogenData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfScientificName = CursorUtil.getColumnIndexOrThrow(_cursor, "scientific_name");
            final int _cursorIndexOfPathogenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_class");
            final int _cursorIndexOfSpreadRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "spread_risk");
            final int _cursorIndexOfIsTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_translated");
            final int _cursorIndexOfCropIds = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_ids");
            final int _cursorIndexOfBulletPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bullet_points");
            final int _cursorIndexOfSymptoms = CursorUtil.getColumnIndexOrThrow(_cursor, "symptoms");
            final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
            final int _cursorIndexOfPreventiveMeasures = CursorUtil.getColumnIndexOrThrow(_cursor, "preventive_measure");
            final int _cursorIndexOfChemicalTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "chemical_treatment");
            final int _cursorIndexOfAlternativeTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative_treatment");
            final int _cursorIndexOfPathogenImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_image_ids");
            final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
            final int _cursorIndexOfCropStages = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_stages");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final LongSparseArray<ArrayList<PathogenImageEntity>> _collectionPathogenImage = new LongSparseArray<ArrayList<PathogenImageEntity>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PathogenImageEntity> _tmpRelation = _collectionPathogenImage.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<PathogenImageEntity>();
                  _collectionPathogenImage.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Moves back before the first row for the mapping pass after the id-collecting pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_collectionPathogenImage);
            final List<PathogenData> _result = new ArrayList<PathogenData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PathogenData _item_1;
              final ArrayList<PathogenImageEntity> _tmpPathogenImageEntitiesCollection;
              final PathogenEntity _tmpPathogen;
              // Same all-NULL rule as getAllNonMinimalsByCrop: only a row with every column NULL
              // gives a null pathogen.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVersionNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfScientificName) && _cursor.isNull(_cursorIndexOfPathogenClass) && _cursor.isNull(_cursorIndexOfSpreadRisk) && _cursor.isNull(_cursorIndexOfIsTranslated) && _cursor.isNull(_cursorIndexOfCropIds) && _cursor.isNull(_cursorIndexOfBulletPoints) && _cursor.isNull(_cursorIndexOfSymptoms) && _cursor.isNull(_cursorIndexOfTrigger) && _cursor.isNull(_cursorIndexOfPreventiveMeasures) && _cursor.isNull(_cursorIndexOfChemicalTreatment) && _cursor.isNull(_cursorIndexOfAlternativeTreatment) && _cursor.isNull(_cursorIndexOfPathogenImageIds) && _cursor.isNull(_cursorIndexOfDefaultImageName) && _cursor.isNull(_cursorIndexOfCropStages) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                final int _tmpPathogenId;
                _tmpPathogenId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNameEn;
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
                final String _tmpScientificName;
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName);
                final String _tmpPathogenClass;
                _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
                final String _tmpSpreadRisk;
                _tmpSpreadRisk = _cursor.getString(_cursorIndexOfSpreadRisk);
                final boolean _tmpIsTranslated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTranslated);
                _tmpIsTranslated = _tmp != 0;
                final List<String> _tmpCropIds;
                _tmpCropIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropIds));
                final List<String> _tmpBulletPoints;
                _tmpBulletPoints = StringListConverter.fromString(_cursor.getString(_cursorIndexOfBulletPoints));
                final String _tmpSymptoms;
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms);
                final String _tmpTrigger;
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
                final List<String> _tmpPreventiveMeasures;
                _tmpPreventiveMeasures = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPreventiveMeasures));
                final String _tmpChemicalTreatment;
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment);
                final String _tmpAlternativeTreatment;
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment);
                final List<String> _tmpPathogenImageIds;
                _tmpPathogenImageIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPathogenImageIds));
                final String _tmpDefaultImageName;
                _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
                final List<String> _tmpCropStages;
                _tmpCropStages = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropStages));
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                // Arguments follow the constructor's order, not the column order.
                _tmpPathogen = new PathogenEntity(_tmpPathogenId,_tmpName,_tmpNameEn,_tmpDefaultImageName,_tmpScientificName,_tmpPathogenClass,_tmpSpreadRisk,_tmpIsTranslated,_tmpCropIds,_tmpPathogenImageIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasures,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt);
                _tmpPathogen.versionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
              }  else  {
                _tmpPathogen = null;
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPathogenImageEntitiesCollection = _collectionPathogenImage.get(_tmpKey_1);
              }  else  {
                _tmpPathogenImageEntitiesCollection = null;
              }
              ArrayList<PathogenImageEntity> _tmpPathogenImageEntities = _tmpPathogenImageEntitiesCollection;
              // A pathogen with no image rows gets an empty list.
              if (_tmpPathogenImageEntities == null) {
                _tmpPathogenImageEntities = new ArrayList<PathogenImageEntity>();
              }
              _item_1 = new PathogenData();
              _item_1.pathogen = _tmpPathogen;
              _item_1.pathogenImageEntities = _tmpPathogenImageEntities;
              _result.add(_item_1);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PathogenCommunityTagEntity>> getCommunityTags() {
    final String _sql = "SELECT * FROM pathogen_community_tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_community_tag"}, false, new Callable<List<PathogenCommunityTagEntity>>() {
      @Override
      public List<PathogenCommunityTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
          final int _cursorIndexOfPathogenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_class");
          final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<PathogenCommunityTagEntity> _result = new ArrayList<PathogenCommunityTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PathogenCommunityTagEntity _item;
            final int _tmpPathogenId;
            // Each column is read straight into the entity's constructor with no all-NULL check,
            // unlike the PathogenData readers.
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameEn;
            _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            final String _tmpPathogenClass;
            _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
            final String _tmpDefaultImageName;
            _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item = new PathogenCommunityTagEntity(_tmpPathogenId,_tmpName,_tmpNameEn,_tmpPathogenClass,_tmpDefaultImageName,_tmpSyncedAt);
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
  public LiveData<List<PathogenData>> getNonMinimalPathogensByIdsAndCrop(
      final List<Integer> ids, final String cropId) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM pathogen WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND alternative_treatment IS NOT null AND alternative_treatment != '' AND crop_ids LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    // The argument count is one per id plus one for the crop pattern. Example: ids [2, 4] gives 3
    // arguments, with the pattern at position 3.
    final int _argCount = 0 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Sets the crop pattern's position right after the ids, whatever the loop left in _argIndex.
    _argIndex = 1 + _inputSize;
    if (cropId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropId);
    }
    // Watches pathogen and pathogen_image, since each result includes the pathogen's image rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_image","pathogen"}, true, new Callable<List<PathogenData>>() {
      @Override
      public List<PathogenData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfScientificName = CursorUtil.getColumnIndexOrThrow(_cursor, "scientific_name");
            final int _cursorIndexOfPathogenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_class");
            final int _cursorIndexOfSpreadRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "spread_risk");
            final int _cursorIndexOfIsTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_translated");
            final int _cursorIndexOfCropIds = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_ids");
            final int _cursorIndexOfBulletPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bullet_points");
            final int _cursorIndexOfSymptoms = CursorUtil.getColumnIndexOrThrow(_cursor, "symptoms");
            final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
            final int _cursorIndexOfPreventiveMeasures = CursorUtil.getColumnIndexOrThrow(_cursor, "preventive_measure");
            final int _cursorIndexOfChemicalTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "chemical_treatment");
            final int _cursorIndexOfAlternativeTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative_treatment");
            final int _cursorIndexOfPathogenImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_image_ids");
            final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
            final int _cursorIndexOfCropStages = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_stages");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final LongSparseArray<ArrayList<PathogenImageEntity>> _collectionPathogenImage = new LongSparseArray<ArrayList<PathogenImageEntity>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PathogenImageEntity> _tmpRelation = _collectionPathogenImage.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<PathogenImageEntity>();
                  _collectionPathogenImage.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Moves back before the first row; the id-collecting pass has left the cursor past the
            // end.
            _cursor.moveToPosition(-1);
            // Fills the image lists before the mapping loop reads them by id.
            __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_collectionPathogenImage);
            final List<PathogenData> _result = new ArrayList<PathogenData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PathogenData _item_1;
              final ArrayList<PathogenImageEntity> _tmpPathogenImageEntitiesCollection;
              final PathogenEntity _tmpPathogen;
              // Same all-NULL rule: a pathogen is built unless every column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVersionNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfScientificName) && _cursor.isNull(_cursorIndexOfPathogenClass) && _cursor.isNull(_cursorIndexOfSpreadRisk) && _cursor.isNull(_cursorIndexOfIsTranslated) && _cursor.isNull(_cursorIndexOfCropIds) && _cursor.isNull(_cursorIndexOfBulletPoints) && _cursor.isNull(_cursorIndexOfSymptoms) && _cursor.isNull(_cursorIndexOfTrigger) && _cursor.isNull(_cursorIndexOfPreventiveMeasures) && _cursor.isNull(_cursorIndexOfChemicalTreatment) && _cursor.isNull(_cursorIndexOfAlternativeTreatment) && _cursor.isNull(_cursorIndexOfPathogenImageIds) && _cursor.isNull(_cursorIndexOfDefaultImageName) && _cursor.isNull(_cursorIndexOfCropStages) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                final int _tmpPathogenId;
                _tmpPathogenId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNameEn;
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
                final String _tmpScientificName;
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName);
                final String _tmpPathogenClass;
                _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
                final String _tmpSpreadRisk;
                _tmpSpreadRisk = _cursor.getString(_cursorIndexOfSpreadRisk);
                final boolean _tmpIsTranslated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTranslated);
                _tmpIsTranslated = _tmp != 0;
                final List<String> _tmpCropIds;
                _tmpCropIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropIds));
                final List<String> _tmpBulletPoints;
                _tmpBulletPoints = StringListConverter.fromString(_cursor.getString(_cursorIndexOfBulletPoints));
                final String _tmpSymptoms;
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms);
                final String _tmpTrigger;
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
                final List<String> _tmpPreventiveMeasures;
                _tmpPreventiveMeasures = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPreventiveMeasures));
                final String _tmpChemicalTreatment;
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment);
                final String _tmpAlternativeTreatment;
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment);
                final List<String> _tmpPathogenImageIds;
                _tmpPathogenImageIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPathogenImageIds));
                final String _tmpDefaultImageName;
                _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
                final List<String> _tmpCropStages;
                _tmpCropStages = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropStages));
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                // Same constructor argument order as the other PathogenData readers, which differs
                // from the column order.
                _tmpPathogen = new PathogenEntity(_tmpPathogenId,_tmpName,_tmpNameEn,_tmpDefaultImageName,_tmpScientificName,_tmpPathogenClass,_tmpSpreadRisk,_tmpIsTranslated,_tmpCropIds,_tmpPathogenImageIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasures,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt);
                _tmpPathogen.versionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
              }  else  {
                _tmpPathogen = null;
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPathogenImageEntitiesCollection = _collectionPathogenImage.get(_tmpKey_1);
              }  else  {
                _tmpPathogenImageEntitiesCollection = null;
              }
              ArrayList<PathogenImageEntity> _tmpPathogenImageEntities = _tmpPathogenImageEntitiesCollection;
              // A pathogen with no image rows gets an empty list.
              if (_tmpPathogenImageEntities == null) {
                _tmpPathogenImageEntities = new ArrayList<PathogenImageEntity>();
              }
              _item_1 = new PathogenData();
              _item_1.pathogen = _tmpPathogen;
              _item_1.pathogenImageEntities = _tmpPathogenImageEntities;
              _result.add(_item_1);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PathogenData> getPathogenById(int pathogenId) {
    final String _sql = "SELECT * FROM pathogen WHERE id = ? AND alternative_treatment IS NOT null AND alternative_treatment != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pathogenId);
    // The statement is handed to the callable, which owns it from here and releases it when it is
    // collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_image","pathogen"}, true, new PathogenByIdCallable(this, _statement));
  }

  @Override
  public LiveData<List<PathogenMinimalData>> getPathogensMinimalByCrop(final String cropId) {
    // The subquery picks pathogens linked to the crop, and pc.crop_id = ? picks that crop's link
    // row for each. Example: links (pathogen 1, relevance 5) and (pathogen 2, relevance 9) give
    // pathogen 2 first, then 1.
    final String _sql = "SELECT p.id,p.name,p.pathogen_class,p.crop_stages,pc.default_image,pc.relevance, pc.synced_at FROM pathogen AS p, pathogen_crop AS pc WHERE p.id IN (SELECT pathogen_id FROM pathogen_crop WHERE crop_id = ?) AND pc.pathogen_id = p.id AND pc.crop_id = ? ORDER BY pc.relevance DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same crop id fills both placeholders, at positions 1 and 2; a null crop id is bound as
    // NULL at both, which matches no row.
    if (cropId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropId);
    }
    _argIndex = 2;
    if (cropId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropId);
    }
    // Watches pathogen and pathogen_crop, the two tables in the join; pathogen_image plays no part
    // here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen","pathogen_crop"}, true, new PathogensMinimalByCropAndStageCallable(this, _statement));
  }

  @Override
  public void insertMinimalPathogens(List<PathogenEntity> pathogenEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPathogenEntity_1.insert(pathogenEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPathogenMinimalsByCrop(List<PathogenCropEntity> pathogenCropEntities,
      List<PathogenEntity> pathogenEntities, String cropId) {
    __db.beginTransaction();
    try {
      super.insertPathogenMinimalsByCrop(pathogenCropEntities, pathogenEntities, cropId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertCommunityTags(List<PathogenCommunityTagEntity> tagEntities) {
    __db.beginTransaction();
    try {
      super.upsertCommunityTags(tagEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads the rows of a query like the one getPathogenById builds; the statement is released when the
   * callable is collected.
   */
  static final class PathogenByIdCallable implements Callable<PathogenData> {
    /**
     * The DAO whose database and relation fetcher the callable uses.
     */
    private final PathogenDao_Impl impl;

    /**
     * Owned by this callable from construction until finalize releases it.
     */
    private final RoomSQLiteQuery _statement;

    PathogenByIdCallable(PathogenDao_Impl impl, RoomSQLiteQuery _statement) {
      this.impl = impl;
      this._statement = _statement;
    }

      @Override
      public PathogenData call() throws Exception {
        // One transaction covers both the row query and the image query, so they see the same
        // database state.
        impl.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(impl.__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "version_number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_en");
            final int _cursorIndexOfScientificName = CursorUtil.getColumnIndexOrThrow(_cursor, "scientific_name");
            final int _cursorIndexOfPathogenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_class");
            final int _cursorIndexOfSpreadRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "spread_risk");
            final int _cursorIndexOfIsTranslated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_translated");
            final int _cursorIndexOfCropIds = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_ids");
            final int _cursorIndexOfBulletPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bullet_points");
            final int _cursorIndexOfSymptoms = CursorUtil.getColumnIndexOrThrow(_cursor, "symptoms");
            final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
            final int _cursorIndexOfPreventiveMeasures = CursorUtil.getColumnIndexOrThrow(_cursor, "preventive_measure");
            final int _cursorIndexOfChemicalTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "chemical_treatment");
            final int _cursorIndexOfAlternativeTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative_treatment");
            final int _cursorIndexOfPathogenImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_image_ids");
            final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
            final int _cursorIndexOfCropStages = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_stages");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final LongSparseArray<ArrayList<PathogenImageEntity>> _collectionPathogenImage = new LongSparseArray<ArrayList<PathogenImageEntity>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PathogenImageEntity> _tmpRelation = _collectionPathogenImage.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<PathogenImageEntity>();
                  _collectionPathogenImage.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Moves back before the first row; the first pass collected ids from every row the
            // query returned.
            _cursor.moveToPosition(-1);
            impl.__fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_collectionPathogenImage);
            final PathogenData _result;
            // Only the first row is turned into a result; any further rows are ignored apart from
            // the image lists collected for them.
            if (_cursor.moveToFirst()) {
              final ArrayList<PathogenImageEntity> _tmpPathogenImageEntitiesCollection;
              final PathogenEntity _tmpPathogen;
              // The pathogen is null only when every column of the first row is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVersionNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfScientificName) && _cursor.isNull(_cursorIndexOfPathogenClass) && _cursor.isNull(_cursorIndexOfSpreadRisk) && _cursor.isNull(_cursorIndexOfIsTranslated) && _cursor.isNull(_cursorIndexOfCropIds) && _cursor.isNull(_cursorIndexOfBulletPoints) && _cursor.isNull(_cursorIndexOfSymptoms) && _cursor.isNull(_cursorIndexOfTrigger) && _cursor.isNull(_cursorIndexOfPreventiveMeasures) && _cursor.isNull(_cursorIndexOfChemicalTreatment) && _cursor.isNull(_cursorIndexOfAlternativeTreatment) && _cursor.isNull(_cursorIndexOfPathogenImageIds) && _cursor.isNull(_cursorIndexOfDefaultImageName) && _cursor.isNull(_cursorIndexOfCropStages) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                final int _tmpPathogenId;
                _tmpPathogenId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpNameEn;
                _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
                final String _tmpScientificName;
                _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName);
                final String _tmpPathogenClass;
                _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
                final String _tmpSpreadRisk;
                _tmpSpreadRisk = _cursor.getString(_cursorIndexOfSpreadRisk);
                final boolean _tmpIsTranslated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTranslated);
                _tmpIsTranslated = _tmp != 0;
                final List<String> _tmpCropIds;
                _tmpCropIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropIds));
                final List<String> _tmpBulletPoints;
                _tmpBulletPoints = StringListConverter.fromString(_cursor.getString(_cursorIndexOfBulletPoints));
                final String _tmpSymptoms;
                _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms);
                final String _tmpTrigger;
                _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
                final List<String> _tmpPreventiveMeasures;
                _tmpPreventiveMeasures = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPreventiveMeasures));
                final String _tmpChemicalTreatment;
                _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment);
                final String _tmpAlternativeTreatment;
                _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment);
                final List<String> _tmpPathogenImageIds;
                _tmpPathogenImageIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPathogenImageIds));
                final String _tmpDefaultImageName;
                _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
                final List<String> _tmpCropStages;
                _tmpCropStages = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropStages));
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                // Arguments follow the constructor's order: default image fourth, image ids before
                // bullet points.
                _tmpPathogen = new PathogenEntity(_tmpPathogenId,_tmpName,_tmpNameEn,_tmpDefaultImageName,_tmpScientificName,_tmpPathogenClass,_tmpSpreadRisk,_tmpIsTranslated,_tmpCropIds,_tmpPathogenImageIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasures,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt);
                _tmpPathogen.versionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
              }  else  {
                _tmpPathogen = null;
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpPathogenImageEntitiesCollection = _collectionPathogenImage.get(_tmpKey_1);
              }  else  {
                _tmpPathogenImageEntitiesCollection = null;
              }
              ArrayList<PathogenImageEntity> _tmpPathogenImageEntities = _tmpPathogenImageEntitiesCollection;
              if (_tmpPathogenImageEntities == null) {
                // A pathogen with no image rows gets an empty list, never null.
                _tmpPathogenImageEntities = new ArrayList<PathogenImageEntity>();
              }
              _result = new PathogenData();
              _result.pathogen = _tmpPathogen;
              _result.pathogenImageEntities = _tmpPathogenImageEntities;
            }  else  {
              // No matching row, either because the id is absent or its alternative_treatment is
              // empty, gives a null value.
              _result = null;
            }
            impl.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          impl.__db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement only when the callable is collected, since each LiveData rerun
        // uses it again.
        _statement.release();
      }
  }

  /**
   * Reads the rows of a query like the one getPathogensMinimalByCrop builds; the statement is released when the
   * callable is collected.
   */
  static final class PathogensMinimalByCropAndStageCallable implements Callable<List<PathogenMinimalData>> {
    /**
     * The DAO whose database this callable queries.
     */
    private final PathogenDao_Impl impl;

    private final RoomSQLiteQuery _statement;

    /**
     * Takes over the bound statement from getPathogensMinimalByCrop; this callable releases it
     * later.
     */
    PathogensMinimalByCropAndStageCallable(PathogenDao_Impl impl, RoomSQLiteQuery _statement) {
      this.impl = impl;
      this._statement = _statement;
    }

      @Override
      public List<PathogenMinimalData> call() throws Exception {
        // The join is read inside a transaction, matching the true flag given to createLiveData.
        impl.__db.beginTransaction();
        try {
          // No relation is loaded, so unlike the PathogenData readers this one makes a single
          // pass.
          final Cursor _cursor = DBUtil.query(impl.__db, _statement, false);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPathogenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_class");
            final int _cursorIndexOfCropStages = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_stages");
            final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
            final int _cursorIndexOfRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "relevance");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            // The cursor's row count sets the list's initial capacity; rows keep the query's
            // order, highest relevance first.
            final List<PathogenMinimalData> _result = new ArrayList<PathogenMinimalData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PathogenMinimalData _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpPathogenClass;
              _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
              final List<String> _tmpCropStages;
              // crop_stages comes from the pathogen row and is decoded into a list by the
              // converter.
              _tmpCropStages = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropStages));
              final String _tmpDefaultImageName;
              _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
              final int _tmpRelevance;
              _tmpRelevance = _cursor.getInt(_cursorIndexOfRelevance);
              final long _tmpSyncedAt;
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
              // PathogenMinimalData is filled field by field rather than through a constructor.
              _item = new PathogenMinimalData();
              _item.id = _tmpId;
              _item.name = _tmpName;
              _item.pathogenClass = _tmpPathogenClass;
              _item.cropStages = _tmpCropStages;
              _item.defaultImageName = _tmpDefaultImageName;
              _item.relevance = _tmpRelevance;
              _item.syncedAt = _tmpSyncedAt;
              _result.add(_item);
            }
            // Marks the read-only transaction successful so endTransaction commits instead of
            // rolling back.
            impl.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          impl.__db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement when the callable is collected, since every rerun uses it.
        _statement.release();
      }
  }
}
