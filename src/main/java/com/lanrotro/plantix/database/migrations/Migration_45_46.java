/*
 * Removes the crop cycle monitoring image and health check tables and the two health check
 * indexes, creating nothing in their place. Dropping a table in SQLite already removes its
 * indexes, so the later index drops only cover an index that outlived its table.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_45_46 extends Migration {

    public Migration_45_46() {
        super(45, 46);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.dropTable(database, "crop_cycle_monitoring_image");
        FcmExecutors.dropTable(database, "crop_cycle_health_check");
        FcmExecutors.dropIndex(database, "index_crop_cycle_health_check_crop_cycle_id");
        FcmExecutors.dropIndex(database, "index_crop_cycle_health_check_diagnosis_image_id");
    }
}
