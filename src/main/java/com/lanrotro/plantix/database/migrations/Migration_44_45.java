/*
 * Moves the schema from 44 to 45 by dropping the crop_cycle_cultivation_type, available_crop_cycle
 * and available_crop_cycle_cultivation_type tables and their indexes, then recreating
 * available_crop_cycle in a new shape. Cultivation types and location become TEXT columns on each
 * row instead of separate tables, and the unique index keeps one row per host id; old rows are not
 * copied over.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_44_45 extends Migration {

    private Migration_44_45() {
        super(44, 45);
    }

    public static Migration_44_45 create() {
        return new Migration_44_45();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);


        // Delete old available crop cycle
        RawQueryHelper.dropTable(database, "crop_cycle_cultivation_type");
        RawQueryHelper.dropIndex(database, "index_crop_cycle_cultivation_type_cultivation_type_key");

        // The old table has to go before the CREATE below, since CREATE TABLE IF NOT EXISTS would
        // otherwise keep the old table and its old columns.
        RawQueryHelper.dropTable(database, "available_crop_cycle");
        RawQueryHelper.dropIndex(database, "index_available_crop_cycle_host_id");

        RawQueryHelper.dropTable(database, "available_crop_cycle_cultivation_type");
        RawQueryHelper.dropIndex(database, "available_crop_cycle_cultivation_type");
        RawQueryHelper.dropIndex(database, "index_available_crop_cycle_cultivation_type_cultivation_type_id");

        // Create new available crop cycle
        database.execSQL("CREATE TABLE IF NOT EXISTS `available_crop_cycle` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`host_id` TEXT NOT NULL, " +
                "`cultivation_types` TEXT NOT NULL, " +
                "`location` TEXT NOT NULL, " +
                "`synced_at` INTEGER NOT NULL" +
                ")"
        );
        // Unlike the table, this index is created without IF NOT EXISTS, so it would fail if the
        // old index were still present; the index drop above covers that case.
        database.execSQL("CREATE UNIQUE INDEX " +
                "`index_available_crop_cycle_host_id` " +
                "ON `available_crop_cycle` (`host_id`)"
        );

    }
}
