/*
 * Removes crop_cycle_monitoring_image and crop_cycle_health_check for version 46, then drops the
 * two indexes named after crop_cycle_health_check's crop_cycle_id and diagnosis_image_id columns.
 * Nothing is created in their place.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_45_46 extends Migration {

    public Migration_45_46() {
        super(45, 46);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.dropTable(database, "crop_cycle_monitoring_image");
        FcmExecutors.dropTable(database, "crop_cycle_health_check");
        FcmExecutors.dropIndex(database, "index_crop_cycle_health_check_crop_cycle_id");
        FcmExecutors.dropIndex(database, "index_crop_cycle_health_check_diagnosis_image_id");
    }
}
