/*
 * Reads and writes a crop-cycle calendar in SQLite through Room: crop cycles, their stages, events
 * and nutrients, the cycles offered per host, and advisory teaser events. Each write runs in its
 * own transaction, either through an insertion adapter that turns entity fields into bound columns
 * or through a reusable compiled statement that is acquired, bound, executed and released. Reads
 * either run once on the calling thread and release their query at once, or return LiveData whose
 * query is bound when the method is called and re-run whenever the invalidation tracker reports a
 * change to a watched table. List and Location fields are stored as text through static
 * converters, and dates as timestamps through a shared DateConverter instance; every read converts
 * them back the same way. The two timeline reads load a cycle row first and then fill its stage
 * list with a second, batched query inside the same transaction.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import android.database.Cursor;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleTimeLineData;
import com.lanrotro.plantix.database.tables.calendar.AdvisoryTeaserEventEntity;
import com.lanrotro.plantix.database.tables.calendar.AvailableCropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleStageEntity;
import com.lanrotro.plantix.database.util.DateConverter;
import com.lanrotro.plantix.database.util.IntegerListConverter;
import com.lanrotro.plantix.database.util.LocationConverter;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Concrete DAO over one RoomDatabase. Each overridden method either writes through a cached
 * statement inside a transaction or reads rows into entity objects. No state is kept between calls
 * apart from the cached statements and the DateConverter.
 */
