/*
 * Stores, changes, removes and reads rows of the gather_image table as GatherImageEntity objects,
 * all through the one RoomDatabase given to the constructor. The constructor builds three
 * statement adapters once. insertGatherImage, delete and update each run one adapter inside its
 * own transaction, so a failed write is rolled back. getByIdSync queries at once on the calling
 * thread and returns one entity or null. getAll, getPendingCount and getLatest return LiveData
 * that reruns its query whenever the database's invalidation tracker reports a change to
 * gather_image, so a committed write leads their active observers to receive fresh results.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.lanrotro.plantix.database.tables.gather.GatherImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The three adapter fields are declared with raw types while the anonymous classes assigned to
 * them are typed, so calls such as insertAndReturnId(gatherImage) would otherwise raise unchecked
 * warnings.
 */
@SuppressWarnings("unchecked")
public class GatherImageDao_Impl extends GatherImageDao {
  /**
   * Shared by all three adapters and every query below; transactions, cursors and invalidation
   * observers all go through this one instance.
   */
  private final RoomDatabase db;

  /**
   * Holds the insert SQL and its binder; the write methods reuse it for every call rather than
   * building a statement each time.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes by primary key only; see its bind method, which reads nothing but the id.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Rewrites every column of the row matched by id; its binder must stay in step with the insert
   * binder's column order.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Only stores the database and builds the adapters; each adapter gets its SQL text and binding
   * code here and runs no query in the constructor.
   */
  public GatherImageDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<GatherImageEntity>(db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting row be skipped instead of raising an error. nullif(?, 0)
        // turns an id of 0 into NULL, so an entity that was never stored does not claim key 0,
        // while any other id is written as given.
        return "INSERT OR IGNORE INTO `gather_image`(`id`,`user_id`,`user_country`,`device_country`,`image_uid`,`session_uid`,`uri`,`file_name`,`crop_id`,`pathogen_id`,`pathogen_name_en`,`pathogen_scientific_name`,`latitude`,`longitude`,`altitude`,`location_accuracy`,`location_provider`,`app_version_name`,`app_version`,`plant_stage`,`created_at`,`is_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GatherImageEntity value) {
        // Placeholders are numbered from 1 in the same order as the column list above; binding a
        // value at the wrong index would write it into a different column without any error.
        stmt.bindLong(1, value.id);
        // Every nullable String column gets this check because SupportSQLiteStatement.bindString
        // does not accept null; the explicit bindNull stores SQL NULL instead.
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.userCountry == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userCountry);
        }
        if (value.deviceCountry == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceCountry);
        }
        if (value.imageUid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageUid);
        }
        // The field sessionId is written to the column session_uid; the readers below map it back
        // by that column name.
        if (value.sessionId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sessionId);
        }
        if (value.uri == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uri);
        }
        if (value.fileName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fileName);
        }
        if (value.cropId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cropId);
        }
        // pathogenId is a primitive, so there is no null branch; an unset value is stored as 0.
        stmt.bindLong(10, value.pathogenId);
        if (value.pathogenNameEn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.pathogenNameEn);
        }
        if (value.pathogenScientificName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.pathogenScientificName);
        }
        // Positions 13 to 16 take the four location doubles; being primitives they are always
        // bound, so a missing fix is stored as whatever the entity holds, for example 0.0.
        stmt.bindDouble(13, value.latitude);
        stmt.bindDouble(14, value.longitude);
        stmt.bindDouble(15, value.altitude);
        stmt.bindDouble(16, value.locationAccuracy);
        if (value.locationProvider == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.locationProvider);
        }
        if (value.appVersionName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.appVersionName);
        }
        stmt.bindLong(19, value.appVersion);
        // The field cropStage maps to the column plant_stage, not a column of the same name.
        if (value.cropStage == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.cropStage);
        }
        // createdAt is a boxed Long, so null is kept as SQL NULL; in the created_at DESC queries
        // below such rows sort after all dated rows, because SQLite orders NULL below every value.
        if (value.createdAt == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.createdAt);
        }
        // SQLite has no boolean type, so isSynced is stored as 1 for true and 0 for false;
        // getPendingCount relies on the 0 value.
        final int _tmp;
        _tmp = value.isSynced ? 1 : 0;
        stmt.bindLong(22, _tmp);
      }
    };
    // Matches solely on id, so two entities with the same id but different fields delete the same
    // row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GatherImageEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `gather_image` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GatherImageEntity value) {
        // An entity whose id matches no row deletes nothing and no error is raised.
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GatherImageEntity>(db) {
      @Override
      public String createQuery() {
        // 23 placeholders: the first 22 set every column in the insert order, the 23rd is the id
        // in the WHERE clause. OR ABORT makes a constraint failure raise an error and undo this
        // statement.
        return "UPDATE OR ABORT `gather_image` SET `id` = ?,`user_id` = ?,`user_country` = ?,`device_country` = ?,`image_uid` = ?,`session_uid` = ?,`uri` = ?,`file_name` = ?,`crop_id` = ?,`pathogen_id` = ?,`pathogen_name_en` = ?,`pathogen_scientific_name` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`location_accuracy` = ?,`location_provider` = ?,`app_version_name` = ?,`app_version` = ?,`plant_stage` = ?,`created_at` = ?,`is_synced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GatherImageEntity value) {
        // Positions 1 to 22 repeat the insert binder exactly; adding a column means changing the
        // insert SQL, this SQL, both binders and all three readers together.
        stmt.bindLong(1, value.id);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.userCountry == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userCountry);
        }
        if (value.deviceCountry == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceCountry);
        }
        if (value.imageUid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageUid);
        }
        if (value.sessionId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sessionId);
        }
        if (value.uri == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uri);
        }
        if (value.fileName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.fileName);
        }
        if (value.cropId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cropId);
        }
        stmt.bindLong(10, value.pathogenId);
        if (value.pathogenNameEn == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.pathogenNameEn);
        }
        if (value.pathogenScientificName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.pathogenScientificName);
        }
        stmt.bindDouble(13, value.latitude);
        stmt.bindDouble(14, value.longitude);
        stmt.bindDouble(15, value.altitude);
        stmt.bindDouble(16, value.locationAccuracy);
        if (value.locationProvider == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.locationProvider);
        }
        if (value.appVersionName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.appVersionName);
        }
        stmt.bindLong(19, value.appVersion);
        if (value.cropStage == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.cropStage);
        }
        if (value.createdAt == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.createdAt);
        }
        final int _tmp_1;
        _tmp_1 = value.isSynced ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        // The 23rd placeholder selects the row; the same id is also written at position 1, so the
        // key stays unchanged. An entity with no matching id updates nothing.
        stmt.bindLong(23, value.id);
      }
    };
  }

  /**
   * Returns the new row id from insertAndReturnId. When OR IGNORE skips a conflicting row, no row
   * is inserted and the returned id is -1, as Android reports for an insert that added nothing.
   */
  @Override
  public long insertGatherImage(final GatherImageEntity gatherImage) {
    db.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(gatherImage);
      // Must run after the insert succeeds and before endTransaction; if the insert throws, this
      // line is skipped and endTransaction in the finally block rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the id-based delete in its own transaction; the adapter's count of removed rows is
   * discarded, so a caller cannot tell whether a row was found.
   */
  @Override
  public void delete(final GatherImageEntity gatherImage) {
    db.beginTransaction();
    try {
      deletionAdapter.handle(gatherImage);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as delete; the number of changed rows is not returned, so updating an
   * entity that is not stored passes silently.
   */
  @Override
  public void update(final GatherImageEntity gatherImage) {
    db.beginTransaction();
    try {
      updateAdapter.handle(gatherImage);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Queries immediately on the calling thread and returns null when no row has the given id.
   */
  @Override
  public GatherImageEntity getByIdSync(final int uid) {
    final String _sql = "SELECT * FROM gather_image WHERE id = ?";
    // Takes a query object with one argument slot from a shared pool; it is returned to the pool
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int uid is widened to long for binding, so every int value is matched exactly.
    _statement.bindLong(_argIndex, uid);
    final Cursor _cursor = db.query(_statement);
    try {
      // Indexes are found by column name once per query instead of by position, so column order in
      // the table does not matter; a missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserCountry = _cursor.getColumnIndexOrThrow("user_country");
      final int _cursorIndexOfDeviceCountry = _cursor.getColumnIndexOrThrow("device_country");
      final int _cursorIndexOfImageUid = _cursor.getColumnIndexOrThrow("image_uid");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_uid");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
      final int _cursorIndexOfPathogenId = _cursor.getColumnIndexOrThrow("pathogen_id");
      final int _cursorIndexOfPathogenNameEn = _cursor.getColumnIndexOrThrow("pathogen_name_en");
      final int _cursorIndexOfPathogenScientificName = _cursor.getColumnIndexOrThrow("pathogen_scientific_name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      final int _cursorIndexOfLocationAccuracy = _cursor.getColumnIndexOrThrow("location_accuracy");
      final int _cursorIndexOfLocationProvider = _cursor.getColumnIndexOrThrow("location_provider");
      final int _cursorIndexOfAppVersionName = _cursor.getColumnIndexOrThrow("app_version_name");
      final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
      final int _cursorIndexOfCropStage = _cursor.getColumnIndexOrThrow("plant_stage");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final GatherImageEntity _result;
      // moveToFirst returns false on an empty result, giving null; when rows are present only the
      // first one is read.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUserCountry;
        _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
        final String _tmpDeviceCountry;
        _tmpDeviceCountry = _cursor.getString(_cursorIndexOfDeviceCountry);
        final String _tmpImageUid;
        _tmpImageUid = _cursor.getString(_cursorIndexOfImageUid);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpCropId;
        _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
        final int _tmpPathogenId;
        _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
        final String _tmpPathogenNameEn;
        _tmpPathogenNameEn = _cursor.getString(_cursorIndexOfPathogenNameEn);
        final String _tmpPathogenScientificName;
        _tmpPathogenScientificName = _cursor.getString(_cursorIndexOfPathogenScientificName);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final double _tmpLocationAccuracy;
        _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
        final String _tmpLocationProvider;
        _tmpLocationProvider = _cursor.getString(_cursorIndexOfLocationProvider);
        final String _tmpAppVersionName;
        _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName);
        final int _tmpAppVersion;
        _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        final String _tmpCropStage;
        _tmpCropStage = _cursor.getString(_cursorIndexOfCropStage);
        final Long _tmpCreatedAt;
        // created_at is checked for NULL first so a missing time returns as null instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final boolean _tmpIsSynced;
        final int _tmp;
        // Any nonzero stored value counts as synced: 1 gives true, 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp != 0;
        // The entity constructor takes every column except id, so the key is assigned to the
        // public field right after.
        _result = new GatherImageEntity(_tmpUserId,_tmpUserCountry,_tmpDeviceCountry,_tmpImageUid,_tmpSessionId,_tmpUri,_tmpFileName,_tmpCropId,_tmpPathogenId,_tmpPathogenNameEn,_tmpPathogenScientificName,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpLocationAccuracy,_tmpLocationProvider,_tmpAppVersionName,_tmpAppVersion,_tmpCropStage,_tmpCreatedAt,_tmpIsSynced);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even when reading throws; after release
      // the pooled object may be reused by another query, so nothing here touches it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the query now but does not run it; rows are read only when the returned LiveData
   * computes, ordered newest created_at first.
   */
  @Override
  public LiveData<List<GatherImageEntity>> getAll() {
    final String _sql = "SELECT * FROM gather_image ORDER BY created_at DESC";
    // Acquired once per getAll call and reused by every recompute of this LiveData, so it is
    // released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when the LiveData first becomes
    // active and again after each invalidate, then posts the result to observers.
    return new ComputableLiveData<List<GatherImageEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GatherImageEntity> compute() {
        // The observer is created lazily on the first compute, so it is registered with the
        // tracker once per LiveData and not on every recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("gather_image") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to gather_image marks this LiveData stale; invalidate schedules another
              // compute, which reruns the query and posts a new list.
              invalidate();
            }
          };
          // A weak registration keeps the tracker from holding this LiveData alive; once nothing
          // references it, the observer can be collected and drops out of the tracker.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserCountry = _cursor.getColumnIndexOrThrow("user_country");
          final int _cursorIndexOfDeviceCountry = _cursor.getColumnIndexOrThrow("device_country");
          final int _cursorIndexOfImageUid = _cursor.getColumnIndexOrThrow("image_uid");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_uid");
          final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
          final int _cursorIndexOfPathogenId = _cursor.getColumnIndexOrThrow("pathogen_id");
          final int _cursorIndexOfPathogenNameEn = _cursor.getColumnIndexOrThrow("pathogen_name_en");
          final int _cursorIndexOfPathogenScientificName = _cursor.getColumnIndexOrThrow("pathogen_scientific_name");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
          final int _cursorIndexOfLocationAccuracy = _cursor.getColumnIndexOrThrow("location_accuracy");
          final int _cursorIndexOfLocationProvider = _cursor.getColumnIndexOrThrow("location_provider");
          final int _cursorIndexOfAppVersionName = _cursor.getColumnIndexOrThrow("app_version_name");
          final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
          final int _cursorIndexOfCropStage = _cursor.getColumnIndexOrThrow("plant_stage");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          // Sized from the row count to avoid regrowth; an empty table yields an empty list, never
          // null.
          final List<GatherImageEntity> _result = new ArrayList<GatherImageEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once in the
          // query's created_at DESC order.
          while(_cursor.moveToNext()) {
            final GatherImageEntity _item;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpUserCountry;
            _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
            final String _tmpDeviceCountry;
            _tmpDeviceCountry = _cursor.getString(_cursorIndexOfDeviceCountry);
            final String _tmpImageUid;
            _tmpImageUid = _cursor.getString(_cursorIndexOfImageUid);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpUri;
            _tmpUri = _cursor.getString(_cursorIndexOfUri);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpCropId;
            _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
            final int _tmpPathogenId;
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
            final String _tmpPathogenNameEn;
            _tmpPathogenNameEn = _cursor.getString(_cursorIndexOfPathogenNameEn);
            final String _tmpPathogenScientificName;
            _tmpPathogenScientificName = _cursor.getString(_cursorIndexOfPathogenScientificName);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final double _tmpLocationAccuracy;
            _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
            final String _tmpLocationProvider;
            _tmpLocationProvider = _cursor.getString(_cursorIndexOfLocationProvider);
            final String _tmpAppVersionName;
            _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName);
            final int _tmpAppVersion;
            _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            final String _tmpCropStage;
            _tmpCropStage = _cursor.getString(_cursorIndexOfCropStage);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp != 0;
            _item = new GatherImageEntity(_tmpUserId,_tmpUserCountry,_tmpDeviceCountry,_tmpImageUid,_tmpSessionId,_tmpUri,_tmpFileName,_tmpCropId,_tmpPathogenId,_tmpPathogenNameEn,_tmpPathogenScientificName,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpLocationAccuracy,_tmpLocationProvider,_tmpAppVersionName,_tmpAppVersion,_tmpCropStage,_tmpCreatedAt,_tmpIsSynced);
            // Assigned after construction because the constructor has no id parameter, matching
            // getByIdSync.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs only when this object is garbage collected; that is the one point where no later
      // compute can still need the shared query object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Counts the rows stored with isSynced false, which the binders write as 0, and updates whenever
   * the table changes.
   */
  @Override
  public LiveData<Integer> getPendingCount() {
    final String _sql = "SELECT COUNT(*) FROM gather_image WHERE is_synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("gather_image") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final Integer _result;
          // COUNT(*) returns exactly one row, so the result is the number of unsynced rows, for
          // example 0 when all are synced; the null branches apply only to a missing row or a NULL
          // value.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object shared by every recompute of this count, for the same reason as
      // in getAll.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same as getAll but capped at limit rows, so observers see only the newest entries by
   * created_at.
   */
  @Override
  public LiveData<List<GatherImageEntity>> getLatest(final int limit) {
    final String _sql = "SELECT * FROM gather_image ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once here; showing a different number of rows needs a new getLatest call.
    // With limit 5 and 12 stored rows the list holds the 5 newest; 0 gives an empty list and a
    // negative value means no limit in SQLite.
    _statement.bindLong(_argIndex, limit);
    return new ComputableLiveData<List<GatherImageEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GatherImageEntity> compute() {
        // Registers the table observer on the first compute only, as in getAll, so later changes
        // to gather_image rerun this limited query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("gather_image") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          // The column-to-field mapping below is the same as in getAll and getByIdSync; all three
          // must change together with the table.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserCountry = _cursor.getColumnIndexOrThrow("user_country");
          final int _cursorIndexOfDeviceCountry = _cursor.getColumnIndexOrThrow("device_country");
          final int _cursorIndexOfImageUid = _cursor.getColumnIndexOrThrow("image_uid");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_uid");
          final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
          final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
          final int _cursorIndexOfCropId = _cursor.getColumnIndexOrThrow("crop_id");
          final int _cursorIndexOfPathogenId = _cursor.getColumnIndexOrThrow("pathogen_id");
          final int _cursorIndexOfPathogenNameEn = _cursor.getColumnIndexOrThrow("pathogen_name_en");
          final int _cursorIndexOfPathogenScientificName = _cursor.getColumnIndexOrThrow("pathogen_scientific_name");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
          final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
          final int _cursorIndexOfLocationAccuracy = _cursor.getColumnIndexOrThrow("location_accuracy");
          final int _cursorIndexOfLocationProvider = _cursor.getColumnIndexOrThrow("location_provider");
          final int _cursorIndexOfAppVersionName = _cursor.getColumnIndexOrThrow("app_version_name");
          final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
          final int _cursorIndexOfCropStage = _cursor.getColumnIndexOrThrow("plant_stage");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          // Allocated from the row count, which here is at most the bound limit.
          final List<GatherImageEntity> _result = new ArrayList<GatherImageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GatherImageEntity _item;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpUserCountry;
            _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
            final String _tmpDeviceCountry;
            _tmpDeviceCountry = _cursor.getString(_cursorIndexOfDeviceCountry);
            final String _tmpImageUid;
            _tmpImageUid = _cursor.getString(_cursorIndexOfImageUid);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpUri;
            _tmpUri = _cursor.getString(_cursorIndexOfUri);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpCropId;
            _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
            final int _tmpPathogenId;
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
            final String _tmpPathogenNameEn;
            _tmpPathogenNameEn = _cursor.getString(_cursorIndexOfPathogenNameEn);
            final String _tmpPathogenScientificName;
            _tmpPathogenScientificName = _cursor.getString(_cursorIndexOfPathogenScientificName);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final double _tmpLocationAccuracy;
            _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
            final String _tmpLocationProvider;
            _tmpLocationProvider = _cursor.getString(_cursorIndexOfLocationProvider);
            final String _tmpAppVersionName;
            _tmpAppVersionName = _cursor.getString(_cursorIndexOfAppVersionName);
            final int _tmpAppVersion;
            _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            final String _tmpCropStage;
            _tmpCropStage = _cursor.getString(_cursorIndexOfCropStage);
            // A NULL created_at stays null; such rows sort after dated ones and so are the first
            // to fall outside a small limit.
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp != 0;
            _item = new GatherImageEntity(_tmpUserId,_tmpUserCountry,_tmpDeviceCountry,_tmpImageUid,_tmpSessionId,_tmpUri,_tmpFileName,_tmpCropId,_tmpPathogenId,_tmpPathogenNameEn,_tmpPathogenScientificName,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpLocationAccuracy,_tmpLocationProvider,_tmpAppVersionName,_tmpAppVersion,_tmpCropStage,_tmpCreatedAt,_tmpIsSynced);
            // The key is set after construction, as in the other readers.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays bound with the limit for the
          // next recompute.
          _cursor.close();
        }
      }

      // Releases the bound query object once this LiveData source is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
