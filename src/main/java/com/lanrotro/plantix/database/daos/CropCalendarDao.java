/*
 * Room data access for crop cycles, their stages, events and nutrient rows, the catalog of
 * available cycles and advisory teaser events. LiveData queries re-run when Room sees their tables
 * change, while the Sync methods block the calling thread and Room rejects them on the main thread
 * unless the database allows it. Sowing-date and plot-size edits set sync_needed to 1, which
 * getCycleIdsUpdateNeeded reports until updateCycleSyncNeeded clears it.
 * getFirstCropCycleTimeLineForHost keeps the earliest-sown cycle that has an event for the host
 * and at least one stage, or the earliest-sown cycle of all when the host is empty, and adds its
 * total stage days, event count and done-event count; null sowing dates sort first there. Host
 * filters match a comma separated host_ids value with four GLOB patterns, so host B matches "B",
 * "B,C", "A,B,C" and "A,B" but not "AB".
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleTimeLineData;
import com.lanrotro.plantix.database.tables.calendar.AdvisoryTeaserEventEntity;
import com.lanrotro.plantix.database.tables.calendar.AvailableCropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleStageEntity;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;

import java.util.Date;
import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class CropCalendarDao {

    /**
     * REPLACE makes SQLite delete a row with the same primary key or unique value before
     * inserting, so re-inserting a cycle overwrites every column of the stored row rather than
     * merging.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insertCropCycle(@NonNull CropCycleEntity cycleEntityCompat);

    /**
     * Room writes the cycle and the three lists in parameter order within one transaction, so the
     * parent row exists before its children and a failure leaves none of them written.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insertCropCycle(@NonNull CropCycleEntity cycleEntityCompat,
                                         @NonNull List<CropCycleStageEntity> stages,
                                         @NonNull List<CropCycleEventEntity> events,
                                         @NonNull List<CropCycleNutrientEntity> nutrients);

    /**
     * Stages are unique per crop_cycle_id and name, so a stage with an existing cycle and name
     * replaces the old row; stages with a null name never conflict, as SQLite treats nulls in a
     * unique index as distinct.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insertStages(@NonNull List<CropCycleStageEntity> cycleStageCompatList);

    /**
     * Each event must name an existing crop_cycle row through crop_cycle_id, which the migrations
     * declare as a cascading foreign key; an empty list writes nothing.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insertEvents(@NonNull List<CropCycleEventEntity> cycleEventCompatList);

    /**
     * Same REPLACE rule as the other inserts; FertilizerCombinationDao.insertNpkRecommendations
     * writes the same entity type.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insertNutrients(@NonNull List<CropCycleNutrientEntity> cycleNutrientCompatList);

    /**
     * Emits 1 while crop_cycle has at least one row and null when it is empty, since the query
     * returns a constant for the single kept row; the ordering does not change the value.
     */
    @Query("SELECT 1 FROM crop_cycle ORDER BY sowing_date DESC LIMIT 1")
    public abstract LiveData<Integer> countCropCycles();

    /**
     * Newest sowing date first; because SQLite sorts nulls lowest, cycles without a sowing date
     * come last. Reachable outside subclasses only through the overload that takes a distinct
     * callback.
     */
    @Query("SELECT * FROM crop_cycle ORDER BY sowing_date DESC")
    protected abstract LiveData<List<CropCycleEntity>> getCropCycles();

    // host_ids is a comma separated list, so the host is matched as single, first, middle or last entry.
    @Query("SELECT page.*, " +
            "       COALESCE((SELECT SUM(stage.duration) FROM crop_cycle_stage AS stage " +
            "                 WHERE stage.crop_cycle_id = page.cycle_id), 0) AS `duration_total_days`, " +
            "       (SELECT COUNT(1) FROM crop_cycle_event AS event " +
            "               WHERE event.crop_cycle_id = page.cycle_id) AS `number_of_events`, " +
            "       (SELECT COUNT(1) FROM crop_cycle_event AS event " +
            "               WHERE event.done = 1 AND event.crop_cycle_id = page.cycle_id) AS `done_events`, " +
            "       page.first_host_crop_cycle_id, " +
            "       page.first_host_crop_cycle_ids " +
            "  FROM ( " +
            "        SELECT cycle.*, cycle.id AS cycle_id, " +
            "               (SELECT cycle.id FROM crop_cycle AS cycle " +
            "                       WHERE '' = :hostIdentifier " +
            "                             OR  " +
            "                             EXISTS ( " +
            "                                 SELECT 1 FROM crop_cycle_event AS event " +
            "                                 WHERE event.crop_cycle_id = cycle.id " +
            "                                       AND EXISTS ( " +
            "                                           SELECT 1 " +
            "                                             FROM crop_cycle_stage AS stage " +
            "                                            WHERE stage.crop_cycle_id = cycle.id " +
            "                                       ) " +
            "                                       AND trim(COALESCE(event.host_ids, '')) <> '' " +
            "                                       AND (trim(event.host_ids) GLOB :hostIdentifier " +
            "                                            OR trim(event.host_ids) GLOB :hostIdentifier || ',*' " +
            "                                            OR trim(event.host_ids) GLOB '*,' || :hostIdentifier || ',*' " +
            "                                            OR trim(event.host_ids) GLOB '*,' || :hostIdentifier) " +
            "                             ) " +
            "                       ORDER BY cycle.sowing_date " +
            "                       LIMIT 1 " +
            "               ) AS `first_host_crop_cycle_id`, " +
            "                   ( SELECT group_concat(cycle.id, ',') FROM crop_cycle AS cycle " +
            "                     WHERE '' = :hostIdentifier " +
            "                             OR  " +
            "                             EXISTS ( " +
            "                                 SELECT 1 " +
            "                                   FROM crop_cycle_event AS event " +
            "                                  WHERE event.crop_cycle_id = cycle.id " +
            "                                        AND EXISTS ( " +
            "                                            SELECT 1 " +
            "                                              FROM crop_cycle_stage AS stage " +
            "                                              WHERE stage.crop_cycle_id = cycle.id " +
            "                                        ) " +
            "                                        AND trim(COALESCE(event.host_ids, '')) <> '' " +
            "                                        AND (trim(event.host_ids) GLOB :hostIdentifier " +
            "                                             OR trim(event.host_ids) GLOB :hostIdentifier || ',*' " +
            "                                             OR trim(event.host_ids) GLOB '*,' || :hostIdentifier || ',*' " +
            "                                             OR trim(event.host_ids) GLOB '*,' || :hostIdentifier) " +
            "                             ) " +
            "                       ORDER BY cycle.completed, cycle.sowing_date " +
            "                   ) AS `first_host_crop_cycle_ids` " +
            "                   FROM crop_cycle AS cycle " +
            "                   WHERE '' = :hostIdentifier " +
            "                         OR  " +
            "                         EXISTS ( " +
            "                             SELECT 1 FROM crop_cycle_event AS event " +
            "                              WHERE event.crop_cycle_id = cycle.id " +
            "                                    AND trim(COALESCE(event.host_ids, '')) <> '' " +
            "                                    AND (trim(event.host_ids) GLOB :hostIdentifier " +
            "                                         OR trim(event.host_ids) GLOB :hostIdentifier || ',*' " +
            "                                         OR trim(event.host_ids) GLOB '*,' || :hostIdentifier || ',*' " +
            "                                         OR trim(event.host_ids) GLOB '*,' || :hostIdentifier) " +
            "                         ) " +
            "        ) AS page " +
            "    WHERE page.cycle_id = page.first_host_crop_cycle_id " +
            "    LIMIT 1;")
    public abstract LiveData<CropCycleTimeLineData> getFirstCropCycleTimeLineForHost(@NonNull String hostIdentifier);

    /**
     * SUM over no stage rows is NULL, so COALESCE turns a cycle without stages into 0 days, while
     * COUNT already yields 0. Example: stages of 30, 45 and 20 days with four events, two of them
     * done, give 95, 4 and 2. The id is the primary key, so at most one row exists.
     */
    @Query("SELECT cycle.*, " +
            "       COALESCE((SELECT SUM(stage.duration) FROM crop_cycle_stage AS stage " +
            "                 WHERE stage.crop_cycle_id = cycle.id), 0) AS `duration_total_days`, " +
            "       (SELECT COUNT(1) FROM crop_cycle_event AS event " +
            "               WHERE event.crop_cycle_id = cycle.id) AS `number_of_events`, " +
            "       (SELECT COUNT(1) FROM crop_cycle_event AS event " +
            "               WHERE event.done = 1 AND event.crop_cycle_id = cycle.id) AS `done_events` " +
            "  FROM crop_cycle AS cycle " +
            "    WHERE cycle.id = :cycleId " +
            "    LIMIT 1;")
    protected abstract LiveData<CropCycleTimeLineData> getCropCycleTimeLineById(@NonNull String cycleId);

    /**
     * Emits null when no cycle has this id, including after deleteCropCycle removes it.
     */
    @Query("SELECT * FROM crop_cycle WHERE id = :cycleId;")
    protected abstract LiveData<CropCycleEntity> getCropCycleById(@NonNull String cycleId);

    public LiveData<List<CropCycleEntity>> getCropCycles(EntityDistinctUtil.Callback<CropCycleEntity> distinctCallback) {
        // Hands the raw query and the caller's callback to EntityDistinctUtil.distinctList and
        // returns the LiveData it builds.
        return EntityDistinctUtil.distinctList(getCropCycles(), distinctCallback);
    }

    public LiveData<CropCycleTimeLineData> getCropCycleTimeLineById(
            @NonNull String cycleId,
            EntityDistinctUtil.Callback<CropCycleTimeLineData> distinctCallback) {
        // Same wrapping for the single timeline row, through EntityDistinctUtil.distinct.
        return EntityDistinctUtil.distinct(getCropCycleTimeLineById(cycleId), distinctCallback);
    }

    public LiveData<CropCycleEntity> getCropCycleById(
            @NonNull String cycleId,
            EntityDistinctUtil.Callback<CropCycleEntity> distinctCallback) {
        return EntityDistinctUtil.distinct(getCropCycleById(cycleId), distinctCallback);
    }

    /**
     * The inner joins require at least one stage, one event and one nutrient row for the cycle,
     * otherwise Room returns null even when the cycle exists. With several children the join
     * yields stages times events times nutrients identical cycle rows, and Room reads only the
     * first.
     */
    @Query("SELECT cycle.* FROM crop_cycle AS cycle" +
            "    INNER JOIN crop_cycle_stage AS stage " +
            "        ON stage.crop_cycle_id = cycle.id " +
            "    INNER JOIN crop_cycle_event AS event " +
            "        ON event.crop_cycle_id = cycle.id " +
            "    INNER JOIN crop_cycle_nutrient AS nutrient " +
            "        ON nutrient.crop_cycle_id = cycle.id " +
            "WHERE " +
            "    cycle.id = :cycleId;")
    public abstract CropCycleEntity getCropCycleByIdSync(@NonNull String cycleId);

    /**
     * Unordered; row order is whatever SQLite chooses.
     */
    @Query("SELECT * FROM crop_cycle;")
    public abstract List<CropCycleEntity> getCropCyclesSync();

    /**
     * done is stored as 0 or 1, so the bare column acts as the condition done <> 0. Returns
     * identifiers, not numeric ids, in the form updateEventsAsDone accepts.
     */
    @Query("SELECT identifier FROM crop_cycle_event WHERE crop_cycle_id = :cycleId AND done;")
    public abstract List<String> getDoneEventIdentifiersSync(@NonNull String cycleId);

    /**
     * Also marks the cycle for sync; a missing id updates nothing and raises no error.
     */
    @Query("UPDATE crop_cycle SET sowing_date = :sowingDate, sync_needed = 1 WHERE id = :cycleId;")
    public abstract void updateCycleSowingDate(@NonNull String cycleId, @NonNull Date sowingDate);

    /**
     * Same pattern as the sowing-date update: one column plus sync_needed = 1.
     */
    @Query("UPDATE crop_cycle SET plot_size_ha = :plotSizeHa, sync_needed = 1 WHERE id = :cycleId;")
    public abstract void updateCropCyclePlotSize(@NonNull String cycleId, double plotSizeHa);

    /**
     * Room binds the boolean as 1 or 0; this is the only method here that can set the flag back to
     * 0.
     */
    @Query("UPDATE crop_cycle SET sync_needed = :syncNeeded WHERE id = :cycleId;")
    public abstract void updateCycleSyncNeeded(String cycleId, boolean syncNeeded);

    /**
     * Emits the ids whose sync_needed is non-zero and re-emits whenever crop_cycle changes, so an
     * empty list means nothing is pending.
     */
    @Query("SELECT id FROM crop_cycle where sync_needed;")
    public abstract LiveData<List<String>> getCycleIdsUpdateNeeded();

    /**
     * Returns the number of deleted rows: 1 when the id existed, 0 otherwise, since id is the
     * primary key.
     */
    @Query("DELETE FROM crop_cycle WHERE id = :cycleId;")
    public abstract int deleteCropCycle(@NonNull String cycleId);

    /**
     * AVG over at most one row yields that row's plot_size_ha; with no matching cycle the
     * aggregate is NULL and the LiveData emits null.
     */
    @Query("SELECT AVG(plot_size_ha) FROM crop_cycle WHERE id = :cycleId;")
    public abstract LiveData<Double> getPloSizeHectare(@NonNull String cycleId);


    /**
     * One row per catalog id: with a single MAX aggregate SQLite takes the bare columns type and
     * default_plot_size from the row holding the highest availability. available_languages joins
     * id and language for each row, so rows (rice, en) and (rice, hi) give "rice|en,rice|hi".
     */
    @Query("SELECT " +
            "   available_cycle.id AS id, " +
            "   available_cycle.type AS type, " +
            "   MAX(available_cycle.availability) AS availability, " +
            "   available_cycle.default_plot_size AS default_plot_size, " +
            "   group_concat(trim(available_cycle.id || '|' || available_cycle.language), ',') AS available_languages" +
            " FROM available_crop_cycle AS available_cycle" +
            " GROUP BY available_cycle.id;")
    public abstract LiveData<List<AvailableCropCycleEntity>> getAvailableCropCycles();

    /**
     * Same aggregation limited to one id; emits null when the catalog has no row for it.
     */
    @Query("SELECT " +
            "   available_cycle.id AS id, " +
            "   available_cycle.type AS type, " +
            "   MAX(available_cycle.availability) AS availability, " +
            "   available_cycle.default_plot_size AS default_plot_size, " +
            "   group_concat(trim(available_cycle.id || '|' || available_cycle.language), ',') AS available_languages" +
            " FROM available_crop_cycle AS available_cycle" +
            " WHERE available_cycle.id = :cropId" +
            " GROUP BY available_cycle.id;")
    public abstract LiveData<AvailableCropCycleEntity> getAvailableCropCycleFor(@NonNull String cropId);

    @Insert(onConflict = REPLACE)
    public abstract void insertAvailableCropCycle(@NonNull List<AvailableCropCycleEntity> cycle);

    /**
     * Empties the whole catalog; observers of getAvailableCropCycles then receive an empty list.
     */
    @Query("DELETE FROM available_crop_cycle;")
    public abstract void deleteAvailableCropCycles();

    /**
     * Only three columns are read, so any other fields of the returned entities are not filled
     * from the table.
     */
    @Query("SELECT " +
            "   stage.crop_cycle_id AS crop_cycle_id, " +
            "   stage.duration AS duration, " +
            "   stage.name AS name" +
            " FROM crop_cycle_stage AS stage" +
            " WHERE stage.crop_cycle_id = :cyclId")
    public abstract List<CropCycleStageEntity> getCropCycleStagesSync(String cyclId);

    public LiveData<List<AdvisoryTeaserEventEntity>> getEventTeasersDistinct(
            String language,
            String countryIsoCode) {
        // countryIsoCode is bound to the agency pattern of getEventTeasers, so teasers are
        // selected by that code appearing in host_ids; the result passes through the entity's
        // DISTINCT_CALLBACK.distinctList.
        return AdvisoryTeaserEventEntity.DISTINCT_CALLBACK.distinctList(getEventTeasers(language, countryIsoCode));
    }

    /**
     * These three updates address an event by its numeric row id; a missing id changes nothing.
     */
    @Query("UPDATE crop_cycle_event SET user_rating = :ratingResourceId WHERE id = :eventId;")
    public abstract void updateEventUserRating(int eventId, int ratingResourceId);

    @Query("UPDATE crop_cycle_event SET done = :done WHERE id = :eventId;")
    public abstract void updateIsEventDone(int eventId, boolean done);

    @Query("UPDATE crop_cycle_event SET read = :read WHERE id = :eventId;")
    public abstract void updateIsEventRead(int eventId, boolean read);

    /**
     * Matches by identifier, so every row with that identifier is marked, in any cycle. An empty
     * list expands to IN (), which SQLite accepts and which matches no row.
     */
    @Query("UPDATE crop_cycle_event SET done = 1 WHERE identifier IN (:eventIdentifiers);")
    public abstract void updateEventsAsDone(List<String> eventIdentifiers);

    /**
     * Keeps only events lying wholly inside the range, both ends inclusive: with startDay 10 and
     * endDay 20, an event on days 12 to 18 is kept and one on days 8 to 15 is not.
     */
    @Query("SELECT *" +
            " FROM crop_cycle_event AS event " +
            "WHERE event.crop_cycle_id = :cycleId" +
            "  AND event.start_day >= :startDay " +
            "  AND event.end_day <= :endDay " +
            "ORDER BY start_day;")
    public abstract LiveData<List<CropCycleEventEntity>> getEventsInRange(@NonNull String cycleId, int startDay, int endDay);

    /**
     * Emits null when the id is absent.
     */
    @Query("SELECT * FROM crop_cycle_event AS event " +
            "WHERE event.id = :eventId;")
    public abstract LiveData<CropCycleEventEntity> getEventForId(int eventId);

    // Events without host ids count as events of the default agency.
    @Query("SELECT * " +
            "FROM crop_cycle_event AS event " +
            "WHERE event.crop_cycle_id = :cycleId " +
            "  AND event.start_day <= :endOfDay " +
            "  AND event.done = 0 " +
            "  AND ((trim(event.host_ids) GLOB :agency OR trim(event.host_ids) GLOB :agency || ',*' OR  " +
            "        trim(event.host_ids) GLOB '*,' || :agency || ',*' OR " +
            "        trim(event.host_ids) GLOB '*,' || :agency) OR  " +
            "        (:agency = 'Fasal' AND (trim(event.host_ids) = '' OR event.host_ids is null))) " +
            "ORDER BY event.mandatory DESC, event.start_day DESC " +
            "LIMIT :limitSize;")
    public abstract LiveData<List<CropCycleEventEntity>> getMostUrgentActiveEvents(
            @NonNull String cycleId,
            int endOfDay,
            @NonNull String agency,
            int limitSize);

    /**
     * Blocking twin of getMostUrgentActiveEvents with the same filter. Rows sort mandatory first,
     * then by latest start day among events already started by endOfDay; a null host_ids fails
     * every GLOB, since trim(NULL) is NULL, and is kept only by the Fasal fallback. Example with
     * limit 2: mandatory events starting on days 5 and 3 and an optional one on day 9 give the
     * day-5 and day-3 events. A negative limitSize means no limit in SQLite.
     */
    @Query("SELECT * " +
            "FROM crop_cycle_event AS event " +
            "WHERE event.crop_cycle_id = :cycleId " +
            "  AND event.start_day <= :endOfDay " +
            "  AND event.done = 0 " +
            "  AND ((trim(event.host_ids) GLOB :agency OR trim(event.host_ids) GLOB :agency || ',*' OR  " +
            "        trim(event.host_ids) GLOB '*,' || :agency || ',*' OR " +
            "        trim(event.host_ids) GLOB '*,' || :agency) OR  " +
            "        (:agency = 'Fasal' AND (trim(event.host_ids) = '' OR event.host_ids is null))) " +
            "ORDER BY event.mandatory DESC, event.start_day DESC " +
            "LIMIT :limitSize;")
    public abstract List<CropCycleEventEntity> getMostUrgentActiveEventsSync(
            @NonNull String cycleId,
            int endOfDay,
            @NonNull String agency,
            int limitSize);

    /**
     * Unlike the event queries there is no fallback for empty host_ids, so teasers without host
     * ids never match a plain agency value; language must match exactly.
     */
    @Query("SELECT * FROM advisory_teaser_event " +
            "WHERE language = :language " +
            "AND ((trim(host_ids) GLOB :agency " +
            "      OR trim(host_ids) GLOB :agency || ',*' OR  " +
            "      trim(host_ids) GLOB '*,' || :agency || ',*' OR " +
            "      trim(host_ids) GLOB '*,' || :agency));")
    protected abstract LiveData<List<AdvisoryTeaserEventEntity>> getEventTeasers(
            @NonNull String language,
            @NonNull String agency);

    @Insert(onConflict = REPLACE)
    public abstract void insertTeaserEvents(List<AdvisoryTeaserEventEntity> teaserEvents);

    /**
     * The whole host_ids value is matched against agencyId, so without wildcards only rows whose
     * host_ids equals it are deleted: "A" removes a row with "A" but not one with "A,B".
     */
    @Query("DELETE FROM advisory_teaser_event WHERE host_ids GLOB :agencyId;")
    public abstract void deleteEventTeasers(String agencyId);

    /**
     * Emits null when no teaser has this event_id.
     */
    @Query("SELECT * FROM advisory_teaser_event WHERE event_id = :eventId;")
    public abstract LiveData<AdvisoryTeaserEventEntity> getTeaserEventForId(int eventId);

    /**
     * Deletes events whose identifier begins with INGO_ when no teaser shares their server_id, or
     * when the teaser in this language updated after timestamp points to another cycle. If the
     * teaser exists but is older or in another language, the subquery yields NULL, the <>
     * comparison is NULL and the event is kept. Example: an event on cycle c1 whose teaser is for
     * c2 and newer than timestamp is deleted; with an older teaser it stays.
     */
    @Query("DELETE FROM crop_cycle_event " +
            "WHERE (NOT EXISTS (SELECT 1 FROM advisory_teaser_event " +
            "                  WHERE server_id = crop_cycle_event.server_id) " +
            "    OR (SELECT crop_cycle_id FROM advisory_teaser_event " +
            "                  WHERE server_id = crop_cycle_event.server_id " +
            "                  AND language = :languageCode " +
            "                  AND lastUpdate > :timestamp) <> crop_cycle_id) " +
            "AND identifier GLOB 'INGO_*';")
    public abstract void deleteOutdatedEventTeasers(long timestamp, String languageCode);

    /**
     * Removes every event of the cycle while leaving the cycle row and its stages.
     */
    @Query("DELETE FROM crop_cycle_event WHERE crop_cycle_id = :cycleId;")
    public abstract void deleteEventsFor(@NonNull String cycleId);

    /**
     * Unlike getEventsInRange the lower bound is exclusive, so an event starting exactly on
     * startDay is left out. An event with a null category is dropped by NOT IN unless categories
     * is empty, because SQLite treats NOT IN () as true for any value.
     */
    @Query("SELECT *" +
            " FROM crop_cycle_event AS event" +
            " WHERE event.crop_cycle_id = :cycleId" +
            "  AND event.start_day > :startDay" +
            "  AND event.end_day <= :endDay" +
            "  AND event.event_type = 'hint' " +
            "  AND event.event_category NOT IN (:categories) " +
            " ORDER BY start_day;")
    public abstract LiveData<List<CropCycleEventEntity>> getHintsInRangeExcludeCategories(@NonNull String cycleId,
                                                                                          int startDay, int endDay,
                                                                                          String[] categories);

    /**
     * An empty categories array yields IN (), so no hint is returned; events with a null category
     * never match.
     */
    @Query("SELECT *" +
            " FROM crop_cycle_event AS event" +
            " WHERE event.crop_cycle_id = :cycleId" +
            "  AND event.start_day > :startDay" +
            "  AND event.end_day <= :endDay" +
            "  AND event.event_type = 'hint' " +
            "  AND event_category IN (:categories) " +
            " ORDER BY start_day;")
    public abstract LiveData<List<CropCycleEventEntity>> getHintsInRangeWithCategories(@NonNull String cycleId,
                                                                                       int startDay, int endDay,
                                                                                       String[] categories);

}
