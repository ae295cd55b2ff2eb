/*
 * Moves the schema from 33 to 34 by clearing all crop cycle events, swapping their unique index
 * for one on crop cycle and identifier, and flagging every crop cycle for sync. It then queues a
 * one-off task, delayed ten seconds, that reads the cycles through the repository and schedules
 * one update worker per cycle.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.database.migrations.workers.CycleMigrationUpdateWorker;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycle;
import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Migration_33_34 extends Migration {

    private Migration_33_34() {
        super(33, 34);
    }

    public static Migration_33_34 create() {
        return new Migration_33_34();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        // Events are deleted before the new unique index is built, so existing rows cannot share a
        // (crop_cycle_id, identifier) pair and make the CREATE UNIQUE INDEX fail.
        database.execSQL("DELETE FROM crop_cycle_event");

        RawQueryHelper.dropIndex(database, "index_crop_cycle_event_crop_cycle_id_server_id");

        database.execSQL("CREATE UNIQUE INDEX `index_crop_cycle_event_crop_cycle_id_identifier` ON `crop_cycle_event` (`crop_cycle_id`, `identifier`)");

        // No WHERE clause, so every existing cycle gets sync_needed = 1.
        database.execSQL("UPDATE crop_cycle SET sync_needed = 1");

        // Schedule an update worker for every existing cycle once the database is ready
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The lambda runs on the executor's own thread after migrate has returned, not inside the
        // migration; an empty cycle list simply schedules no workers.
        executor.schedule(() -> {
            for (CropCycle cycle : CropCalendarRepository.getInstance().getCropCyclesSync()) {
                CycleMigrationUpdateWorker.schedule(cycle.getId());
            }
        }, 10, TimeUnit.SECONDS);
        // The delayed task still runs after shutdown; the thread then terminates.
        executor.shutdown();
    }
}
