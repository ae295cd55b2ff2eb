/*
 * Stores and reads a crop advisory calendar in SQLite through Room. The data is grow stages, dated
 * events, teaser events and links from events to the pathogens they prevent. Writes use insertion,
 * update and shared statements that the constructor builds once, and each call binds them inside
 * its own transaction. Reads map cursor columns onto entity or projection objects and turn list
 * columns into lists with the converters. The preventive read walks a chain of relations: events
 * to pathogen links, links to pathogens, and pathogens to their image rows. Each level is filled
 * by batched IN queries and the results are attached to lists that the level above created.
 */
package com.lanrotro.plantix.database.daos;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrotro.plantix.database.repositories.calendar.CropAdvisoryTimeLineData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryStageEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryTeaserEventEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;
import com.lanrotro.plantix.database.tables.pathogen.PathogenImageEntity;
import com.lanrotro.plantix.database.util.DateConverter;
import com.lanrotro.plantix.database.util.IntegerListConverter;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class CropAdvisoryDao_Impl extends CropAdvisoryDao {
  /**
   * Every adapter, shared statement, query and transaction in this class runs against this
   * database. The constructor hands the same instance to all of them, so their work joins the
   * transactions begun here.
   */
  public final RoomDatabase __db;

  /**
   * Writes crop_advisory_stage rows for insertCropStages. The four placeholders in its SQL follow
   * the column order that its bind method fills.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCropAdvisoryStageEntity;

  /**
   * Writes crop_advisory_event rows for both insertCropEvents and insertCropEventBlocking. The
   * column list in its query and the sixteen bind positions have to change together, or values
   * land in the wrong columns.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCropAdvisoryEventEntity;

  /**
   * Writes rows linking an event to a pathogen. The event_id it stores is the key that the
   * preventive pathogen relation fetch later uses to attach these rows to their events.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCropAdvisoryPreventivePathogenEntity;

  /**
   * Writes teaser events. These are keyed by host_id instead of focus_crop_key, and host_id is the
   * column that deleteEventTeasers and getEventTeasers filter on.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCropAdvisoryTeaserEventEntity;

  /**
   * Rewrites every column of a crop_advisory_event row, matching the row by the id it already has.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfCropAdvisoryEventEntity;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and lends the same statement out on acquire.
   * Every user below releases it in a finally block so that the next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventTeasers;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEvents;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStages;

  /**
   * Zeroes synced_at for one crop's events. A value of 0 is what the read methods then report in
   * syncedAt for those rows.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAllEventsSetOutdatedFor;

  /**
   * Zeroes synced_at on the teaser table. Its SQL has no WHERE clause, so it touches every teaser
   * row whatever its host.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAllTeaserEventsSetOutdated;

  /**
   * The statement takes the rating at position 1 and the event id at position 2, in that order, as
   * its SQL text shows.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateEventUserRating;

  /**
   * Turns the nullable sowing_date timestamp read in getTimeLineByCrop into the sowingDate field.
   * A NULL column reaches it as a null Long.
   */
  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Ties each adapter and shared statement to __db. Each one gets its SQL from the createQuery
   * override written inline with it.
   */
  public CropAdvisoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCropAdvisoryStageEntity = new EntityInsertionAdapter<CropAdvisoryStageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a stage whose id is still 0 is written
        // with a NULL id. Under OR REPLACE, a row that breaks a uniqueness constraint, such as an
        // existing nonzero id, is deleted and replaced in full.
        return "INSERT OR REPLACE INTO `crop_advisory_stage`(`id`,`focus_crop_key`,`duration`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropAdvisoryStageEntity value) {
        // Positions follow the column list above: 1 id, 2 focus_crop_key, 3 duration, 4 name.
        // Nullable strings are bound as SQL NULL with bindNull instead of being passed as null to
        // bindString.
        stmt.bindLong(1, value.id);
        if (value.focusCropKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.focusCropKey);
        }
        stmt.bindLong(3, value.duration);
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
      }
    };
    this.__insertionAdapterOfCropAdvisoryEventEntity = new EntityInsertionAdapter<CropAdvisoryEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns match sixteen placeholders. As with stages, an id of 0 becomes NULL
        // through nullif, and a conflicting row is replaced whole, which resets user_rating to
        // whatever value the incoming entity carries.
        return "INSERT OR REPLACE INTO `crop_advisory_event`(`id`,`server_id`,`focus_crop_key`,`identifier`,`title`,`nutshell`,`description`,`start_day`,`end_day`,`prevent_pathogens`,`event_type`,`event_category`,`image_captions`,`image_names`,`user_rating`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropAdvisoryEventEntity value) {
        // Positions 1 to 16 follow the column list in createQuery. The list fields at 10, 13 and
        // 14 are flattened to single strings first, and the same converters' fromString methods
        // turn them back into lists when rows are read.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.focusCropKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.focusCropKey);
        }
        if (value.identifier == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.identifier);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.nutshell == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nutshell);
        }
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        stmt.bindLong(8, value.startDay);
        stmt.bindLong(9, value.endDay);
        String _tmp;
        // IntegerListConverter packs the pathogen id list into one string. When the converter
        // returns null, the column is stored as NULL rather than as an empty string.
        _tmp = IntegerListConverter.fromArrayList(value.preventPathogens);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.eventType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.eventType);
        }
        if (value.eventCategory == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.eventCategory);
        }
        String _tmp_1;
        // Captions and image names each go through StringListConverter into their own text column,
        // 13 and 14. A null conversion result is stored as NULL, the same as for the pathogen
        // list.
        _tmp_1 = StringListConverter.fromArrayList(value.imageCaptions);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = StringListConverter.fromArrayList(value.imageNames);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // userRating and syncedAt are primitives, so they are bound directly with no null branch.
        // An entity that was never rated or synced writes whatever default those fields hold.
        stmt.bindLong(15, value.userRating);
        stmt.bindLong(16, value.syncedAt);
      }
    };
    this.__insertionAdapterOfCropAdvisoryPreventivePathogenEntity = new EntityInsertionAdapter<CropAdvisoryPreventivePathogenEntity>(__db) {
      @Override
      public String createQuery() {
        // Six columns. The id again passes through nullif, so a link entity built with id 0 is
        // written with a NULL id, and OR REPLACE swaps out a row that conflicts with it.
        return "INSERT OR REPLACE INTO `crop_advisory_preventive_pathogen`(`id`,`crop_key`,`event_id`,`pathogen_id`,`default_image`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropAdvisoryPreventivePathogenEntity value) {
        // Order: 1 id, 2 crop_key, 3 event_id, 4 pathogen_id, 5 default_image from
        // defaultImageName, 6 synced_at. Only crop_key and default_image can be NULL here.
        stmt.bindLong(1, value.id);
        if (value.cropKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cropKey);
        }
        stmt.bindLong(3, value.eventId);
        stmt.bindLong(4, value.pathogenId);
        if (value.defaultImageName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.defaultImageName);
        }
        stmt.bindLong(6, value.syncedAt);
      }
    };
    this.__insertionAdapterOfCropAdvisoryTeaserEventEntity = new EntityInsertionAdapter<CropAdvisoryTeaserEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The teaser column order differs from the event table: host_id sits at 3, the start and
        // end days come before the texts at 5 and 6, and there is no user_rating. Its bind method
        // must follow this order and not the event adapter's.
        return "INSERT OR REPLACE INTO `crop_advisory_teaser_event`(`id`,`server_id`,`host_id`,`identifier`,`start_day`,`end_day`,`title`,`nutshell`,`description`,`prevent_pathogens`,`event_type`,`event_category`,`image_captions`,`image_names`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropAdvisoryTeaserEventEntity value) {
        // Positions: 1 id, 2 server_id, 3 host_id, 4 identifier, 5 start_day, 6 end_day, 7 to 9
        // texts, 10 pathogen list, 11 and 12 type and category, 13 and 14 image lists, 15
        // synced_at.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.hostId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.hostId);
        }
        if (value.identifier == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.identifier);
        }
        stmt.bindLong(5, value.startDay);
        stmt.bindLong(6, value.endDay);
        if (value.title == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.title);
        }
        if (value.nutshell == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.nutshell);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        String _tmp;
        _tmp = IntegerListConverter.fromArrayList(value.preventPathogens);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.eventType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.eventType);
        }
        if (value.eventCategory == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.eventCategory);
        }
        String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.imageCaptions);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = StringListConverter.fromArrayList(value.imageNames);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        stmt.bindLong(15, value.syncedAt);
      }
    };
    this.__updateAdapterOfCropAdvisoryEventEntity = new EntityDeletionOrUpdateAdapter<CropAdvisoryEventEntity>(__db) {
      @Override
      public String createQuery() {
        // id is set at position 1 and matched again at position 17 in the WHERE clause. OR ABORT
        // means a constraint violation cancels only this statement's changes and throws, while
        // earlier statements in the enclosing transaction stay in place.
        return "UPDATE OR ABORT `crop_advisory_event` SET `id` = ?,`server_id` = ?,`focus_crop_key` = ?,`identifier` = ?,`title` = ?,`nutshell` = ?,`description` = ?,`start_day` = ?,`end_day` = ?,`prevent_pathogens` = ?,`event_type` = ?,`event_category` = ?,`image_captions` = ?,`image_names` = ?,`user_rating` = ?,`synced_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropAdvisoryEventEntity value) {
        // Positions 1 to 16 repeat the insertion adapter's layout for the SET list, so both
        // adapters must change together when a column is added.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.focusCropKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.focusCropKey);
        }
        if (value.identifier == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.identifier);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.nutshell == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nutshell);
        }
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        stmt.bindLong(8, value.startDay);
        stmt.bindLong(9, value.endDay);
        String _tmp;
        _tmp = IntegerListConverter.fromArrayList(value.preventPathogens);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.eventType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.eventType);
        }
        if (value.eventCategory == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.eventCategory);
        }
        String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.imageCaptions);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        String _tmp_2;
        _tmp_2 = StringListConverter.fromArrayList(value.imageNames);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        stmt.bindLong(15, value.userRating);
        stmt.bindLong(16, value.syncedAt);
        // The seventeenth argument is the WHERE key. It binds the same id as position 1, so the
        // row is found by its current id and the id column is rewritten to the same value.
        stmt.bindLong(17, value.id);
      }
    };
    this.__preparedStmtOfDeleteEventTeasers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on host_id, the key teasers are grouped by, and not on focus_crop_key.
        String _query = "DELETE FROM crop_advisory_teaser_event WHERE host_id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every event of one crop in a single statement, with no relation rows touched.
        // Links in crop_advisory_preventive_pathogen that point at those events are left as they
        // are by this statement.
        String _query = "DELETE FROM crop_advisory_event WHERE focus_crop_key == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the stages of one crop. A later insertCropStages can then write a fresh set
        // without old stages lingering beside it.
        String _query = "DELETE FROM crop_advisory_stage WHERE focus_crop_key == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllEventsSetOutdatedFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: with events for keys "a" and "b", binding "a" resets synced_at to 0 on the "a"
        // rows only, and the "b" rows keep their timestamps.
        String _query = "UPDATE crop_advisory_event SET synced_at = 0 WHERE focus_crop_key == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllTeaserEventsSetOutdated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE crop_advisory_teaser_event SET synced_at = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEventUserRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The rating placeholder comes first and the id second, which fixes the bind order in
        // updateEventUserRating.
        String _query = "UPDATE crop_advisory_event SET user_rating = ? WHERE id == ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteEventTeasers(final String hostId) {
    // Room throws here when the call comes from inside a suspending transaction, where this
    // blocking write would stall the coroutine that holds the connection.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It is handed back only in the finally block, after
    // endTransaction, so a throwing delete still returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventTeasers.acquire();
    int _argIndex = 1;
    // A null hostId is bound as NULL. Because host_id == NULL is never true in SQL, such a call
    // matches no row and deletes nothing.
    if (hostId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hostId);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back. On success the change is committed when the outermost transaction ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventTeasers.release(_stmt);
    }
  }

  @Override
  public void insertCropStages(final List<CropAdvisoryStageEntity> stages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each entity in turn, reusing one statement for the whole
      // list.
      __insertionAdapterOfCropAdvisoryStageEntity.insert(stages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCropEvents(final List<CropAdvisoryEventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropAdvisoryEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCropEventBlocking(final CropAdvisoryEventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropAdvisoryEventEntity.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCropTeaserEvents(final List<CropAdvisoryTeaserEventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropAdvisoryTeaserEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the rating at position 1 and the event id at position 2, with the same acquire and
   * release order as deleteEventTeasers.
   */
  @Override
  public void updateEventUserRating(final int eventId, final int userRating) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventUserRating.acquire();
    _stmt.bindLong(1, userRating);
    _stmt.bindLong(2, eventId);
    __db.beginTransaction();
    try {
      // An eventId that matches no row changes nothing and raises no error, and the transaction
      // still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEventUserRating.release(_stmt);
    }
  }

  @Override
  public void insertAdvisoryPreventivePathogens(final List<CropAdvisoryPreventivePathogenEntity> pathogens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropAdvisoryPreventivePathogenEntity.insert(pathogens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(final String focusCropKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvents.acquire();
    int _argIndex = 1;
    if (focusCropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, focusCropKey);
    }
    __db.beginTransaction();
    try {
      // Nothing checks the number of affected rows, so deleting a key that has no events simply
      // succeeds.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEvents.release(_stmt);
    }
  }

  @Override
  public void deleteStages(final String focusCropKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStages.acquire();
    int _argIndex = 1;
    if (focusCropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, focusCropKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStages.release(_stmt);
    }
  }

  @Override
  public void updateAllEventsSetOutdatedFor(final String focusCropKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllEventsSetOutdatedFor.acquire();
    int _argIndex = 1;
    if (focusCropKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, focusCropKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllEventsSetOutdatedFor.release(_stmt);
    }
  }

  @Override
  public void updateAllTeaserEventsSetOutdated() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllTeaserEventsSetOutdated.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllTeaserEventsSetOutdated.release(_stmt);
    }
  }

  @Override
  public String getFocusCropForSync(final int eventId) {
    final String _sql = "SELECT focus_crop_key FROM crop_advisory_event WHERE id == ?";
    // Acquires a pooled query with room for one argument. It is released in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      // Only column 0 exists because the SELECT names a single column. Both a missing row and a
      // NULL key produce null, so callers cannot tell the two cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public LiveData<CropAdvisoryEventEntity> getEventForId(final int eventId) {
    // The description IS NOT null filter means an event stored without a description is treated as
    // absent, and the LiveData emits null for it.
    final String _sql = "SELECT * FROM crop_advisory_event WHERE id == ? AND description IS NOT null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // Room reruns the callable off the main thread whenever crop_advisory_event is invalidated.
    // The false flag means each run does not open a transaction of its own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_event"}, false, new Callable<CropAdvisoryEventEntity>() {
      @Override
      public CropAdvisoryEventEntity call() throws Exception {
        // Each rerun opens a new cursor over the same bound query, which is why the query is only
        // released in finalize and not after one run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so the SELECT * column order does not matter. A missing
          // column throws instead of silently reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNutshell = CursorUtil.getColumnIndexOrThrow(_cursor, "nutshell");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
          final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
          final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
          final int _cursorIndexOfImageCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "image_captions");
          final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
          final int _cursorIndexOfUserRating = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rating");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final CropAdvisoryEventEntity _result;
          // Only the first row is read, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new CropAdvisoryEventEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _tmpId;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _result.serverId = _tmpServerId;
            final String _tmpFocusCropKey;
            if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
              _tmpFocusCropKey = null;
            } else {
              _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
            }
            _result.focusCropKey = _tmpFocusCropKey;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            _result.identifier = _tmpIdentifier;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.title = _tmpTitle;
            final String _tmpNutshell;
            if (_cursor.isNull(_cursorIndexOfNutshell)) {
              _tmpNutshell = null;
            } else {
              _tmpNutshell = _cursor.getString(_cursorIndexOfNutshell);
            }
            _result.nutshell = _tmpNutshell;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.description = _tmpDescription;
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            _result.startDay = _tmpStartDay;
            final int _tmpEndDay;
            _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
            _result.endDay = _tmpEndDay;
            final List<Integer> _tmpPreventPathogens;
            // The list columns are handed straight to the converters with no isNull check, so the
            // converter alone decides what a NULL column turns into.
            _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
            _result.preventPathogens = _tmpPreventPathogens;
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            _result.eventType = _tmpEventType;
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            _result.eventCategory = _tmpEventCategory;
            final List<String> _tmpImageCaptions;
            _tmpImageCaptions = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageCaptions));
            _result.imageCaptions = _tmpImageCaptions;
            final List<String> _tmpImageNames;
            _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
            _result.imageNames = _tmpImageNames;
            final int _tmpUserRating;
            _tmpUserRating = _cursor.getInt(_cursorIndexOfUserRating);
            _result.userRating = _tmpUserRating;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _result.syncedAt = _tmpSyncedAt;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected. The LiveData may still
      // need to rerun the query until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CropAdvisoryTeaserEventEntity> getTeaserEventForId(final int eventId) {
    final String _sql = "SELECT * FROM crop_advisory_teaser_event WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // Only crop_advisory_teaser_event is watched, so changes to the event table do not rerun this
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_teaser_event"}, false, new Callable<CropAdvisoryTeaserEventEntity>() {
      @Override
      public CropAdvisoryTeaserEventEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "host_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
          final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNutshell = CursorUtil.getColumnIndexOrThrow(_cursor, "nutshell");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
          final int _cursorIndexOfImageCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "image_captions");
          final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final CropAdvisoryTeaserEventEntity _result;
          // Fills the teaser fields from the first row only. When no row matches, the LiveData
          // emits null.
          if(_cursor.moveToFirst()) {
            _result = new CropAdvisoryTeaserEventEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _tmpId;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _result.serverId = _tmpServerId;
            final String _tmpHostId;
            if (_cursor.isNull(_cursorIndexOfHostId)) {
              _tmpHostId = null;
            } else {
              _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            }
            _result.hostId = _tmpHostId;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            _result.identifier = _tmpIdentifier;
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            _result.startDay = _tmpStartDay;
            final int _tmpEndDay;
            _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
            _result.endDay = _tmpEndDay;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.title = _tmpTitle;
            final String _tmpNutshell;
            if (_cursor.isNull(_cursorIndexOfNutshell)) {
              _tmpNutshell = null;
            } else {
              _tmpNutshell = _cursor.getString(_cursorIndexOfNutshell);
            }
            _result.nutshell = _tmpNutshell;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.description = _tmpDescription;
            final List<Integer> _tmpPreventPathogens;
            // The pathogen id list is decoded the same way as for events, through
            // IntegerListConverter.fromString.
            _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
            _result.preventPathogens = _tmpPreventPathogens;
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            _result.eventType = _tmpEventType;
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            _result.eventCategory = _tmpEventCategory;
            final List<String> _tmpImageCaptions;
            _tmpImageCaptions = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageCaptions));
            _result.imageCaptions = _tmpImageCaptions;
            final List<String> _tmpImageNames;
            _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
            _result.imageNames = _tmpImageNames;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _result.syncedAt = _tmpSyncedAt;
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

  @Override
  public List<CropAdvisoryMinimalPreventiveEventData> getMinimalPreventiveEventsSync(
      final String cropKeyValue) {
    // Example: events with start_day 30, 5 and 12 come back in the order 5, 12, 30. Rows whose
    // start_day values tie have no defined order among themselves.
    final String _sql = "SELECT id, prevent_pathogens FROM crop_advisory_event WHERE focus_crop_key == ? ORDER BY start_day ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKeyValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKeyValue);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
      // The list is sized to the cursor's row count up front. An empty result returns an empty
      // list, not null.
      final List<CropAdvisoryMinimalPreventiveEventData> _result = new ArrayList<CropAdvisoryMinimalPreventiveEventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropAdvisoryMinimalPreventiveEventData _item;
        _item = new CropAdvisoryMinimalPreventiveEventData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final List<Integer> _tmpPreventPathogens;
        _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
        _item.preventPathogens = _tmpPreventPathogens;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CropAdvisoryPreventiveEventData>> getPreventivePathogenEvents(
      final List<Integer> eventsIds) {
    // Builds one placeholder per id. For example, ids [4, 9, 12] give "id IN (?,?,?)" with an
    // argument count of 3, bound at positions 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM crop_advisory_event WHERE id IN (");
    // eventsIds must not be null, because size() is called on it directly.
    final int _inputSize = eventsIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final int _argCount = 0 + _inputSize;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : eventsIds) {
      // A null element is bound as NULL, and id IN (...) never matches NULL, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Any change to one of the four tables reruns the whole tree. The true flag, together with the
    // explicit transaction below, keeps the event read and every nested relation read on one
    // consistent database state.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pathogen_image","pathogen","crop_advisory_preventive_pathogen","crop_advisory_event"}, true, new Callable<List<CropAdvisoryPreventiveEventData>>() {
      @Override
      public List<CropAdvisoryPreventiveEventData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfNutshell = CursorUtil.getColumnIndexOrThrow(_cursor, "nutshell");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
            final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
            final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
            final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
            final int _cursorIndexOfImageCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "image_captions");
            final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
            final int _cursorIndexOfUserRating = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rating");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            // The first pass over the events creates one empty link list per distinct event id.
            // The get == null check keeps a repeated id from replacing a list that already exists.
            final LongSparseArray<ArrayList<CropAdvisoryPreventivePathogenData>> _collectionPreventivePathogensEntities = new LongSparseArray<ArrayList<CropAdvisoryPreventivePathogenData>>(10);
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
              }
              if (_tmpKey != null) {
                if (_collectionPreventivePathogensEntities.get(_tmpKey) == null) {
                  _collectionPreventivePathogensEntities.put(_tmpKey, new ArrayList<CropAdvisoryPreventivePathogenData>());
                }
              }
            }
            // Rewinds to before the first row so that the second pass sees every event again after
            // the nested queries have run.
            _cursor.moveToPosition(-1);
            // Fills each event's list in place with its link rows, found by event_id. Pathogens
            // and their images are loaded recursively by the same call.
            __fetchRelationshipcropAdvisoryPreventivePathogenAscomRobPlantixDatabaseTablesCalendarCropAdvisoryPreventivePathogenData(_collectionPreventivePathogensEntities);
            final List<CropAdvisoryPreventiveEventData> _result = new ArrayList<CropAdvisoryPreventiveEventData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CropAdvisoryPreventiveEventData _item_1;
              final CropAdvisoryEventEntity _tmpEvent;
              // The event becomes null only when all sixteen columns are NULL. Any single non-null
              // column is enough to build the entity.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfFocusCropKey) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfNutshell) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfStartDay) && _cursor.isNull(_cursorIndexOfEndDay) && _cursor.isNull(_cursorIndexOfPreventPathogens) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEventCategory) && _cursor.isNull(_cursorIndexOfImageCaptions) && _cursor.isNull(_cursorIndexOfImageNames) && _cursor.isNull(_cursorIndexOfUserRating) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
                _tmpEvent = new CropAdvisoryEventEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpEvent.id = _tmpId;
                final int _tmpServerId;
                _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                _tmpEvent.serverId = _tmpServerId;
                final String _tmpFocusCropKey;
                if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
                  _tmpFocusCropKey = null;
                } else {
                  _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
                }
                _tmpEvent.focusCropKey = _tmpFocusCropKey;
                final String _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                  _tmpIdentifier = null;
                } else {
                  _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                }
                _tmpEvent.identifier = _tmpIdentifier;
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpEvent.title = _tmpTitle;
                final String _tmpNutshell;
                if (_cursor.isNull(_cursorIndexOfNutshell)) {
                  _tmpNutshell = null;
                } else {
                  _tmpNutshell = _cursor.getString(_cursorIndexOfNutshell);
                }
                _tmpEvent.nutshell = _tmpNutshell;
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpEvent.description = _tmpDescription;
                final int _tmpStartDay;
                _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
                _tmpEvent.startDay = _tmpStartDay;
                final int _tmpEndDay;
                _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
                _tmpEvent.endDay = _tmpEndDay;
                final List<Integer> _tmpPreventPathogens;
                _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
                _tmpEvent.preventPathogens = _tmpPreventPathogens;
                final String _tmpEventType;
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                  _tmpEventType = null;
                } else {
                  _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                }
                _tmpEvent.eventType = _tmpEventType;
                final String _tmpEventCategory;
                if (_cursor.isNull(_cursorIndexOfEventCategory)) {
                  _tmpEventCategory = null;
                } else {
                  _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
                }
                _tmpEvent.eventCategory = _tmpEventCategory;
                final List<String> _tmpImageCaptions;
                _tmpImageCaptions = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageCaptions));
                _tmpEvent.imageCaptions = _tmpImageCaptions;
                final List<String> _tmpImageNames;
                _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
                _tmpEvent.imageNames = _tmpImageNames;
                final int _tmpUserRating;
                _tmpUserRating = _cursor.getInt(_cursorIndexOfUserRating);
                _tmpEvent.userRating = _tmpUserRating;
                final long _tmpSyncedAt;
                _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
                _tmpEvent.syncedAt = _tmpSyncedAt;
              }  else  {
                _tmpEvent = null;
              }
              ArrayList<CropAdvisoryPreventivePathogenData> _tmpPreventivePathogensEntitiesCollection = null;
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              }
              // The link list is looked up by this row's id. The fallback below guarantees
              // preventivePathogensEntities is never null, even for an event whose id was NULL.
              if (_tmpKey_1 != null) {
                _tmpPreventivePathogensEntitiesCollection = _collectionPreventivePathogensEntities.get(_tmpKey_1);
              }
              if (_tmpPreventivePathogensEntitiesCollection == null) {
                _tmpPreventivePathogensEntitiesCollection = new ArrayList<CropAdvisoryPreventivePathogenData>();
              }
              _item_1 = new CropAdvisoryPreventiveEventData();
              _item_1.event = _tmpEvent;
              _item_1.preventivePathogensEntities = _tmpPreventivePathogensEntitiesCollection;
              _result.add(_item_1);
            }
            // The transaction is marked successful before returning. The inner finally closes the
            // cursor first, and the outer one then ends the transaction.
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
  public LiveData<List<CropAdvisoryMinimalEventData>> getEventsFor(final String cropKeyValue) {
    // Selects only the eleven columns that CropAdvisoryMinimalEventData holds. Descriptions,
    // captions and ratings are never read here.
    final String _sql = "SELECT id, identifier, server_id, focus_crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE focus_crop_key == ? ORDER BY start_day ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKeyValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKeyValue);
    }
    // An empty match emits an empty list, not null. A null crop key always yields an empty list,
    // because it is compared with ==.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_event"}, false, new Callable<List<CropAdvisoryMinimalEventData>>() {
      @Override
      public List<CropAdvisoryMinimalEventData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
          final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
          final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
          final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<CropAdvisoryMinimalEventData> _result = new ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropAdvisoryMinimalEventData _item;
            _item = new CropAdvisoryMinimalEventData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            _item.identifier = _tmpIdentifier;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.serverId = _tmpServerId;
            final String _tmpFocusCropKey;
            if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
              _tmpFocusCropKey = null;
            } else {
              _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
            }
            _item.focusCropKey = _tmpFocusCropKey;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.title = _tmpTitle;
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item.startDay = _tmpStartDay;
            final int _tmpEndDay;
            _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
            _item.endDay = _tmpEndDay;
            final List<Integer> _tmpPreventPathogens;
            // The pathogen ids and image names are decoded with the same converters the insertion
            // adapters used to encode them.
            _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
            _item.preventPathogens = _tmpPreventPathogens;
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            _item.eventCategory = _tmpEventCategory;
            final List<String> _tmpImageNames;
            _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
            _item.imageNames = _tmpImageNames;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item.syncedAt = _tmpSyncedAt;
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
  public LiveData<List<CropAdvisoryMinimalEventData>> getEventsForByCategories(
      final String cropKeyValue, final String[] categories) {
    // Example: categories {"x", "y"} produce "focus_crop_key == ? AND event_category IN (?,?)",
    // with an argument count of 1 + 2 = 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id, identifier, server_id, focus_crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE focus_crop_key == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND event_category IN (");
    // categories must not be null, because its length is read directly.
    final int _inputSize = categories.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY start_day ASC");
    final int _argCount = 1 + _inputSize;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cropKeyValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKeyValue);
    }
    // The crop key takes position 1, so the categories start at 2. In the example above, "x" is
    // bound at 2 and "y" at 3.
    _argIndex = 2;
    for (String _category : categories) {
      // A null category is bound as NULL and matches nothing, since IN never matches NULL.
      if (_category == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _category);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_event"}, false, new Callable<List<CropAdvisoryMinimalEventData>>() {
      @Override
      public List<CropAdvisoryMinimalEventData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
          final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
          final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
          final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<CropAdvisoryMinimalEventData> _result = new ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropAdvisoryMinimalEventData _item;
            _item = new CropAdvisoryMinimalEventData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            _item.identifier = _tmpIdentifier;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.serverId = _tmpServerId;
            final String _tmpFocusCropKey;
            if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
              _tmpFocusCropKey = null;
            } else {
              _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
            }
            _item.focusCropKey = _tmpFocusCropKey;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.title = _tmpTitle;
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item.startDay = _tmpStartDay;
            final int _tmpEndDay;
            _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
            _item.endDay = _tmpEndDay;
            final List<Integer> _tmpPreventPathogens;
            _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
            _item.preventPathogens = _tmpPreventPathogens;
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            _item.eventCategory = _tmpEventCategory;
            final List<String> _tmpImageNames;
            _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
            _item.imageNames = _tmpImageNames;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item.syncedAt = _tmpSyncedAt;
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
  public LiveData<List<CropAdvisoryMinimalEventData>> getEventsInRange(final String cropKeyValue,
      final int startDay, final int endDay) {
    // Keeps rows with startDay <= start_day < endDay. For example, with 10 and 20, start days 10
    // and 19 are kept and 20 is not. IS NOT also keeps rows whose event_category is NULL.
    final String _sql = "SELECT id, identifier, server_id, focus_crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE focus_crop_key == ? AND ? <= start_day AND start_day < ? AND event_category IS NOT 'preventive_measures' ORDER BY start_day DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (cropKeyValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKeyValue);
    }
    // The range bounds fill positions 2 and 3 in the order they appear in the SQL: the lower bound
    // first, then the exclusive upper bound.
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDay);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDay);
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_event"}, false, new Callable<List<CropAdvisoryMinimalEventData>>() {
      @Override
      public List<CropAdvisoryMinimalEventData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
          final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
          final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
          final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<CropAdvisoryMinimalEventData> _result = new ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropAdvisoryMinimalEventData _item;
            _item = new CropAdvisoryMinimalEventData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            _item.identifier = _tmpIdentifier;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.serverId = _tmpServerId;
            final String _tmpFocusCropKey;
            if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
              _tmpFocusCropKey = null;
            } else {
              _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
            }
            _item.focusCropKey = _tmpFocusCropKey;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.title = _tmpTitle;
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item.startDay = _tmpStartDay;
            final int _tmpEndDay;
            _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
            _item.endDay = _tmpEndDay;
            final List<Integer> _tmpPreventPathogens;
            _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
            _item.preventPathogens = _tmpPreventPathogens;
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            _item.eventCategory = _tmpEventCategory;
            final List<String> _tmpImageNames;
            _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
            _item.imageNames = _tmpImageNames;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item.syncedAt = _tmpSyncedAt;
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
  public LiveData<List<CropAdvisoryMinimalEventData>> getEventTeasers(final String hostId) {
    // host_id is aliased as focus_crop_key so that the shared column lookup below finds it. There
    // is no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT id, identifier, server_id, host_id AS focus_crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_teaser_event WHERE host_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hostId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hostId);
    }
    // Only the teaser table is watched. A null hostId yields an empty list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_teaser_event"}, false, new Callable<List<CropAdvisoryMinimalEventData>>() {
      @Override
      public List<CropAdvisoryMinimalEventData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
          final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
          final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
          final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
          final List<CropAdvisoryMinimalEventData> _result = new ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropAdvisoryMinimalEventData _item;
            _item = new CropAdvisoryMinimalEventData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            _item.identifier = _tmpIdentifier;
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.serverId = _tmpServerId;
            final String _tmpFocusCropKey;
            if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
              _tmpFocusCropKey = null;
            } else {
              _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
            }
            _item.focusCropKey = _tmpFocusCropKey;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.title = _tmpTitle;
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item.startDay = _tmpStartDay;
            final int _tmpEndDay;
            _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
            _item.endDay = _tmpEndDay;
            final List<Integer> _tmpPreventPathogens;
            _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
            _item.preventPathogens = _tmpPreventPathogens;
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            _item.eventCategory = _tmpEventCategory;
            final List<String> _tmpImageNames;
            _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
            _item.imageNames = _tmpImageNames;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _item.syncedAt = _tmpSyncedAt;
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
  public List<CropAdvisoryMinimalEventData> getEventsForDaySync(final String cropKeyValue,
      final int day) {
    // Example: with day 12, an event with start_day 10 and end_day 15 is left out, because only (?
    // == start_day) is tested.
    final String _sql = "SELECT id, identifier, server_id, focus_crop_key, title, start_day, end_day, prevent_pathogens, event_category, image_names, synced_at FROM crop_advisory_event WHERE focus_crop_key == ? AND (? == start_day)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cropKeyValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKeyValue);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, day);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "start_day");
      final int _cursorIndexOfEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "end_day");
      final int _cursorIndexOfPreventPathogens = CursorUtil.getColumnIndexOrThrow(_cursor, "prevent_pathogens");
      final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "event_category");
      final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final List<CropAdvisoryMinimalEventData> _result = new ArrayList<CropAdvisoryMinimalEventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropAdvisoryMinimalEventData _item;
        _item = new CropAdvisoryMinimalEventData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpIdentifier;
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _tmpIdentifier = null;
        } else {
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        _item.identifier = _tmpIdentifier;
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.serverId = _tmpServerId;
        final String _tmpFocusCropKey;
        if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
          _tmpFocusCropKey = null;
        } else {
          _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
        }
        _item.focusCropKey = _tmpFocusCropKey;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final int _tmpStartDay;
        _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
        _item.startDay = _tmpStartDay;
        final int _tmpEndDay;
        _tmpEndDay = _cursor.getInt(_cursorIndexOfEndDay);
        _item.endDay = _tmpEndDay;
        final List<Integer> _tmpPreventPathogens;
        _tmpPreventPathogens = IntegerListConverter.fromString(_cursor.getString(_cursorIndexOfPreventPathogens));
        _item.preventPathogens = _tmpPreventPathogens;
        final String _tmpEventCategory;
        if (_cursor.isNull(_cursorIndexOfEventCategory)) {
          _tmpEventCategory = null;
        } else {
          _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
        }
        _item.eventCategory = _tmpEventCategory;
        final List<String> _tmpImageNames;
        _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
        _item.imageNames = _tmpImageNames;
        final long _tmpSyncedAt;
        _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
        _item.syncedAt = _tmpSyncedAt;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CropAdvisoryStageEntity> getStagesSync(final String cropKeyValue) {
    final String _sql = "SELECT * FROM crop_advisory_stage WHERE focus_crop_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKeyValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKeyValue);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<CropAdvisoryStageEntity> _result = new ArrayList<CropAdvisoryStageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropAdvisoryStageEntity _item;
        final String _tmpFocusCropKey;
        if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
          _tmpFocusCropKey = null;
        } else {
          _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
        }
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // The stage is built from key, duration and name through its constructor, and the id is
        // assigned afterwards because it is not a constructor argument.
        _item = new CropAdvisoryStageEntity(_tmpFocusCropKey,_tmpDuration,_tmpName);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<CropAdvisoryTimeLineData> getTimeLineByCrop(final String cropKey) {
    // Reads from the focus_crop table, which this class never writes. The crop_key column fills
    // focusCropKey.
    final String _sql = "SELECT crop_key,sowing_date FROM focus_crop WHERE crop_key == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropKey);
    }
    // Reruns when either crop_advisory_stage or focus_crop changes. The explicit transaction keeps
    // the crop row and its stages consistent with each other.
    return __db.getInvalidationTracker().createLiveData(new String[]{"crop_advisory_stage","focus_crop"}, true, new Callable<CropAdvisoryTimeLineData>() {
      @Override
      public CropAdvisoryTimeLineData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
            final int _cursorIndexOfSowingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sowing_date");
            // The first pass makes one empty stage list per non-null crop key. Rows with a NULL
            // key are skipped and get no list.
            final ArrayMap<String, ArrayList<CropAdvisoryStageEntity>> _collectionCropAdvisoryStageEntities = new ArrayMap<String, ArrayList<CropAdvisoryStageEntity>>();
            while (_cursor.moveToNext()) {
              if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
                continue;
              }
              final String _tmpKey = _cursor.getString(_cursorIndexOfFocusCropKey);
              if (_collectionCropAdvisoryStageEntities.get(_tmpKey) == null) {
                _collectionCropAdvisoryStageEntities.put(_tmpKey, new ArrayList<CropAdvisoryStageEntity>());
              }
            }
            // Rewinds so the result can be built from the first row after the stage lists are
            // filled.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcropAdvisoryStageAscomRobPlantixDatabaseTablesCalendarCropAdvisoryStageEntity(_collectionCropAdvisoryStageEntities);
            final CropAdvisoryTimeLineData _result;
            // Only the first focus_crop row is used. With no row, the LiveData emits null.
            if(_cursor.moveToFirst()) {
              _result = new CropAdvisoryTimeLineData();
              _result.focusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfSowingDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfSowingDate);
              }
              // DateConverter receives null when sowing_date is NULL, and its result goes into
              // sowingDate unchanged.
              _result.sowingDate = __dateConverter.fromTimestamp(_tmp);
              ArrayList<CropAdvisoryStageEntity> _tmpCropAdvisoryStageEntitiesCollection = null;
              if (!_cursor.isNull(_cursorIndexOfFocusCropKey)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFocusCropKey);
                _tmpCropAdvisoryStageEntitiesCollection = _collectionCropAdvisoryStageEntities.get(_tmpKey_1);
              }
              // A crop with no stored stages gets an empty list, so cropAdvisoryStageEntities is
              // never null.
              if (_tmpCropAdvisoryStageEntitiesCollection == null) {
                _tmpCropAdvisoryStageEntitiesCollection = new ArrayList<CropAdvisoryStageEntity>();
              }
              _result.cropAdvisoryStageEntities = _tmpCropAdvisoryStageEntitiesCollection;
            } else {
              _result = null;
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
  public int getServerIdForSync(final int id) {
    final String _sql = "SELECT server_id FROM crop_advisory_event WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // A missing row returns 0, so callers cannot tell an unknown event from one whose stored
      // server id is 0.
      if(_cursor.moveToFirst()) {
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

  /**
   * Fills the given lists in place with the stages whose focus_crop_key matches each map key. The
   * caller keeps its references to the lists, so it sees the additions.
   */
  public final void __fetchRelationshipcropAdvisoryStageAscomRobPlantixDatabaseTablesCalendarCropAdvisoryStageEntity(
      final ArrayMap<String, ArrayList<CropAdvisoryStageEntity>> _map) {
    // An empty key set returns at once and issues no query.
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<CropAdvisoryStageEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<CropAdvisoryStageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Example with a limit of N and 2N+5 keys: this loop recurses with N keys, then another N,
      // and the check below sends the last 5. Each submap shares the caller's list objects, so
      // results land in the original lists.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcropAdvisoryStageAscomRobPlantixDatabaseTablesCalendarCropAdvisoryStageEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CropAdvisoryStageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcropAdvisoryStageAscomRobPlantixDatabaseTablesCalendarCropAdvisoryStageEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds one placeholder per crop key. Example: keys "a" and "b" give "focus_crop_key IN
    // (?,?)", bound in the iteration order of the key set.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`focus_crop_key`,`duration`,`name` FROM `crop_advisory_stage` WHERE `focus_crop_key` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // When the key column is missing from the cursor, the method returns and leaves every list
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "focus_crop_key");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFocusCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_crop_key");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      while(_cursor.moveToNext()) {
        // Stage rows whose key column is NULL are skipped, because no NULL key can match a map
        // entry.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // A row is added only when its key maps to a list, so the lists receive only rows whose
        // keys were requested.
        final ArrayList<CropAdvisoryStageEntity> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final CropAdvisoryStageEntity _item_1;
          final String _tmpFocusCropKey;
          if (_cursor.isNull(_cursorIndexOfFocusCropKey)) {
            _tmpFocusCropKey = null;
          } else {
            _tmpFocusCropKey = _cursor.getString(_cursorIndexOfFocusCropKey);
          }
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // Builds the stage from key, duration and name, then sets its id, matching the way
          // getStagesSync reads a stage.
          _item_1 = new CropAdvisoryStageEntity(_tmpFocusCropKey,_tmpDuration,_tmpName);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.id = _tmpId;
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills, in place and keyed by pathogen id, lists of pathogens each paired with its image rows,
   * loaded through the image relation fetch.
   */
  public final void __fetchRelationshippathogenAscomRobPlantixDatabaseTablesPathogenPathogenData(
      final LongSparseArray<ArrayList<PathogenData>> _map) {
    // An empty map returns without a query, which also stops the chunking recursion.
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PathogenData>> _tmpInnerMap = new LongSparseArray<ArrayList<PathogenData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Same chunking as the stage fetch, with N as the limit. Each submap is a LongSparseArray
      // holding the same list objects as the original map.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippathogenAscomRobPlantixDatabaseTablesPathogenPathogenData(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PathogenData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippathogenAscomRobPlantixDatabaseTablesPathogenPathogenData(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`version_number`,`name`,`name_en`,`scientific_name`,`pathogen_class`,`spread_risk`,`is_translated`,`crop_ids`,`bullet_points`,`symptoms`,`trigger`,`preventive_measure`,`chemical_treatment`,`alternative_treatment`,`pathogen_image_ids`,`default_image`,`crop_stages`,`synced_at` FROM `pathogen` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are read by position with keyAt, which gives the ids in ascending numeric order, and
    // each is bound as a long.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Unlike the stage and image fetches, this query passes true to DBUtil.query, as the
    // event-level query in getPreventivePathogenEvents does.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      final int _cursorIndexOfPreventiveMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "preventive_measure");
      final int _cursorIndexOfChemicalTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "chemical_treatment");
      final int _cursorIndexOfAlternativeTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "alternative_treatment");
      final int _cursorIndexOfPathogenImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_image_ids");
      final int _cursorIndexOfDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
      final int _cursorIndexOfCropStages = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_stages");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      // The first pass makes one empty image list per distinct pathogen id. Duplicate ids share
      // one list.
      final LongSparseArray<ArrayList<PathogenImageEntity>> _collectionPathogenImageEntities = new LongSparseArray<ArrayList<PathogenImageEntity>>(10);
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_tmpKey != null) {
          if (_collectionPathogenImageEntities.get(_tmpKey) == null) {
            _collectionPathogenImageEntities.put(_tmpKey, new ArrayList<PathogenImageEntity>());
          }
        }
      }
      // Rewinds so that the second pass can build pathogens after their image lists are filled.
      _cursor.moveToPosition(-1);
      // Loads every image row for these pathogens in one batched query, or several if there are
      // more than the limit.
      __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_collectionPathogenImageEntities);
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // The pathogen goes into the list of the caller's key it matched, so several caller lists
        // are never filled from one row.
        final ArrayList<PathogenData> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final PathogenEntity _pathogen;
          // The pathogen becomes null only when all nineteen columns are NULL. Otherwise it is
          // built even if most of its fields are NULL.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVersionNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNameEn) && _cursor.isNull(_cursorIndexOfScientificName) && _cursor.isNull(_cursorIndexOfPathogenClass) && _cursor.isNull(_cursorIndexOfSpreadRisk) && _cursor.isNull(_cursorIndexOfIsTranslated) && _cursor.isNull(_cursorIndexOfCropIds) && _cursor.isNull(_cursorIndexOfBulletPoints) && _cursor.isNull(_cursorIndexOfSymptoms) && _cursor.isNull(_cursorIndexOfTrigger) && _cursor.isNull(_cursorIndexOfPreventiveMeasure) && _cursor.isNull(_cursorIndexOfChemicalTreatment) && _cursor.isNull(_cursorIndexOfAlternativeTreatment) && _cursor.isNull(_cursorIndexOfPathogenImageIds) && _cursor.isNull(_cursorIndexOfDefaultImage) && _cursor.isNull(_cursorIndexOfCropStages) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpScientificName;
            if (_cursor.isNull(_cursorIndexOfScientificName)) {
              _tmpScientificName = null;
            } else {
              _tmpScientificName = _cursor.getString(_cursorIndexOfScientificName);
            }
            final String _tmpPathogenClass;
            if (_cursor.isNull(_cursorIndexOfPathogenClass)) {
              _tmpPathogenClass = null;
            } else {
              _tmpPathogenClass = _cursor.getString(_cursorIndexOfPathogenClass);
            }
            final String _tmpSpreadRisk;
            if (_cursor.isNull(_cursorIndexOfSpreadRisk)) {
              _tmpSpreadRisk = null;
            } else {
              _tmpSpreadRisk = _cursor.getString(_cursorIndexOfSpreadRisk);
            }
            final boolean _tmpIsTranslated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTranslated);
            // is_translated is read as an integer and treated as true for any nonzero value.
            _tmpIsTranslated = _tmp != 0;
            final List<String> _tmpCropIds;
            _tmpCropIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropIds));
            final List<String> _tmpBulletPoints;
            _tmpBulletPoints = StringListConverter.fromString(_cursor.getString(_cursorIndexOfBulletPoints));
            final String _tmpSymptoms;
            if (_cursor.isNull(_cursorIndexOfSymptoms)) {
              _tmpSymptoms = null;
            } else {
              _tmpSymptoms = _cursor.getString(_cursorIndexOfSymptoms);
            }
            final String _tmpTrigger;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmpTrigger = null;
            } else {
              _tmpTrigger = _cursor.getString(_cursorIndexOfTrigger);
            }
            final List<String> _tmpPreventiveMeasure;
            _tmpPreventiveMeasure = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPreventiveMeasure));
            final String _tmpChemicalTreatment;
            if (_cursor.isNull(_cursorIndexOfChemicalTreatment)) {
              _tmpChemicalTreatment = null;
            } else {
              _tmpChemicalTreatment = _cursor.getString(_cursorIndexOfChemicalTreatment);
            }
            final String _tmpAlternativeTreatment;
            if (_cursor.isNull(_cursorIndexOfAlternativeTreatment)) {
              _tmpAlternativeTreatment = null;
            } else {
              _tmpAlternativeTreatment = _cursor.getString(_cursorIndexOfAlternativeTreatment);
            }
            final List<String> _tmpPathogenImageIds;
            _tmpPathogenImageIds = StringListConverter.fromString(_cursor.getString(_cursorIndexOfPathogenImageIds));
            final String _tmpDefaultImage;
            if (_cursor.isNull(_cursorIndexOfDefaultImage)) {
              _tmpDefaultImage = null;
            } else {
              _tmpDefaultImage = _cursor.getString(_cursorIndexOfDefaultImage);
            }
            final List<String> _tmpCropStages;
            _tmpCropStages = StringListConverter.fromString(_cursor.getString(_cursorIndexOfCropStages));
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            // The constructor's argument order differs from the SELECT column order: the default
            // image is the fourth argument. Keep that order if a column is added.
            _pathogen = new PathogenEntity(_tmpId,_tmpName,_tmpNameEn,_tmpDefaultImage,_tmpScientificName,_tmpPathogenClass,_tmpSpreadRisk,_tmpIsTranslated,_tmpCropIds,_tmpPathogenImageIds,_tmpBulletPoints,_tmpSymptoms,_tmpTrigger,_tmpPreventiveMeasure,_tmpChemicalTreatment,_tmpAlternativeTreatment,_tmpCropStages,_tmpSyncedAt);
            final int _tmpVersionNumber;
            _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
            // versionNumber is set after construction because it is not a constructor parameter.
            _pathogen.versionNumber = _tmpVersionNumber;
          }  else  {
            _pathogen = null;
          }
          ArrayList<PathogenImageEntity> _tmpPathogenImageEntitiesCollection = null;
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _tmpPathogenImageEntitiesCollection = _collectionPathogenImageEntities.get(_tmpKey_1);
          }
          // A pathogen with no image rows gets an empty list, never null.
          if (_tmpPathogenImageEntitiesCollection == null) {
            _tmpPathogenImageEntitiesCollection = new ArrayList<PathogenImageEntity>();
          }
          final PathogenData _item_1;
          _item_1 = new PathogenData();
          _item_1.pathogen = _pathogen;
          _item_1.pathogenImageEntities = _tmpPathogenImageEntitiesCollection;
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills, in place, lists of image rows keyed by pathogen id. This is the bottom level of the
   * relation chain, with no further nested fetch.
   */
  public final void __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(
      final LongSparseArray<ArrayList<PathogenImageEntity>> _map) {
    // An empty map returns without querying, which ends recursion once the chunks are used up.
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PathogenImageEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PathogenImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Chunked the same way as the other relation fetches. Each inner call fills the caller's own
      // lists through the shared list objects.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PathogenImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippathogenImageAscomRobPlantixDatabaseTablesPathogenPathogenImageEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Image rows are selected by pathogen_id, the key the caller's map is built on.
    _stringBuilder.append("SELECT `id`,`pathogen_id`,`crop_id`,`image_names` FROM `pathogen_image` WHERE `pathogen_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Rows are grouped by the pathogen_id column. If it is absent from the cursor, every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pathogen_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
      final int _cursorIndexOfCropId = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_id");
      final int _cursorIndexOfImageNames = CursorUtil.getColumnIndexOrThrow(_cursor, "image_names");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // The row is looked up by its pathogen_id. Rows with no matching list entry are skipped.
        final ArrayList<PathogenImageEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final PathogenImageEntity _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final int _tmpPathogenId;
          _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
          final String _tmpCropId;
          if (_cursor.isNull(_cursorIndexOfCropId)) {
            _tmpCropId = null;
          } else {
            _tmpCropId = _cursor.getString(_cursorIndexOfCropId);
          }
          final List<String> _tmpImageNames;
          _tmpImageNames = StringListConverter.fromString(_cursor.getString(_cursorIndexOfImageNames));
          // The image id is read as a string, unlike the integer ids elsewhere in this class, and
          // passed to the constructor together with the pathogen id, crop id and decoded image
          // names.
          _item_1 = new PathogenImageEntity(_tmpId,_tmpPathogenId,_tmpCropId,_tmpImageNames);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills, in place and keyed by event id, lists of preventive pathogen links. Each link carries
   * the pathogen rows it refers to, so this is the middle level of the chain below
   * getPreventivePathogenEvents.
   */
  public final void __fetchRelationshipcropAdvisoryPreventivePathogenAscomRobPlantixDatabaseTablesCalendarCropAdvisoryPreventivePathogenData(
      final LongSparseArray<ArrayList<CropAdvisoryPreventivePathogenData>> _map) {
    // An empty map returns at once, so events with no requested ids cost no query.
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<CropAdvisoryPreventivePathogenData>> _tmpInnerMap = new LongSparseArray<ArrayList<CropAdvisoryPreventivePathogenData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Chunked as in the other fetches. Each recursive call receives at most the limit of event
      // ids and adds into the same lists.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcropAdvisoryPreventivePathogenAscomRobPlantixDatabaseTablesCalendarCropAdvisoryPreventivePathogenData(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CropAdvisoryPreventivePathogenData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcropAdvisoryPreventivePathogenAscomRobPlantixDatabaseTablesCalendarCropAdvisoryPreventivePathogenData(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects links by event_id, so each link row is attached to the event it names.
    _stringBuilder.append("SELECT `id`,`crop_key`,`event_id`,`pathogen_id`,`default_image`,`synced_at` FROM `crop_advisory_preventive_pathogen` WHERE `event_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // If the event_id column is missing from the cursor, the method returns and the link lists
      // stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "event_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCropKey = CursorUtil.getColumnIndexOrThrow(_cursor, "crop_key");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfPathogenId = CursorUtil.getColumnIndexOrThrow(_cursor, "pathogen_id");
      final int _cursorIndexOfDefaultImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_image");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      // The first pass makes one pathogen list per distinct pathogen_id among the links. Links
      // that share a pathogen share one list.
      final LongSparseArray<ArrayList<PathogenData>> _collectionPathogens = new LongSparseArray<ArrayList<PathogenData>>(10);
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfPathogenId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfPathogenId);
        }
        if (_tmpKey != null) {
          if (_collectionPathogens.get(_tmpKey) == null) {
            _collectionPathogens.put(_tmpKey, new ArrayList<PathogenData>());
          }
        }
      }
      // Rewinds so that the second pass can build links after their pathogen lists are filled.
      _cursor.moveToPosition(-1);
      // Loads each referenced pathogen, with its images, in batched queries before any link object
      // is built.
      __fetchRelationshippathogenAscomRobPlantixDatabaseTablesPathogenPathogenData(_collectionPathogens);
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // The link is added to the list of the event it matched, taken from the cursor's event_id
        // column.
        final ArrayList<CropAdvisoryPreventivePathogenData> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final CropAdvisoryPreventivePathogenEntity _preventivePathogens;
          // The link entity becomes null only when all six columns are NULL. Otherwise it is built
          // even if some fields are NULL.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCropKey) && _cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfPathogenId) && _cursor.isNull(_cursorIndexOfDefaultImageName) && _cursor.isNull(_cursorIndexOfSyncedAt))) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCropKey;
            if (_cursor.isNull(_cursorIndexOfCropKey)) {
              _tmpCropKey = null;
            } else {
              _tmpCropKey = _cursor.getString(_cursorIndexOfCropKey);
            }
            final int _tmpEventId;
            _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
            final int _tmpPathogenId;
            _tmpPathogenId = _cursor.getInt(_cursorIndexOfPathogenId);
            final String _tmpDefaultImageName;
            if (_cursor.isNull(_cursorIndexOfDefaultImageName)) {
              _tmpDefaultImageName = null;
            } else {
              _tmpDefaultImageName = _cursor.getString(_cursorIndexOfDefaultImageName);
            }
            // The constructor takes eventId, pathogenId, defaultImageName and cropKey in that
            // order. The id and syncedAt are assigned afterwards because they are not constructor
            // parameters.
            _preventivePathogens = new CropAdvisoryPreventivePathogenEntity(_tmpEventId,_tmpPathogenId,_tmpDefaultImageName,_tmpCropKey);
            _preventivePathogens.id = _tmpId;
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _preventivePathogens.syncedAt = _tmpSyncedAt;
          }  else  {
            _preventivePathogens = null;
          }
          ArrayList<PathogenData> _tmpPathogensCollection = null;
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfPathogenId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfPathogenId);
          }
          if (_tmpKey_1 != null) {
            _tmpPathogensCollection = _collectionPathogens.get(_tmpKey_1);
          }
          // A link whose pathogen has no stored row gets an empty pathogenData list and not null.
          // Callers can therefore iterate it without a null check.
          if (_tmpPathogensCollection == null) {
            _tmpPathogensCollection = new ArrayList<PathogenData>();
          }
          final CropAdvisoryPreventivePathogenData _item_1;
          _item_1 = new CropAdvisoryPreventivePathogenData();
          _item_1.pathogenEvent = _preventivePathogens;
          _item_1.pathogenData = _tmpPathogensCollection;
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
