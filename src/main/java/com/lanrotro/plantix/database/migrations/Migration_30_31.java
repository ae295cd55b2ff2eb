/*
 * Upgrades 30 to 31 by adding crop_cycle.sync_needed with the default "1" and then, ten seconds
 * later on a background thread, scheduling one CycleMigrationUpdateWorker per cycle returned by
 * CropCalendarRepository.getCropCyclesSync. With that default applied, every existing cycle counts
 * as needing sync, which CropCalendarDao.getCycleIdsUpdateNeeded reports.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.migrations.workers.CycleMigrationUpdateWorker;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycle;
import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Migration_30_31 extends Migration {

    private Migration_30_31() {
        super(30, 31);
    }

    @NonNull
    public static Migration_30_31 create() {
        return new Migration_30_31();
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        RawQueryHelper.addColumnIfNotExists(database, "crop_cycle", "sync_needed", "INTEGER", true, "1");

        // Delayed so the repository reads the cycles after the migration has finished.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The list is read when the task runs, so a cycle added during the delay also gets a
        // worker.
        executor.schedule(() -> {
                    CropCalendarRepository instance = CropCalendarRepository.getInstance();
                    for (CropCycle cropCycle : instance.getCropCyclesSync()) {
                        CycleMigrationUpdateWorker.schedule(cropCycle.getId());
                    }
        }, 10L, TimeUnit.SECONDS);
        // shutdown stops new tasks but, under the default policy, still runs the already scheduled
        // delayed task and then lets the thread end.
        executor.shutdown();
    }
}
