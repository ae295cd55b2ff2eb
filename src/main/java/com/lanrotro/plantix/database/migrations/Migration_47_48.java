/*
 * Drops the gather_image table through FcmExecutors.dropTable without creating a replacement, so
 * any rows it held are lost on the upgrade to 48.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_47_48 extends Migration {

    public Migration_47_48() {
        super(47, 48);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.dropTable(database, "gather_image");
    }
}
