/*
 * Upgrades 24 to 25 by rebuilding crop_cycle_stage with a unique index on crop_cycle_id and name.
 * Existing stages are read into a HashSet first, which drops rows repeating a cycle and name; then
 * the table and its old index are dropped, recreated and refilled, and finally two per-cycle
 * SharedPreferences keys are removed for each cycle that had stages. Reading must come before the
 * drop and refilling after the index exists; a failure while refilling is reported and swallowed,
 * so the migration still completes with only the stages written so far.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import android.content.SharedPreferences;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class Migration_24_25 extends Migration {

    private Migration_24_25() {
        super(24, 25);
    }

    @NonNull
    public static Migration_24_25 create() {
        return new Migration_24_25();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // On a database without the table nothing is saved and no preferences are touched; the
        // table is still created below.
        boolean badCropCyleStageTableExists = RawQueryHelper.isTableExists(database, "crop_cycle_stage");

        Set<DataHolder> tempStorage = new HashSet<>();
        Set<String> cropCycleIds = new HashSet<>();
        if (badCropCyleStageTableExists) {
            fillUpTempStorageAndCycleIds(database, tempStorage, cropCycleIds);
        }

        // The stage table is recreated with a unique index on (crop_cycle_id, name); the saved stages are restored afterwards.
        RawQueryHelper.dropTable(database, "crop_cycle_stage");
        // Dropping the table already removes its indexes, so the new index can be created below
        // without IF NOT EXISTS.
        RawQueryHelper.dropIndex(database, "index_crop_cycle_stage_crop_cycle_id");
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle_stage` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`crop_cycle_id` TEXT NOT NULL, " +
                "`duration` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "FOREIGN KEY(`crop_cycle_id`) REFERENCES `crop_cycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE UNIQUE INDEX `index_crop_cycle_stage_crop_cycle_id_name` ON `crop_cycle_stage` (`crop_cycle_id`, `name`)");

        if (!tempStorage.isEmpty()) {
            insertTempStorage(database, tempStorage);
        }
        if (!cropCycleIds.isEmpty()) {
            cleanUpPreferences(cropCycleIds);
        }
    }

    /**
     * Removes "<cycleId>_preseed_length" and "<cycleId>_sowing_date" for each cycle; apply commits
     * the batch asynchronously, so the migration does not wait for disk.
     */
    private void cleanUpPreferences(Set<String> cropCycleIds) {
        SharedPreferences preferences = PeatPreferences.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        for (String cropCycleId : cropCycleIds) {
            String preSeedKey = cropCycleId + "_preseed_length";
            String sowingDateKey = cropCycleId + "_sowing_date";
            editor.remove(preSeedKey)
                    .remove(sowingDateKey);
        }
        editor.apply();
    }

    private void insertTempStorage(@NonNull SupportSQLiteDatabase database, @NonNull Set<DataHolder> tempStorage) {
        try {
            // All statements are built before any runs, so a builder error stops before any row is
            // written, while an execSQL error keeps the rows inserted before it.
            List<String> insertStatements = new ArrayList<>();
            for (DataHolder dataHolder : tempStorage) {
                RawQueryHelper.InsertIntoBuilder insertIntoBuilder = RawQueryHelper.insertValuesInto("crop_cycle_stage");
                insertIntoBuilder.insert("crop_cycle_id", dataHolder.crop_cycle_id)
                        .insert("name", dataHolder.name)
                        .insert("duration", dataHolder.duration);

                insertStatements.add(insertIntoBuilder.build());
            }
            for (String insertStatement : insertStatements) {
                database.execSQL(insertStatement);
            }
        } catch (Exception exception) {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Exception occurred during CropStage fix migration.", exception));
        }
    }

    private void fillUpTempStorageAndCycleIds(@NonNull SupportSQLiteDatabase database, Set<DataHolder> tempStorage, Set<String> cropCycleIds) {
        // There is no ORDER BY, so among duplicates the row SQLite returns first is kept, since
        // HashSet.add ignores later equal holders. Example: (c1, Sowing, 10) then (c1, Sowing, 12)
        // restores only duration 10.
        Cursor cursor = database.query("SELECT crop_cycle_id, name, duration FROM crop_cycle_stage");
        if (cursor.moveToFirst()) {
            do {
                String crop_cycle_id = cursor.getString(0);
                String name = cursor.getString(1);
                int duration = cursor.getInt(2);
                tempStorage.add(new DataHolder(crop_cycle_id, name, duration));
                // Every cycle with at least one stage row is collected, duplicate rows included.
                cropCycleIds.add(crop_cycle_id);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Non-static inner class used only as a set element; its identity is the cycle id plus the
     * name.
     */
    private class DataHolder {
        String crop_cycle_id;
        String name;
        int duration;

        DataHolder(String crop_cycle_id, String name, int duration) {
            this.crop_cycle_id = crop_cycle_id;
            this.name = name;
            this.duration = duration;
        }

        // Duplicates by cycle and stage name are dropped to satisfy the new unique index.
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataHolder that = (DataHolder) o;
            return Objects.equals(crop_cycle_id, that.crop_cycle_id) &&
                    Objects.equals(name, that.name);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields as equals, leaving duration out, so HashSet collapses
            // rows that differ only in duration.
            return Objects.hash(crop_cycle_id, name);
        }
    }
}