public class CropCalendarDao_Impl extends CropCalendarDao {
  /**
   * Database handle used by every adapter, statement and query in this class. It opens the
   * transactions, runs the cursors and supplies the invalidation tracker that the LiveData reads
   * subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Instance converter for sowing dates, used in both directions: dateToTimestamp when binding and
   * fromTimestamp when reading. It is the only converter held as a field; the list and Location
   * converters are called statically.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Insertion adapters, one per entity table. Each pairs an INSERT OR REPLACE statement with a
   * bind method that writes the entity's fields in the exact order of the column list. Reordering
   * either side alone would put values into the wrong columns without any error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCropCycleStageEntity;

  private final EntityInsertionAdapter __insertionAdapterOfCropCycleEventEntity;

  private final EntityInsertionAdapter __insertionAdapterOfCropCycleNutrientEntity;

  private final EntityInsertionAdapter __insertionAdapterOfAvailableCropCycleEntity;

  private final EntityInsertionAdapter __insertionAdapterOfCropCycleEntity;

  private final EntityInsertionAdapter __insertionAdapterOfAdvisoryTeaserEventEntity;

  /**
   * Compiled UPDATE and DELETE statements kept for reuse. Each method that uses one acquires it,
   * binds fresh values, executes it and releases it in a finally block, so the next caller can
   * take the same compiled statement instead of recompiling it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOutdatedEventTeasers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventTeasers;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsEventDone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsEventRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEventUserRating;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCycleSowingDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCropCyclePlotSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCycleSyncNeeded;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAvailableCropCycles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCropCycle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsFor;

  /**
   * Only builds the adapters and statements. No SQL is compiled here, since a shared statement
   * asks createQuery for its text when it is first acquired.
   */
  public CropCalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCropCycleStageEntity = new EntityInsertionAdapter<CropCycleStageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity whose int id was never set is
        // written without a key value rather than with key 0. Any other id replaces the row that
        // already has it, because of INSERT OR REPLACE.
        return "INSERT OR REPLACE INTO `crop_cycle_stage`(`id`,`crop_cycle_id`,`duration`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropCycleStageEntity value) {
        // Positions 1 to 4 follow the column list above. String fields fall back to bindNull
        // because bindString does not accept null.
        stmt.bindLong(1, value.id);
        if (value.cropCycleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cropCycleId);
        }
        stmt.bindLong(3, value.duration);
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
      }
    };
    this.__insertionAdapterOfCropCycleEventEntity = new EntityInsertionAdapter<CropCycleEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-nine columns, all bound by position in bind below. The id follows the same
        // nullif(?, 0) rule as the stage table, and every other value, including server_id, is
        // stored as given.
        return "INSERT OR REPLACE INTO `crop_cycle_event`(`id`,`server_id`,`crop_cycle_id`,`done`,`read`,`duration`,`identifier`,`title`,`nutshell`,`description`,`host_ids`,`start_day`,`end_day`,`mandatory`,`language`,`translated`,`importance`,`prevent_pathogens`,`event_type`,`event_category`,`video_url`,`farmer_experiences`,`farmer_groups`,`farm_assets`,`farm_classes`,`farm_soils`,`image_captions`,`image_names`,`user_rating`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropCycleEventEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.cropCycleId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cropCycleId);
        }
        // Booleans are stored as 1 or 0. Readers turn any nonzero value back into true, and the
        // queries below compare done and sync_needed against these same two numbers.
        final int _tmp;
        _tmp = value.done ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.read ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.duration);
        if (value.identifier == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.identifier);
        }
        if (value.title == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.title);
        }
        if (value.nutshell == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.nutshell);
        }
        if (value.description == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.description);
        }
        // List fields are flattened to one string by StringListConverter. When the converter
        // yields null the column gets NULL, which the read side hands back to
        // StringListConverter.fromString as a null string.
        final String _tmp_2 = StringListConverter.fromArrayList(value.hostIds);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        stmt.bindLong(12, value.startDay);
        stmt.bindLong(13, value.endDay);
        final int _tmp_3;
        _tmp_3 = value.mandatory ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.language == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.language);
        }
        final int _tmp_4;
        _tmp_4 = value.translated ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        stmt.bindLong(17, value.importance);
        // prevent_pathogens holds integers, so it goes through IntegerListConverter rather than
        // the string-list converter used by the neighbouring columns. Every read of this column
        // uses the matching IntegerListConverter.fromString.
        final String _tmp_5 = IntegerListConverter.fromArrayList(value.preventPathogens);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        if (value.eventType == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.eventType);
        }
        if (value.eventCategory == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.eventCategory);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.videoUrl);
        }
        final String _tmp_6 = StringListConverter.fromArrayList(value.farmerExperiences);
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        final String _tmp_7 = StringListConverter.fromArrayList(value.farmerGroups);
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        final String _tmp_8 = StringListConverter.fromArrayList(value.farmAssets);
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_8);
        }
        final String _tmp_9 = StringListConverter.fromArrayList(value.farmClasses);
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_9);
        }
        final String _tmp_10 = StringListConverter.fromArrayList(value.farmSoils);
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_10);
        }
        final String _tmp_11 = StringListConverter.fromArrayList(value.imageCaptions);
        if (_tmp_11 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_11);
        }
        final String _tmp_12 = StringListConverter.fromArrayList(value.imageNames);
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        stmt.bindLong(29, value.userRating);
      }
    };
    this.__insertionAdapterOfCropCycleNutrientEntity = new EntityInsertionAdapter<CropCycleNutrientEntity>(__db) {
      @Override
      public String createQuery() {
        // Nutrient rows share the nullif id rule and the crop_cycle_id link with stages and
        // events, which is what lets the four-argument insertCropCycle write them together with
        // their cycle.
        return "INSERT OR REPLACE INTO `crop_cycle_nutrients`(`id`,`crop_cycle_id`,`nutrient_name`,`unit`,`amount_opt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropCycleNutrientEntity value) {
        stmt.bindLong(1, value.id);
        if (value.cropCycleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cropCycleId);
        }
        if (value.nutrientName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nutrientName);
        }
        if (value.unit == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.unit);
        }
        stmt.bindLong(5, value.amountOpt);
      }
    };
    this.__insertionAdapterOfAvailableCropCycleEntity = new EntityInsertionAdapter<AvailableCropCycleEntity>(__db) {
      @Override
      public String createQuery() {
        // Available-cycle rows store cultivation types through the string-list converter and
        // location through LocationConverter, both as text. synced_at is a plain long.
        return "INSERT OR REPLACE INTO `available_crop_cycle`(`id`,`host_id`,`cultivation_types`,`location`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableCropCycleEntity value) {
        stmt.bindLong(1, value.id);
        if (value.hostId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hostId);
        }
        final String _tmp = StringListConverter.fromArrayList(value.cultivationTypes);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = LocationConverter.fromLocation(value.location);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, value.syncedAt);
      }
    };
    this.__insertionAdapterOfCropCycleEntity = new EntityInsertionAdapter<CropCycleEntity>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other tables, crop_cycle has a string id with no nullif, so the id is bound
        // exactly as given, or as NULL when it is null. With INSERT OR REPLACE, a second insert
        // with the same id replaces the stored cycle, including its sync flag and sowing date.
        return "INSERT OR REPLACE INTO `crop_cycle`(`id`,`server_id`,`identifier`,`completed`,`host_id`,`cultivation_type`,`sowing_date`,`location`,`farming_practice`,`notification_frequency`,`farmer_experience`,`plot_size_ha`,`sync_needed`,`transplanted_offset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CropCycleEntity value) {
        // CropCycleEntity is read through getters for every column except notificationFrequency.
        // That field is read directly and bound at position 10.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getServerId());
        if (value.getIdentifier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentifier());
        }
        final int _tmp;
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getHostId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHostId());
        }
        if (value.getCultivationType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCultivationType());
        }
        // The sowing date becomes a Long timestamp through the shared DateConverter. A null result
        // is written as NULL, so reads can tell an unset date apart from a real one.
        final Long _tmp_1 = __dateConverter.dateToTimestamp(value.getSowingDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final String _tmp_2 = LocationConverter.fromLocation(value.getLocation());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getFarmingPractice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFarmingPractice());
        }
        stmt.bindLong(10, value.notificationFrequency);
        if (value.getFarmerExperience() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFarmerExperience());
        }
        // Plot size is the only floating-point column and is bound with bindDouble.
        // updateCropCyclePlotSize later rewrites just this column without touching the rest of the
        // row.
        stmt.bindDouble(12, value.getPlotSizeHa());
        final int _tmp_3;
        _tmp_3 = value.isSyncNeeded() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        stmt.bindLong(14, value.getTransplantedOffset());
      }
    };
    this.__insertionAdapterOfAdvisoryTeaserEventEntity = new EntityInsertionAdapter<AdvisoryTeaserEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Teaser events carry their own language and synced_at, the two values
        // deleteOutdatedEventTeasers uses to prune them. The id again goes through nullif(?, 0).
        return "INSERT OR REPLACE INTO `advisory_teaser_event`(`id`,`identifier`,`server_id`,`host_id`,`language`,`title`,`nutshell`,`description`,`importance`,`prevent_pathogens`,`event_type`,`event_category`,`farmer_experiences`,`farmer_groups`,`farm_assets`,`image_captions`,`image_names`,`synced_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvisoryTeaserEventEntity value) {
        stmt.bindLong(1, value.id);
        if (value.identifier == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.identifier);
        }
        stmt.bindLong(3, value.serverId);
        if (value.hostId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.hostId);
        }
        if (value.language == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.language);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.nutshell == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.nutshell);
        }
        if (value.description == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.description);
        }
        stmt.bindLong(9, value.importance);
        final String _tmp = IntegerListConverter.fromArrayList(value.preventPathogens);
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
        final String _tmp_1 = StringListConverter.fromArrayList(value.farmerExperiences);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2 = StringListConverter.fromArrayList(value.farmerGroups);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3 = StringListConverter.fromArrayList(value.farmAssets);
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = StringListConverter.fromArrayList(value.imageCaptions);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = StringListConverter.fromArrayList(value.imageNames);
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // synced_at is the last column bound. deleteOutdatedEventTeasers compares it against a
        // cutoff with a strict less-than.
        stmt.bindLong(18, value.syncedAt);
      }
    };
    this.__preparedStmtOfDeleteOutdatedEventTeasers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes a teaser when either condition holds: it was synced before the cutoff, or its
        // language differs from the one given. For example, with cutoff 200 and language en, a row
        // synced at 150 in en goes, one at 250 in hi goes, and one at 250 in en stays. A NULL
        // language on either side makes the second test unknown, so only the time test can delete
        // such rows.
        final String _query = "DELETE FROM advisory_teaser_event WHERE synced_at < ? OR language != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventTeasers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A comparison with == never matches a NULL column or a NULL argument, so passing a null
        // hostId deletes nothing. The same holds for every `== ?` statement below.
        final String _query = "DELETE FROM advisory_teaser_event WHERE host_id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsEventDone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single-row flag update keyed by the integer event id. If no row has that id, the
        // statement changes nothing and raises no error.
        final String _query = "UPDATE crop_cycle_event SET done = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsEventRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE crop_cycle_event SET read = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEventUserRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE crop_cycle_event SET user_rating = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCycleSowingDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The sowing date is written as the converter's timestamp, the same form that
        // insertCropCycle stores, so existing readers decode it unchanged.
        final String _query = "UPDATE crop_cycle SET sowing_date = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCropCyclePlotSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE crop_cycle SET plot_size_ha = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCycleSyncNeeded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE crop_cycle SET sync_needed = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAvailableCropCycles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every available-cycle row for every host is removed at once.
        final String _query = "DELETE FROM available_crop_cycle";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCropCycle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement itself touches only crop_cycle, matched by its string id. Events have
        // their own delete below.
        final String _query = "DELETE FROM crop_cycle WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsFor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every event of one cycle at once, matched by crop_cycle_id, whether the event is
        // done or not.
        final String _query = "DELETE FROM crop_cycle_event WHERE crop_cycle_id == ?";
        return _query;
      }
    };
  }

  /**
   * Each insert method wraps its adapter call in a transaction. setTransactionSuccessful marks it
   * to commit, and endTransaction in finally either commits or, if insert threw first, rolls back,
   * so no part of the list is kept.
   */
  @Override
  public void insertStages(List<CropCycleStageEntity> roads) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropCycleStageEntity.insert(roads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for events. An empty list runs no INSERT but still opens and commits an empty
   * transaction.
   */
  @Override
  public void insertEvents(List<CropCycleEventEntity> events) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropCycleEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNutrients(List<CropCycleNutrientEntity> nutrients) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropCycleNutrientEntity.insert(nutrients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAvailableCropCycle(List<AvailableCropCycleEntity> availableCropCycles) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAvailableCropCycleEntity.insert(availableCropCycles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one cycle row alone. Use the four-argument overload when stages, events and nutrients
   * must be stored together with it.
   */
  @Override
  public void insertCropCycle(CropCycleEntity cropCycle) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropCycleEntity.insert(cropCycle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the cycle and all its children in one transaction, parent first. If any of the four
   * inserts throws, endTransaction rolls back everything, so a cycle is never left with only part
   * of its stages, events or nutrients stored.
   */
  @Override
  public void insertCropCycle(CropCycleEntity cropCycle, List<CropCycleStageEntity> stages,
      List<CropCycleEventEntity> events, List<CropCycleNutrientEntity> nutrients) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCropCycleEntity.insert(cropCycle);
      __insertionAdapterOfCropCycleStageEntity.insert(stages);
      __insertionAdapterOfCropCycleEventEntity.insert(events);
      __insertionAdapterOfCropCycleNutrientEntity.insert(nutrients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rows whose id matches a stored teaser replace it. Rows with id 0 get fresh keys through
   * nullif, so they add rows instead of overwriting.
   */
  @Override
  public void insertTeaserEvents(List<AdvisoryTeaserEventEntity> events) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvisoryTeaserEventEntity.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Prunes the teaser table with one DELETE. The statement's SQL in the constructor defines which
   * rows go.
   */
  @Override
  public void deleteOutdatedEventTeasers(long expiredSyncedAt, String expiredLanguage) {
    // The statement is acquired before the transaction begins and released after it ends.
    // Releasing hands the cached compiled statement back for the next call instead of leaving it
    // held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutdatedEventTeasers.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, expiredSyncedAt);
      _argIndex = 2;
      // A null language is bound as SQL NULL, which makes the language test unknown for every row
      // and leaves only the synced_at test to delete rows.
      if (expiredLanguage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, expiredLanguage);
      }
      // executeUpdateDelete returns the number of rows removed, but this method discards that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutdatedEventTeasers.release(_stmt);
    }
  }

  /**
   * Removes all teasers of one host, whatever their language or sync time.
   */
  @Override
  public void deleteEventTeasers(String hostId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventTeasers.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (hostId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, hostId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventTeasers.release(_stmt);
    }
  }

  /**
   * Sets or clears the done flag of one event. Argument 1 is the new flag as 1 or 0 and argument 2
   * is the event id, matching the SET-then-WHERE order of the SQL.
   */
  @Override
  public void updateIsEventDone(final int eventId, final boolean done) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsEventDone.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = done ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, eventId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsEventDone.release(_stmt);
    }
  }

  /**
   * Same shape as updateIsEventDone, but for the read column. done is untouched, so the two flags
   * change independently of each other.
   */
  @Override
  public void updateIsEventRead(final int eventId, final boolean read) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsEventRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = read ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, eventId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsEventRead.release(_stmt);
    }
  }

  /**
   * Stores the rating exactly as given. No range check happens here, so any int, including a
   * negative one, is written.
   */
  @Override
  public void updateEventUserRating(final int eventId, final int userRating) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventUserRating.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userRating);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, eventId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEventUserRating.release(_stmt);
    }
  }

  /**
   * Changes only the sowing date of one cycle; a null date is stored as NULL. The other columns,
   * including sync_needed, keep their values, so marking the cycle for sync is a separate call to
   * updateCycleSyncNeeded.
   */
  @Override
  public void updateCycleSowingDate(String cycleId, Date newSowingDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCycleSowingDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final Long _tmp = __dateConverter.dateToTimestamp(newSowingDate);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 2;
      if (cycleId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cycleId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCycleSowingDate.release(_stmt);
    }
  }

  /**
   * Overwrites plot_size_ha of one cycle. getPloSizeHectare watches crop_cycle, so it re-emits
   * once this transaction commits.
   */
  @Override
  public void updateCropCyclePlotSize(String cycleId, double ploSizeHa) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCropCyclePlotSize.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, ploSizeHa);
      _argIndex = 2;
      if (cycleId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cycleId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCropCyclePlotSize.release(_stmt);
    }
  }

  /**
   * Sets sync_needed of one cycle to 1 or 0. getCycleIdsUpdateNeeded lists the ids whose flag is
   * 1.
   */
  @Override
  public void updateCycleSyncNeeded(String cycleId, boolean syncNeeded) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCycleSyncNeeded.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = syncNeeded ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      if (cycleId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cycleId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCycleSyncNeeded.release(_stmt);
    }
  }

  /**
   * Empties the available-cycle table in its own transaction. It binds nothing because the SQL has
   * no placeholders.
   */
  @Override
  public void deleteAvailableCropCycles() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAvailableCropCycles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAvailableCropCycles.release(_stmt);
    }
  }

  /**
   * Returns how many rows the DELETE removed. The count is 0 when no row had that id, and also
   * when cropCycleId is null, since NULL never equals anything.
   */
  @Override
  public int deleteCropCycle(String cropCycleId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCropCycle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (cropCycleId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cropCycleId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The return sits after setTransactionSuccessful, so the finally block still commits the
      // delete before the count reaches the caller.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCropCycle.release(_stmt);
    }
  }

  /**
   * Clears all events of one cycle. Paired with deleteCropCycle it removes a cycle together with
   * its events, each call committing in its own transaction.
   */
  @Override
  public void deleteEventsFor(String cropCycleId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsFor.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (cropCycleId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, cropCycleId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsFor.release(_stmt);
    }
  }

  /**
   * Returns LiveData for one event. The id is bound once here, so the LiveData always tracks that
   * id; each recompute re-runs the same query and emits null when no row matches.
   */
  @Override
  public LiveData<CropCycleEventEntity> getEventForId(final int eventId) {
    final String _sql = "SELECT * FROM crop_cycle_event WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    return new ComputableLiveData<CropCycleEventEntity>() {
      private Observer _observer;

      @Override
      protected CropCycleEventEntity compute() {
        // The table observer is created on the first compute, not at call time, so merely calling
        // this method registers nothing with the invalidation tracker.
        if (_observer == null) {
          _observer = new Observer("crop_cycle_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to crop_cycle_event, even to a different event, marks this LiveData
              // invalid, so it recomputes and emits again.
              invalidate();
            }
          };
          // Registered as a weak observer so the tracker does not keep this LiveData alive through
          // the observer, which holds a reference back to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, so the result does not depend on
          // the table's column order. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfHostIds = _cursor.getColumnIndexOrThrow("host_ids");
          final int _cursorIndexOfStartDay = _cursor.getColumnIndexOrThrow("start_day");
          final int _cursorIndexOfEndDay = _cursor.getColumnIndexOrThrow("end_day");
          final int _cursorIndexOfMandatory = _cursor.getColumnIndexOrThrow("mandatory");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTranslated = _cursor.getColumnIndexOrThrow("translated");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfFarmClasses = _cursor.getColumnIndexOrThrow("farm_classes");
          final int _cursorIndexOfFarmSoils = _cursor.getColumnIndexOrThrow("farm_soils");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("user_rating");
          final CropCycleEventEntity _result;
          // moveToFirst returning false means no event has the id, and null is emitted. Otherwise
          // only the first row is read.
          if(_cursor.moveToFirst()) {
            _result = new CropCycleEventEntity();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _result.cropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _result.done = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _result.read = _tmp_1 != 0;
            _result.duration = _cursor.getInt(_cursorIndexOfDuration);
            _result.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _result.description = _cursor.getString(_cursorIndexOfDescription);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHostIds);
            _result.hostIds = StringListConverter.fromString(_tmp_2);
            _result.startDay = _cursor.getInt(_cursorIndexOfStartDay);
            _result.endDay = _cursor.getInt(_cursorIndexOfEndDay);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMandatory);
            _result.mandatory = _tmp_3 != 0;
            _result.language = _cursor.getString(_cursorIndexOfLanguage);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTranslated);
            _result.translated = _tmp_4 != 0;
            _result.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPreventPathogens);
            _result.preventPathogens = IntegerListConverter.fromString(_tmp_5);
            _result.eventType = _cursor.getString(_cursorIndexOfEventType);
            _result.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _result.farmerExperiences = StringListConverter.fromString(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _result.farmerGroups = StringListConverter.fromString(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFarmAssets);
            _result.farmAssets = StringListConverter.fromString(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFarmClasses);
            _result.farmClasses = StringListConverter.fromString(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfFarmSoils);
            _result.farmSoils = StringListConverter.fromString(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfImageCaptions);
            _result.imageCaptions = StringListConverter.fromString(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfImageNames);
            _result.imageNames = StringListConverter.fromString(_tmp_12);
            _result.userRating = _cursor.getInt(_cursorIndexOfUserRating);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query was bound outside compute and is reused by every recompute, so it is handed
        // back to RoomSQLiteQuery's pool only in finalize, once this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Watches one teaser row. The argument is matched against the id column as the SQL is written,
   * and, like the other single-row LiveData reads, this emits null while no row matches.
   */
  @Override
  public LiveData<AdvisoryTeaserEventEntity> getTeaserEventForId(final int serverId) {
    final String _sql = "SELECT * FROM advisory_teaser_event WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    return new ComputableLiveData<AdvisoryTeaserEventEntity>() {
      private Observer _observer;

      @Override
      protected AdvisoryTeaserEventEntity compute() {
        if (_observer == null) {
          _observer = new Observer("advisory_teaser_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfSyncedAt = _cursor.getColumnIndexOrThrow("synced_at");
          final AdvisoryTeaserEventEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new AdvisoryTeaserEventEntity();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _result.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _result.hostId = _cursor.getString(_cursorIndexOfHostId);
            _result.language = _cursor.getString(_cursorIndexOfLanguage);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _result.description = _cursor.getString(_cursorIndexOfDescription);
            _result.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPreventPathogens);
            _result.preventPathogens = IntegerListConverter.fromString(_tmp);
            _result.eventType = _cursor.getString(_cursorIndexOfEventType);
            _result.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _result.farmerExperiences = StringListConverter.fromString(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _result.farmerGroups = StringListConverter.fromString(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfFarmAssets);
            _result.farmAssets = StringListConverter.fromString(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfImageCaptions);
            _result.imageCaptions = StringListConverter.fromString(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImageNames);
            _result.imageNames = StringListConverter.fromString(_tmp_5);
            _result.syncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
          } else {
            _result = null;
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
    }.getLiveData();
  }

  /**
   * Emits every cycle in the order SQLite returns them, since there is no ORDER BY, and recomputes
   * after any write to crop_cycle. An empty table yields an empty list, not null.
   */
  @Override
  protected LiveData<List<CropCycleEntity>> getCropCycles() {
    final String _sql = "SELECT * FROM crop_cycle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CropCycleEntity>>() {
      private Observer _observer;

      @Override
      protected List<CropCycleEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
          final int _cursorIndexOfCultivationType = _cursor.getColumnIndexOrThrow("cultivation_type");
          final int _cursorIndexOfSowingDate = _cursor.getColumnIndexOrThrow("sowing_date");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfFarmingPractice = _cursor.getColumnIndexOrThrow("farming_practice");
          final int _cursorIndexOfNotificationFrequency = _cursor.getColumnIndexOrThrow("notification_frequency");
          final int _cursorIndexOfFarmerExperience = _cursor.getColumnIndexOrThrow("farmer_experience");
          final int _cursorIndexOfPlotSizeHa = _cursor.getColumnIndexOrThrow("plot_size_ha");
          final int _cursorIndexOfSyncNeeded = _cursor.getColumnIndexOrThrow("sync_needed");
          final int _cursorIndexOfTransplantedOffset = _cursor.getColumnIndexOrThrow("transplanted_offset");
          // getCount presizes the list. A fresh cursor sits before the first row, so the while
          // loop visits each row exactly once.
          final List<CropCycleEntity> _result = new ArrayList<CropCycleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropCycleEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            final String _tmpHostId;
            _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            final String _tmpCultivationType;
            _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
            final Long _tmp_1;
            // sowing_date is checked for NULL first because getLong on a NULL column returns 0,
            // which would reach the converter as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfSowingDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfSowingDate);
            }
            final Date _tmpSowingDate;
            _tmpSowingDate = __dateConverter.fromTimestamp(_tmp_1);
            final Location _tmpLocation;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
            // Location is rebuilt from its stored text by LocationConverter. A NULL column reaches
            // the converter as a null string.
            _tmpLocation = LocationConverter.toLocation(_tmp_2);
            final String _tmpFarmingPractice;
            _tmpFarmingPractice = _cursor.getString(_cursorIndexOfFarmingPractice);
            final int _tmpNotificationFrequency;
            _tmpNotificationFrequency = _cursor.getInt(_cursorIndexOfNotificationFrequency);
            final String _tmpFarmerExperience;
            _tmpFarmerExperience = _cursor.getString(_cursorIndexOfFarmerExperience);
            final double _tmpPlotSizeHa;
            _tmpPlotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
            final boolean _tmpSyncNeeded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSyncNeeded);
            _tmpSyncNeeded = _tmp_3 != 0;
            final int _tmpTransplantedOffset;
            _tmpTransplantedOffset = _cursor.getInt(_cursorIndexOfTransplantedOffset);
            // Arguments follow the constructor's order, which differs from the column order:
            // transplantedOffset comes seventh, before sowingDate. An edit here must match the
            // constructor, not the SELECT.
            _item = new CropCycleEntity(_tmpId,_tmpServerId,_tmpIdentifier,_tmpCompleted,_tmpHostId,_tmpCultivationType,_tmpTransplantedOffset,_tmpSowingDate,_tmpLocation,_tmpFarmingPractice,_tmpNotificationFrequency,_tmpFarmerExperience,_tmpPlotSizeHa,_tmpSyncNeeded);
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
    }.getLiveData();
  }

  /**
   * Emits the teasers for one host and language pair. If either argument is null, the == test
   * never matches and the list stays empty.
   */
  @Override
  protected LiveData<List<AdvisoryTeaserEventEntity>> getEventTeasers(String hostId,
      String language) {
    final String _sql = "SELECT * FROM advisory_teaser_event WHERE host_id == ? AND language == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (hostId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hostId);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return new ComputableLiveData<List<AdvisoryTeaserEventEntity>>() {
      private Observer _observer;

      @Override
      protected List<AdvisoryTeaserEventEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("advisory_teaser_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfSyncedAt = _cursor.getColumnIndexOrThrow("synced_at");
          // Teasers are built by setting fields on a no-argument instance, unlike cycles, which go
          // through a constructor.
          final List<AdvisoryTeaserEventEntity> _result = new ArrayList<AdvisoryTeaserEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvisoryTeaserEventEntity _item;
            _item = new AdvisoryTeaserEventEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _item.hostId = _cursor.getString(_cursorIndexOfHostId);
            _item.language = _cursor.getString(_cursorIndexOfLanguage);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _item.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPreventPathogens);
            _item.preventPathogens = IntegerListConverter.fromString(_tmp);
            _item.eventType = _cursor.getString(_cursorIndexOfEventType);
            _item.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _item.farmerExperiences = StringListConverter.fromString(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _item.farmerGroups = StringListConverter.fromString(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfFarmAssets);
            _item.farmAssets = StringListConverter.fromString(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfImageCaptions);
            _item.imageCaptions = StringListConverter.fromString(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfImageNames);
            _item.imageNames = StringListConverter.fromString(_tmp_5);
            _item.syncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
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
    }.getLiveData();
  }

  /**
   * Blocking version of getCropCycles. It runs once on the calling thread, builds the same objects
   * row for row, and releases both the cursor and the query in finally, so nothing is observed
   * afterwards.
   */
  @Override
  public List<CropCycleEntity> getCropCyclesSync() {
    final String _sql = "SELECT * FROM crop_cycle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
      final int _cursorIndexOfCultivationType = _cursor.getColumnIndexOrThrow("cultivation_type");
      final int _cursorIndexOfSowingDate = _cursor.getColumnIndexOrThrow("sowing_date");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFarmingPractice = _cursor.getColumnIndexOrThrow("farming_practice");
      final int _cursorIndexOfNotificationFrequency = _cursor.getColumnIndexOrThrow("notification_frequency");
      final int _cursorIndexOfFarmerExperience = _cursor.getColumnIndexOrThrow("farmer_experience");
      final int _cursorIndexOfPlotSizeHa = _cursor.getColumnIndexOrThrow("plot_size_ha");
      final int _cursorIndexOfSyncNeeded = _cursor.getColumnIndexOrThrow("sync_needed");
      final int _cursorIndexOfTransplantedOffset = _cursor.getColumnIndexOrThrow("transplanted_offset");
      final List<CropCycleEntity> _result = new ArrayList<CropCycleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropCycleEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        final String _tmpHostId;
        _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
        final String _tmpCultivationType;
        _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSowingDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSowingDate);
        }
        final Date _tmpSowingDate;
        _tmpSowingDate = __dateConverter.fromTimestamp(_tmp_1);
        final Location _tmpLocation;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
        _tmpLocation = LocationConverter.toLocation(_tmp_2);
        final String _tmpFarmingPractice;
        _tmpFarmingPractice = _cursor.getString(_cursorIndexOfFarmingPractice);
        final int _tmpNotificationFrequency;
        _tmpNotificationFrequency = _cursor.getInt(_cursorIndexOfNotificationFrequency);
        final String _tmpFarmerExperience;
        _tmpFarmerExperience = _cursor.getString(_cursorIndexOfFarmerExperience);
        final double _tmpPlotSizeHa;
        _tmpPlotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
        final boolean _tmpSyncNeeded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSyncNeeded);
        _tmpSyncNeeded = _tmp_3 != 0;
        final int _tmpTransplantedOffset;
        _tmpTransplantedOffset = _cursor.getInt(_cursorIndexOfTransplantedOffset);
        _item = new CropCycleEntity(_tmpId,_tmpServerId,_tmpIdentifier,_tmpCompleted,_tmpHostId,_tmpCultivationType,_tmpTransplantedOffset,_tmpSowingDate,_tmpLocation,_tmpFarmingPractice,_tmpNotificationFrequency,_tmpFarmerExperience,_tmpPlotSizeHa,_tmpSyncNeeded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here rather than in finalize because nothing reuses this query after the method
      // returns.
      _statement.release();
    }
  }

  /**
   * Observes the available-cycle entry for one host. Only the first matching row is read, so if
   * several rows share the host, the others are ignored.
   */
  @Override
  public LiveData<AvailableCropCycleEntity> getAvailableCropCycleFor(String host) {
    final String _sql = "SELECT * FROM available_crop_cycle WHERE host_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    return new ComputableLiveData<AvailableCropCycleEntity>() {
      private Observer _observer;

      @Override
      protected AvailableCropCycleEntity compute() {
        if (_observer == null) {
          _observer = new Observer("available_crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
          final int _cursorIndexOfCultivationTypes = _cursor.getColumnIndexOrThrow("cultivation_types");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfSyncedAt = _cursor.getColumnIndexOrThrow("synced_at");
          final AvailableCropCycleEntity _result;
          // moveToFirst returning false means the host has no entry, and the LiveData then emits
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpHostId;
            _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            final List<String> _tmpCultivationTypes;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCultivationTypes);
            _tmpCultivationTypes = StringListConverter.fromString(_tmp);
            final Location _tmpLocation;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
            _tmpLocation = LocationConverter.toLocation(_tmp_1);
            final long _tmpSyncedAt;
            _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            _result = new AvailableCropCycleEntity(_tmpHostId,_tmpCultivationTypes,_tmpLocation,_tmpSyncedAt);
            // The constructor takes no id, so the primary key is copied into the field right after
            // construction; getAvailableCropCycles does the same.
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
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
    }.getLiveData();
  }

  /**
   * Emits the first cycle of a host together with its stages, or null when the host has no cycle.
   * With LIMIT 1 and no ORDER BY, which matching cycle comes first is left to SQLite.
   */
  @Override
  public LiveData<CropCycleTimeLineData> getFirstCropCycleTimeLineForHost(String hostId) {
    final String _sql = "SELECT * FROM crop_cycle WHERE host_id == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hostId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hostId);
    }
    return new ComputableLiveData<CropCycleTimeLineData>() {
      private Observer _observer;

      @Override
      protected CropCycleTimeLineData compute() {
        if (_observer == null) {
          // Watches both crop_cycle and crop_cycle_stage because the result combines rows from
          // both. A change to either table re-runs both queries.
          _observer = new Observer("crop_cycle_stage","crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cycle query and the stage query run inside one transaction, so a write between them
        // cannot pair a cycle with stages from a different state. The transaction only reads and
        // is committed after both queries finish.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps each cycle id to the list that will receive its stages. It gets an empty list
            // while the cycle row is read, and the batched stage query fills that list afterwards.
            final ArrayMap<String, ArrayList<CropCycleStageEntity>> _collectionCropCycleStageEntities = new ArrayMap<String, ArrayList<CropCycleStageEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
            final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
            final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
            final int _cursorIndexOfCultivationType = _cursor.getColumnIndexOrThrow("cultivation_type");
            final int _cursorIndexOfSowingDate = _cursor.getColumnIndexOrThrow("sowing_date");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfFarmingPractice = _cursor.getColumnIndexOrThrow("farming_practice");
            final int _cursorIndexOfNotificationFrequency = _cursor.getColumnIndexOrThrow("notification_frequency");
            final int _cursorIndexOfFarmerExperience = _cursor.getColumnIndexOrThrow("farmer_experience");
            final int _cursorIndexOfPlotSizeHa = _cursor.getColumnIndexOrThrow("plot_size_ha");
            final int _cursorIndexOfSyncNeeded = _cursor.getColumnIndexOrThrow("sync_needed");
            final int _cursorIndexOfTransplantedOffset = _cursor.getColumnIndexOrThrow("transplanted_offset");
            final CropCycleTimeLineData _result;
            if(_cursor.moveToFirst()) {
              final CropCycleEntity _tmpCropCycleEntity;
              // The cycle object is null only when all fourteen columns are NULL. A row with any
              // non-null column becomes a full entity, with 0, false or null for each of its NULL
              // columns.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfCompleted) && _cursor.isNull(_cursorIndexOfHostId) && _cursor.isNull(_cursorIndexOfCultivationType) && _cursor.isNull(_cursorIndexOfSowingDate) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfFarmingPractice) && _cursor.isNull(_cursorIndexOfNotificationFrequency) && _cursor.isNull(_cursorIndexOfFarmerExperience) && _cursor.isNull(_cursorIndexOfPlotSizeHa) && _cursor.isNull(_cursorIndexOfSyncNeeded) && _cursor.isNull(_cursorIndexOfTransplantedOffset)) {
                _tmpCropCycleEntity = null;
              } else {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpServerId;
                _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                final String _tmpIdentifier;
                _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                final String _tmpHostId;
                _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
                final String _tmpCultivationType;
                _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSowingDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfSowingDate);
                }
                final Date _tmpSowingDate;
                _tmpSowingDate = __dateConverter.fromTimestamp(_tmp_1);
                final Location _tmpLocation;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
                _tmpLocation = LocationConverter.toLocation(_tmp_2);
                final String _tmpFarmingPractice;
                _tmpFarmingPractice = _cursor.getString(_cursorIndexOfFarmingPractice);
                final int _tmpNotificationFrequency;
                _tmpNotificationFrequency = _cursor.getInt(_cursorIndexOfNotificationFrequency);
                final String _tmpFarmerExperience;
                _tmpFarmerExperience = _cursor.getString(_cursorIndexOfFarmerExperience);
                final double _tmpPlotSizeHa;
                _tmpPlotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
                final boolean _tmpSyncNeeded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncNeeded);
                _tmpSyncNeeded = _tmp_3 != 0;
                final int _tmpTransplantedOffset;
                _tmpTransplantedOffset = _cursor.getInt(_cursorIndexOfTransplantedOffset);
                _tmpCropCycleEntity = new CropCycleEntity(_tmpId,_tmpServerId,_tmpIdentifier,_tmpCompleted,_tmpHostId,_tmpCultivationType,_tmpTransplantedOffset,_tmpSowingDate,_tmpLocation,_tmpFarmingPractice,_tmpNotificationFrequency,_tmpFarmerExperience,_tmpPlotSizeHa,_tmpSyncNeeded);
              }
              _result = new CropCycleTimeLineData();
              // Stages can be attached only when the cycle id is non-null, since the id is the map
              // key. Otherwise cropCycleStageEntities is not assigned here.
              if (!(_cursor.isNull(_cursorIndexOfId))) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<CropCycleStageEntity> _tmpCropCycleStageEntitiesCollection = _collectionCropCycleStageEntities.get(_tmpKey);
                if (_tmpCropCycleStageEntitiesCollection == null) {
                  _tmpCropCycleStageEntitiesCollection = new ArrayList<CropCycleStageEntity>();
                  _collectionCropCycleStageEntities.put(_tmpKey, _tmpCropCycleStageEntitiesCollection);
                }
                // The result holds the same list object that sits in the map, so stages that the
                // helper below adds to the map's list appear in this result without a second
                // assignment.
                _result.cropCycleStageEntities = _tmpCropCycleStageEntitiesCollection;
              }
              _result.cropCycleEntity = _tmpCropCycleEntity;
            } else {
              _result = null;
            }
            // Runs even when no row was found. With an empty map the helper returns at once,
            // without querying.
            __fetchRelationshipcropCycleStageAscomRobPlantixDatabaseTablesCalendarCropCycleStageEntity(_collectionCropCycleStageEntities);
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
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking query for the events active on a given day. An event is active when day lies between
   * start_day and end_day inclusive: with day 12, an event spanning 10 to 12 qualifies and one
   * spanning 13 to 20 does not. Done events and events of type eventTypeHint are skipped, and at
   * most limit rows are returned, earliest start first.
   */
  @Override
  public List<CropCycleEventEntity> getMostUrgentActiveEventsSync(String cropCycleId, int day,
      String eventTypeHint, int limit) {
    // event_type != ? also drops rows whose event_type is NULL, and a null eventTypeHint makes the
    // test unknown for every row, so the result is then empty. A negative LIMIT means no upper
    // bound in SQLite.
    final String _sql = "SELECT * FROM crop_cycle_event WHERE crop_cycle_id == ? AND (? BETWEEN start_day AND end_day) AND done == 0 AND event_type != ? ORDER BY start_day LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, day);
    _argIndex = 3;
    if (eventTypeHint == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventTypeHint);
    }
    _argIndex = 4;
    // limit is bound with bindLong like the day, so SQLite receives an integer for LIMIT.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
      final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfHostIds = _cursor.getColumnIndexOrThrow("host_ids");
      final int _cursorIndexOfStartDay = _cursor.getColumnIndexOrThrow("start_day");
      final int _cursorIndexOfEndDay = _cursor.getColumnIndexOrThrow("end_day");
      final int _cursorIndexOfMandatory = _cursor.getColumnIndexOrThrow("mandatory");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfTranslated = _cursor.getColumnIndexOrThrow("translated");
      final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
      final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
      final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
      final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
      final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
      final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
      final int _cursorIndexOfFarmClasses = _cursor.getColumnIndexOrThrow("farm_classes");
      final int _cursorIndexOfFarmSoils = _cursor.getColumnIndexOrThrow("farm_soils");
      final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
      final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("user_rating");
      final List<CropCycleEventEntity> _result = new ArrayList<CropCycleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropCycleEventEntity _item;
        _item = new CropCycleEventEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.serverId = _cursor.getInt(_cursorIndexOfServerId);
        _item.cropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDone);
        _item.done = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
        _item.read = _tmp_1 != 0;
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.nutshell = _cursor.getString(_cursorIndexOfNutshell);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfHostIds);
        _item.hostIds = StringListConverter.fromString(_tmp_2);
        _item.startDay = _cursor.getInt(_cursorIndexOfStartDay);
        _item.endDay = _cursor.getInt(_cursorIndexOfEndDay);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMandatory);
        _item.mandatory = _tmp_3 != 0;
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTranslated);
        _item.translated = _tmp_4 != 0;
        _item.importance = _cursor.getInt(_cursorIndexOfImportance);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPreventPathogens);
        _item.preventPathogens = IntegerListConverter.fromString(_tmp_5);
        _item.eventType = _cursor.getString(_cursorIndexOfEventType);
        _item.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfFarmerExperiences);
        _item.farmerExperiences = StringListConverter.fromString(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfFarmerGroups);
        _item.farmerGroups = StringListConverter.fromString(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfFarmAssets);
        _item.farmAssets = StringListConverter.fromString(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFarmClasses);
        _item.farmClasses = StringListConverter.fromString(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfFarmSoils);
        _item.farmSoils = StringListConverter.fromString(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfImageCaptions);
        _item.imageCaptions = StringListConverter.fromString(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfImageNames);
        _item.imageNames = StringListConverter.fromString(_tmp_12);
        _item.userRating = _cursor.getInt(_cursorIndexOfUserRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData twin of getMostUrgentActiveEventsSync with the same SQL and bindings. The day, hint
   * and limit are fixed at call time, so a new day needs a new call.
   */
  @Override
  public LiveData<List<CropCycleEventEntity>> getMostUrgentActiveEvents(String cropCycleId, int day,
      String eventTypeHint, int limit) {
    final String _sql = "SELECT * FROM crop_cycle_event WHERE crop_cycle_id == ? AND (? BETWEEN start_day AND end_day) AND done == 0 AND event_type != ? ORDER BY start_day LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, day);
    _argIndex = 3;
    if (eventTypeHint == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventTypeHint);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    // Because the observer is keyed to crop_cycle_event, marking an event done through
    // updateIsEventDone re-runs this query, and the event drops out of the emitted list.
    return new ComputableLiveData<List<CropCycleEventEntity>>() {
      private Observer _observer;

      @Override
      protected List<CropCycleEventEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfHostIds = _cursor.getColumnIndexOrThrow("host_ids");
          final int _cursorIndexOfStartDay = _cursor.getColumnIndexOrThrow("start_day");
          final int _cursorIndexOfEndDay = _cursor.getColumnIndexOrThrow("end_day");
          final int _cursorIndexOfMandatory = _cursor.getColumnIndexOrThrow("mandatory");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTranslated = _cursor.getColumnIndexOrThrow("translated");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfFarmClasses = _cursor.getColumnIndexOrThrow("farm_classes");
          final int _cursorIndexOfFarmSoils = _cursor.getColumnIndexOrThrow("farm_soils");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("user_rating");
          final List<CropCycleEventEntity> _result = new ArrayList<CropCycleEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropCycleEventEntity _item;
            _item = new CropCycleEventEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _item.cropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _item.done = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _item.read = _tmp_1 != 0;
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHostIds);
            _item.hostIds = StringListConverter.fromString(_tmp_2);
            _item.startDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item.endDay = _cursor.getInt(_cursorIndexOfEndDay);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMandatory);
            _item.mandatory = _tmp_3 != 0;
            _item.language = _cursor.getString(_cursorIndexOfLanguage);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTranslated);
            _item.translated = _tmp_4 != 0;
            _item.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPreventPathogens);
            _item.preventPathogens = IntegerListConverter.fromString(_tmp_5);
            _item.eventType = _cursor.getString(_cursorIndexOfEventType);
            _item.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _item.farmerExperiences = StringListConverter.fromString(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _item.farmerGroups = StringListConverter.fromString(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFarmAssets);
            _item.farmAssets = StringListConverter.fromString(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFarmClasses);
            _item.farmClasses = StringListConverter.fromString(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfFarmSoils);
            _item.farmSoils = StringListConverter.fromString(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfImageCaptions);
            _item.imageCaptions = StringListConverter.fromString(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfImageNames);
            _item.imageNames = StringListConverter.fromString(_tmp_12);
            _item.userRating = _cursor.getInt(_cursorIndexOfUserRating);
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
    }.getLiveData();
  }

  /**
   * Events of one cycle whose start_day falls in the half-open range from start to end: with start
   * 10 and end 20, start_day 10 through 19 match and 20 does not. Results come newest start first;
   * rows of type 'hint' and rows with a NULL event_type are excluded.
   */
  @Override
  public LiveData<List<CropCycleEventEntity>> getEventsInRange(String cropCycleId, int start,
      int end) {
    final String _sql = "SELECT * FROM crop_cycle_event WHERE crop_cycle_id == ? AND ? <= start_day AND start_day < ? AND event_type != 'hint' ORDER BY start_day DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return new ComputableLiveData<List<CropCycleEventEntity>>() {
      private Observer _observer;

      @Override
      protected List<CropCycleEventEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfHostIds = _cursor.getColumnIndexOrThrow("host_ids");
          final int _cursorIndexOfStartDay = _cursor.getColumnIndexOrThrow("start_day");
          final int _cursorIndexOfEndDay = _cursor.getColumnIndexOrThrow("end_day");
          final int _cursorIndexOfMandatory = _cursor.getColumnIndexOrThrow("mandatory");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTranslated = _cursor.getColumnIndexOrThrow("translated");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfFarmClasses = _cursor.getColumnIndexOrThrow("farm_classes");
          final int _cursorIndexOfFarmSoils = _cursor.getColumnIndexOrThrow("farm_soils");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("user_rating");
          final List<CropCycleEventEntity> _result = new ArrayList<CropCycleEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropCycleEventEntity _item;
            _item = new CropCycleEventEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _item.cropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _item.done = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _item.read = _tmp_1 != 0;
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHostIds);
            _item.hostIds = StringListConverter.fromString(_tmp_2);
            _item.startDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item.endDay = _cursor.getInt(_cursorIndexOfEndDay);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMandatory);
            _item.mandatory = _tmp_3 != 0;
            _item.language = _cursor.getString(_cursorIndexOfLanguage);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTranslated);
            _item.translated = _tmp_4 != 0;
            _item.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPreventPathogens);
            _item.preventPathogens = IntegerListConverter.fromString(_tmp_5);
            _item.eventType = _cursor.getString(_cursorIndexOfEventType);
            _item.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _item.farmerExperiences = StringListConverter.fromString(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _item.farmerGroups = StringListConverter.fromString(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFarmAssets);
            _item.farmAssets = StringListConverter.fromString(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFarmClasses);
            _item.farmClasses = StringListConverter.fromString(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfFarmSoils);
            _item.farmSoils = StringListConverter.fromString(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfImageCaptions);
            _item.imageCaptions = StringListConverter.fromString(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfImageNames);
            _item.imageNames = StringListConverter.fromString(_tmp_12);
            _item.userRating = _cursor.getInt(_cursorIndexOfUserRating);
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
    }.getLiveData();
  }

  /**
   * Hint events of one cycle in the same half-open start_day range as getEventsInRange, kept only
   * when their category is in the given array, oldest start first.
   */
  @Override
  public LiveData<List<CropCycleEventEntity>> getHintsInRangeWithCategories(String cropCycleId,
      int start, int end, String[] categories) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM crop_cycle_event WHERE crop_cycle_id == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" <= start_day AND start_day < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND event_type == 'hint' AND event_category IN (");
    // The IN list gets one placeholder per array element, so the SQL text depends on the array
    // length. A null array throws here, before any query is built.
    final int _inputSize = categories.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY start_day ASC");
    final String _sql = _stringBuilder.toString();
    // The three fixed arguments come first. With categories {"a","b"}, the SQL has five
    // placeholders: cycle id at 1, start at 2, end at 3, and the two categories at 4 and 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    // Categories are bound in array order starting at index 4. A null element is bound as NULL and
    // matches no row.
    for (String _item : categories) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<CropCycleEventEntity>>() {
      private Observer _observer;

      @Override
      protected List<CropCycleEventEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfHostIds = _cursor.getColumnIndexOrThrow("host_ids");
          final int _cursorIndexOfStartDay = _cursor.getColumnIndexOrThrow("start_day");
          final int _cursorIndexOfEndDay = _cursor.getColumnIndexOrThrow("end_day");
          final int _cursorIndexOfMandatory = _cursor.getColumnIndexOrThrow("mandatory");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTranslated = _cursor.getColumnIndexOrThrow("translated");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfFarmClasses = _cursor.getColumnIndexOrThrow("farm_classes");
          final int _cursorIndexOfFarmSoils = _cursor.getColumnIndexOrThrow("farm_soils");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("user_rating");
          final List<CropCycleEventEntity> _result = new ArrayList<CropCycleEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropCycleEventEntity _item_1;
            _item_1 = new CropCycleEventEntity();
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            _item_1.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _item_1.cropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _item_1.done = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _item_1.read = _tmp_1 != 0;
            _item_1.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item_1.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item_1.title = _cursor.getString(_cursorIndexOfTitle);
            _item_1.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _item_1.description = _cursor.getString(_cursorIndexOfDescription);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHostIds);
            _item_1.hostIds = StringListConverter.fromString(_tmp_2);
            _item_1.startDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item_1.endDay = _cursor.getInt(_cursorIndexOfEndDay);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMandatory);
            _item_1.mandatory = _tmp_3 != 0;
            _item_1.language = _cursor.getString(_cursorIndexOfLanguage);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTranslated);
            _item_1.translated = _tmp_4 != 0;
            _item_1.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPreventPathogens);
            _item_1.preventPathogens = IntegerListConverter.fromString(_tmp_5);
            _item_1.eventType = _cursor.getString(_cursorIndexOfEventType);
            _item_1.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            _item_1.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _item_1.farmerExperiences = StringListConverter.fromString(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _item_1.farmerGroups = StringListConverter.fromString(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFarmAssets);
            _item_1.farmAssets = StringListConverter.fromString(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFarmClasses);
            _item_1.farmClasses = StringListConverter.fromString(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfFarmSoils);
            _item_1.farmSoils = StringListConverter.fromString(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfImageCaptions);
            _item_1.imageCaptions = StringListConverter.fromString(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfImageNames);
            _item_1.imageNames = StringListConverter.fromString(_tmp_12);
            _item_1.userRating = _cursor.getInt(_cursorIndexOfUserRating);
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
    }.getLiveData();
  }

  /**
   * Same query as getHintsInRangeWithCategories but with NOT IN, keeping hints whose category lies
   * outside the given array.
   */
  @Override
  public LiveData<List<CropCycleEventEntity>> getHintsInRangeExcludeCategories(String cropCycleId,
      int start, int end, String[] excludeCategories) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM crop_cycle_event WHERE crop_cycle_id == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" <= start_day AND start_day < ");
    _stringBuilder.append("?");
    // If the array contains a null, NOT IN is never true and the result is empty. A row whose
    // event_category is NULL is also left out.
    _stringBuilder.append(" AND event_type == 'hint' AND event_category NOT IN (");
    final int _inputSize = excludeCategories.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY start_day ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    for (String _item : excludeCategories) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<CropCycleEventEntity>>() {
      private Observer _observer;

      @Override
      protected List<CropCycleEventEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle_event") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
          final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfNutshell = _cursor.getColumnIndexOrThrow("nutshell");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfHostIds = _cursor.getColumnIndexOrThrow("host_ids");
          final int _cursorIndexOfStartDay = _cursor.getColumnIndexOrThrow("start_day");
          final int _cursorIndexOfEndDay = _cursor.getColumnIndexOrThrow("end_day");
          final int _cursorIndexOfMandatory = _cursor.getColumnIndexOrThrow("mandatory");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfTranslated = _cursor.getColumnIndexOrThrow("translated");
          final int _cursorIndexOfImportance = _cursor.getColumnIndexOrThrow("importance");
          final int _cursorIndexOfPreventPathogens = _cursor.getColumnIndexOrThrow("prevent_pathogens");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventCategory = _cursor.getColumnIndexOrThrow("event_category");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfFarmerExperiences = _cursor.getColumnIndexOrThrow("farmer_experiences");
          final int _cursorIndexOfFarmerGroups = _cursor.getColumnIndexOrThrow("farmer_groups");
          final int _cursorIndexOfFarmAssets = _cursor.getColumnIndexOrThrow("farm_assets");
          final int _cursorIndexOfFarmClasses = _cursor.getColumnIndexOrThrow("farm_classes");
          final int _cursorIndexOfFarmSoils = _cursor.getColumnIndexOrThrow("farm_soils");
          final int _cursorIndexOfImageCaptions = _cursor.getColumnIndexOrThrow("image_captions");
          final int _cursorIndexOfImageNames = _cursor.getColumnIndexOrThrow("image_names");
          final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("user_rating");
          final List<CropCycleEventEntity> _result = new ArrayList<CropCycleEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CropCycleEventEntity _item_1;
            _item_1 = new CropCycleEventEntity();
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            _item_1.serverId = _cursor.getInt(_cursorIndexOfServerId);
            _item_1.cropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDone);
            _item_1.done = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
            _item_1.read = _tmp_1 != 0;
            _item_1.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item_1.identifier = _cursor.getString(_cursorIndexOfIdentifier);
            _item_1.title = _cursor.getString(_cursorIndexOfTitle);
            _item_1.nutshell = _cursor.getString(_cursorIndexOfNutshell);
            _item_1.description = _cursor.getString(_cursorIndexOfDescription);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfHostIds);
            _item_1.hostIds = StringListConverter.fromString(_tmp_2);
            _item_1.startDay = _cursor.getInt(_cursorIndexOfStartDay);
            _item_1.endDay = _cursor.getInt(_cursorIndexOfEndDay);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMandatory);
            _item_1.mandatory = _tmp_3 != 0;
            _item_1.language = _cursor.getString(_cursorIndexOfLanguage);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTranslated);
            _item_1.translated = _tmp_4 != 0;
            _item_1.importance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPreventPathogens);
            _item_1.preventPathogens = IntegerListConverter.fromString(_tmp_5);
            _item_1.eventType = _cursor.getString(_cursorIndexOfEventType);
            _item_1.eventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            _item_1.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfFarmerExperiences);
            _item_1.farmerExperiences = StringListConverter.fromString(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFarmerGroups);
            _item_1.farmerGroups = StringListConverter.fromString(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFarmAssets);
            _item_1.farmAssets = StringListConverter.fromString(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFarmClasses);
            _item_1.farmClasses = StringListConverter.fromString(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfFarmSoils);
            _item_1.farmSoils = StringListConverter.fromString(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfImageCaptions);
            _item_1.imageCaptions = StringListConverter.fromString(_tmp_11);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfImageNames);
            _item_1.imageNames = StringListConverter.fromString(_tmp_12);
            _item_1.userRating = _cursor.getInt(_cursorIndexOfUserRating);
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
    }.getLiveData();
  }

  /**
   * Observes one cycle by id and emits null while no row matches, for example after
   * deleteCropCycle has removed it.
   */
  @Override
  protected LiveData<CropCycleEntity> getCropCycleById(String id) {
    final String _sql = "SELECT * FROM crop_cycle WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<CropCycleEntity>() {
      private Observer _observer;

      @Override
      protected CropCycleEntity compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
          final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
          final int _cursorIndexOfCultivationType = _cursor.getColumnIndexOrThrow("cultivation_type");
          final int _cursorIndexOfSowingDate = _cursor.getColumnIndexOrThrow("sowing_date");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfFarmingPractice = _cursor.getColumnIndexOrThrow("farming_practice");
          final int _cursorIndexOfNotificationFrequency = _cursor.getColumnIndexOrThrow("notification_frequency");
          final int _cursorIndexOfFarmerExperience = _cursor.getColumnIndexOrThrow("farmer_experience");
          final int _cursorIndexOfPlotSizeHa = _cursor.getColumnIndexOrThrow("plot_size_ha");
          final int _cursorIndexOfSyncNeeded = _cursor.getColumnIndexOrThrow("sync_needed");
          final int _cursorIndexOfTransplantedOffset = _cursor.getColumnIndexOrThrow("transplanted_offset");
          final CropCycleEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            final String _tmpHostId;
            _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            final String _tmpCultivationType;
            _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSowingDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfSowingDate);
            }
            final Date _tmpSowingDate;
            _tmpSowingDate = __dateConverter.fromTimestamp(_tmp_1);
            final Location _tmpLocation;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
            _tmpLocation = LocationConverter.toLocation(_tmp_2);
            final String _tmpFarmingPractice;
            _tmpFarmingPractice = _cursor.getString(_cursorIndexOfFarmingPractice);
            final int _tmpNotificationFrequency;
            _tmpNotificationFrequency = _cursor.getInt(_cursorIndexOfNotificationFrequency);
            final String _tmpFarmerExperience;
            _tmpFarmerExperience = _cursor.getString(_cursorIndexOfFarmerExperience);
            final double _tmpPlotSizeHa;
            _tmpPlotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
            final boolean _tmpSyncNeeded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSyncNeeded);
            _tmpSyncNeeded = _tmp_3 != 0;
            final int _tmpTransplantedOffset;
            _tmpTransplantedOffset = _cursor.getInt(_cursorIndexOfTransplantedOffset);
            _result = new CropCycleEntity(_tmpId,_tmpServerId,_tmpIdentifier,_tmpCompleted,_tmpHostId,_tmpCultivationType,_tmpTransplantedOffset,_tmpSowingDate,_tmpLocation,_tmpFarmingPractice,_tmpNotificationFrequency,_tmpFarmerExperience,_tmpPlotSizeHa,_tmpSyncNeeded);
          } else {
            _result = null;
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
    }.getLiveData();
  }

  /**
   * Same two-step cycle-plus-stages load as getFirstCropCycleTimeLineForHost, but selected by
   * cycle id instead of host.
   */
  @Override
  protected LiveData<CropCycleTimeLineData> getCropCycleTimeLineById(String id) {
    final String _sql = "SELECT * FROM crop_cycle WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<CropCycleTimeLineData>() {
      private Observer _observer;

      @Override
      protected CropCycleTimeLineData compute() {
        if (_observer == null) {
          // Both tables are watched, so editing a stage re-emits the timeline even when the cycle
          // row is unchanged.
          _observer = new Observer("crop_cycle_stage","crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<String, ArrayList<CropCycleStageEntity>> _collectionCropCycleStageEntities = new ArrayMap<String, ArrayList<CropCycleStageEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
            final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
            final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
            final int _cursorIndexOfCultivationType = _cursor.getColumnIndexOrThrow("cultivation_type");
            final int _cursorIndexOfSowingDate = _cursor.getColumnIndexOrThrow("sowing_date");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfFarmingPractice = _cursor.getColumnIndexOrThrow("farming_practice");
            final int _cursorIndexOfNotificationFrequency = _cursor.getColumnIndexOrThrow("notification_frequency");
            final int _cursorIndexOfFarmerExperience = _cursor.getColumnIndexOrThrow("farmer_experience");
            final int _cursorIndexOfPlotSizeHa = _cursor.getColumnIndexOrThrow("plot_size_ha");
            final int _cursorIndexOfSyncNeeded = _cursor.getColumnIndexOrThrow("sync_needed");
            final int _cursorIndexOfTransplantedOffset = _cursor.getColumnIndexOrThrow("transplanted_offset");
            final CropCycleTimeLineData _result;
            if(_cursor.moveToFirst()) {
              final CropCycleEntity _tmpCropCycleEntity;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfIdentifier) && _cursor.isNull(_cursorIndexOfCompleted) && _cursor.isNull(_cursorIndexOfHostId) && _cursor.isNull(_cursorIndexOfCultivationType) && _cursor.isNull(_cursorIndexOfSowingDate) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfFarmingPractice) && _cursor.isNull(_cursorIndexOfNotificationFrequency) && _cursor.isNull(_cursorIndexOfFarmerExperience) && _cursor.isNull(_cursorIndexOfPlotSizeHa) && _cursor.isNull(_cursorIndexOfSyncNeeded) && _cursor.isNull(_cursorIndexOfTransplantedOffset)) {
                _tmpCropCycleEntity = null;
              } else {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpServerId;
                _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
                final String _tmpIdentifier;
                _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                final String _tmpHostId;
                _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
                final String _tmpCultivationType;
                _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSowingDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfSowingDate);
                }
                final Date _tmpSowingDate;
                _tmpSowingDate = __dateConverter.fromTimestamp(_tmp_1);
                final Location _tmpLocation;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
                _tmpLocation = LocationConverter.toLocation(_tmp_2);
                final String _tmpFarmingPractice;
                _tmpFarmingPractice = _cursor.getString(_cursorIndexOfFarmingPractice);
                final int _tmpNotificationFrequency;
                _tmpNotificationFrequency = _cursor.getInt(_cursorIndexOfNotificationFrequency);
                final String _tmpFarmerExperience;
                _tmpFarmerExperience = _cursor.getString(_cursorIndexOfFarmerExperience);
                final double _tmpPlotSizeHa;
                _tmpPlotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
                final boolean _tmpSyncNeeded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSyncNeeded);
                _tmpSyncNeeded = _tmp_3 != 0;
                final int _tmpTransplantedOffset;
                _tmpTransplantedOffset = _cursor.getInt(_cursorIndexOfTransplantedOffset);
                _tmpCropCycleEntity = new CropCycleEntity(_tmpId,_tmpServerId,_tmpIdentifier,_tmpCompleted,_tmpHostId,_tmpCultivationType,_tmpTransplantedOffset,_tmpSowingDate,_tmpLocation,_tmpFarmingPractice,_tmpNotificationFrequency,_tmpFarmerExperience,_tmpPlotSizeHa,_tmpSyncNeeded);
              }
              _result = new CropCycleTimeLineData();
              if (!(_cursor.isNull(_cursorIndexOfId))) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<CropCycleStageEntity> _tmpCropCycleStageEntitiesCollection = _collectionCropCycleStageEntities.get(_tmpKey);
                if (_tmpCropCycleStageEntitiesCollection == null) {
                  _tmpCropCycleStageEntitiesCollection = new ArrayList<CropCycleStageEntity>();
                  _collectionCropCycleStageEntities.put(_tmpKey, _tmpCropCycleStageEntitiesCollection);
                }
                _result.cropCycleStageEntities = _tmpCropCycleStageEntitiesCollection;
              }
              _result.cropCycleEntity = _tmpCropCycleEntity;
            } else {
              _result = null;
            }
            __fetchRelationshipcropCycleStageAscomRobPlantixDatabaseTablesCalendarCropCycleStageEntity(_collectionCropCycleStageEntities);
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
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Emits every available-cycle row across all hosts, in the order SQLite returns them.
   */
  @Override
  public LiveData<List<AvailableCropCycleEntity>> getAvailableCropCycles() {
    final String _sql = "SELECT * FROM available_crop_cycle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AvailableCropCycleEntity>>() {
      private Observer _observer;

      @Override
      protected List<AvailableCropCycleEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("available_crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The transaction keeps this single read on one consistent snapshot and commits after the
        // list is built. If reading throws, endTransaction rolls back, and no data has changed.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
            final int _cursorIndexOfCultivationTypes = _cursor.getColumnIndexOrThrow("cultivation_types");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfSyncedAt = _cursor.getColumnIndexOrThrow("synced_at");
            final List<AvailableCropCycleEntity> _result = new ArrayList<AvailableCropCycleEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AvailableCropCycleEntity _item;
              final String _tmpHostId;
              _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
              final List<String> _tmpCultivationTypes;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCultivationTypes);
              _tmpCultivationTypes = StringListConverter.fromString(_tmp);
              final Location _tmpLocation;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfLocation);
              _tmpLocation = LocationConverter.toLocation(_tmp_1);
              final long _tmpSyncedAt;
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
              _item = new AvailableCropCycleEntity(_tmpHostId,_tmpCultivationTypes,_tmpLocation,_tmpSyncedAt);
              _item.id = _cursor.getInt(_cursorIndexOfId);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking read of a cycle's stages in storage order, with no ORDER BY. An unknown or null id
   * gives an empty list.
   */
  @Override
  public List<CropCycleStageEntity> getCropCycleStagesSync(String cropCycleId) {
    final String _sql = "SELECT * FROM crop_cycle_stage WHERE crop_cycle_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<CropCycleStageEntity> _result = new ArrayList<CropCycleStageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CropCycleStageEntity _item;
        final String _tmpCropCycleId;
        _tmpCropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new CropCycleStageEntity(_tmpCropCycleId,_tmpDuration,_tmpName);
        // As in the relationship helper, the id is set after construction because the constructor
        // takes only the cycle id, duration and name.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the identifier strings of the cycle's events whose done column equals 1, the value a
   * true flag is stored as.
   */
  @Override
  public List<String> getDoneEventIdentifiersSync(String cropCycleId) {
    final String _sql = "SELECT identifier FROM crop_cycle_event WHERE crop_cycle_id == ? AND done == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cropCycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cropCycleId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only the identifier column is selected, so it is read by position 0 rather than by name.
        // A NULL identifier arrives as a null list entry.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking single-cycle lookup that returns null when no row has the id; it matches
   * getCropCycleById without the observation.
   */
  @Override
  public CropCycleEntity getCropCycleByIdSync(String id) {
    final String _sql = "SELECT * FROM crop_cycle WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfHostId = _cursor.getColumnIndexOrThrow("host_id");
      final int _cursorIndexOfCultivationType = _cursor.getColumnIndexOrThrow("cultivation_type");
      final int _cursorIndexOfSowingDate = _cursor.getColumnIndexOrThrow("sowing_date");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFarmingPractice = _cursor.getColumnIndexOrThrow("farming_practice");
      final int _cursorIndexOfNotificationFrequency = _cursor.getColumnIndexOrThrow("notification_frequency");
      final int _cursorIndexOfFarmerExperience = _cursor.getColumnIndexOrThrow("farmer_experience");
      final int _cursorIndexOfPlotSizeHa = _cursor.getColumnIndexOrThrow("plot_size_ha");
      final int _cursorIndexOfSyncNeeded = _cursor.getColumnIndexOrThrow("sync_needed");
      final int _cursorIndexOfTransplantedOffset = _cursor.getColumnIndexOrThrow("transplanted_offset");
      final CropCycleEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        final boolean _tmpCompleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        final String _tmpHostId;
        _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
        final String _tmpCultivationType;
        _tmpCultivationType = _cursor.getString(_cursorIndexOfCultivationType);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSowingDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSowingDate);
        }
        final Date _tmpSowingDate;
        _tmpSowingDate = __dateConverter.fromTimestamp(_tmp_1);
        final Location _tmpLocation;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
        _tmpLocation = LocationConverter.toLocation(_tmp_2);
        final String _tmpFarmingPractice;
        _tmpFarmingPractice = _cursor.getString(_cursorIndexOfFarmingPractice);
        final int _tmpNotificationFrequency;
        _tmpNotificationFrequency = _cursor.getInt(_cursorIndexOfNotificationFrequency);
        final String _tmpFarmerExperience;
        _tmpFarmerExperience = _cursor.getString(_cursorIndexOfFarmerExperience);
        final double _tmpPlotSizeHa;
        _tmpPlotSizeHa = _cursor.getDouble(_cursorIndexOfPlotSizeHa);
        final boolean _tmpSyncNeeded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSyncNeeded);
        _tmpSyncNeeded = _tmp_3 != 0;
        final int _tmpTransplantedOffset;
        _tmpTransplantedOffset = _cursor.getInt(_cursorIndexOfTransplantedOffset);
        _result = new CropCycleEntity(_tmpId,_tmpServerId,_tmpIdentifier,_tmpCompleted,_tmpHostId,_tmpCultivationType,_tmpTransplantedOffset,_tmpSowingDate,_tmpLocation,_tmpFarmingPractice,_tmpNotificationFrequency,_tmpFarmerExperience,_tmpPlotSizeHa,_tmpSyncNeeded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes only the plot size of one cycle. It emits null both when the cycle is missing and
   * when its plot_size_ha is NULL, so the value alone does not tell the two apart.
   */
  @Override
  public LiveData<Double> getPloSizeHectare(String cycleId) {
    final String _sql = "SELECT plot_size_ha FROM crop_cycle WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cycleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cycleId);
    }
    return new ComputableLiveData<Double>() {
      private Observer _observer;

      @Override
      protected Double compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Double _result;
          if(_cursor.moveToFirst()) {
            final Double _tmp;
            // The isNull check keeps a NULL column from becoming 0.0, which getDouble would
            // return.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
    }.getLiveData();
  }

  /**
   * Emits the number of stored cycles, recomputed on every crop_cycle change.
   */
  @Override
  public LiveData<Integer> countCropCycles() {
    final String _sql = "SELECT count(*) FROM crop_cycle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>() {
      private Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // count(*) returns one row even for an empty table, so a database with no cycles emits
          // 0. The null branches only cover a cursor with no row.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
    }.getLiveData();
  }

  /**
   * Ids of cycles flagged by updateCycleSyncNeeded(id, true). The list shrinks as flags are
   * cleared, since any crop_cycle write re-runs the query.
   */
  @Override
  public LiveData<List<String>> getCycleIdsUpdateNeeded() {
    final String _sql = "SELECT id FROM crop_cycle WHERE sync_needed == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<String>>() {
      private Observer _observer;

      @Override
      protected List<String> compute() {
        if (_observer == null) {
          _observer = new Observer("crop_cycle") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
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
    }.getLiveData();
  }

  /**
   * Marks every event whose identifier is in the list as done, in one UPDATE across all cycles.
   * Events are matched by identifier, not id, so each cycle holding an event with a listed
   * identifier is affected.
   */
  @Override
  public void updateEventsAsDone(List<String> identifiers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE crop_cycle_event SET done = 1 WHERE identifier IN (");
    final int _inputSize = identifiers.size();
    // One placeholder per identifier: a list of three gives IN (?,?,?), bound at 1, 2 and 3 in
    // list order. A null list throws on size().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for each call because its text varies with the list length,
    // unlike the shared statements held in fields.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : identifiers) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction; compiling and binding happen before it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills the stage lists in the map. For each crop_cycle_stage row whose crop_cycle_id is a key,
   * a stage object is added to that key's list. Keys without stages keep empty lists, and rows for
   * other ids are skipped.
   */
  private void __fetchRelationshipcropCycleStageAscomRobPlantixDatabaseTablesCalendarCropCycleStageEntity(
      ArrayMap<String, ArrayList<CropCycleStageEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no cycle row was found, so no query runs.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement may take, so a larger key set is split into
    // chunks of at most MAX_BIND_PARAMETER_CNT keys, each handled by a recursive call. With a cap
    // of N and 2N+3 keys, the calls get N, N and 3 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<CropCycleStageEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<CropCycleStageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same list objects as the outer map, so stages added during the
        // recursive call land in the outer map's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches the cap, it is queried at once and replaced by a fresh map, so no
        // chunk exceeds the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcropCycleStageAscomRobPlantixDatabaseTablesCalendarCropCycleStageEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CropCycleStageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the leftover keys that did not fill a whole chunk. When the key count divides
      // evenly, this is skipped because _tmpIndex was reset to 0.
      if (_tmpIndex > 0) {
        __fetchRelationshipcropCycleStageAscomRobPlantixDatabaseTablesCalendarCropCycleStageEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the four stage columns explicitly for the current key set, which is now within the
    // parameter limit.
    _stringBuilder.append("SELECT `id`,`crop_cycle_id`,`duration`,`name` FROM `crop_cycle_stage` WHERE `crop_cycle_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at 1; the order does not affect the IN
    // test.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing, and in that case the method returns and
      // leaves every list as it was.
      final int _itemKeyIndex = _cursor.getColumnIndex("crop_cycle_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCropCycleId = _cursor.getColumnIndexOrThrow("crop_cycle_id");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // The stage's crop_cycle_id looks up its list. A row whose key is not in the map gets null
        // here and is skipped.
        final ArrayList<CropCycleStageEntity> _tmpCollection = _map.get(_tmpKey);
        if (_tmpCollection != null) {
          final CropCycleStageEntity _item_1;
          final String _tmpCropCycleId;
          _tmpCropCycleId = _cursor.getString(_cursorIndexOfCropCycleId);
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item_1 = new CropCycleStageEntity(_tmpCropCycleId,_tmpDuration,_tmpName);
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
          // Stages are appended in cursor order, and the query has no ORDER BY, so their order
          // within a cycle is whatever SQLite returns.
          _tmpCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
