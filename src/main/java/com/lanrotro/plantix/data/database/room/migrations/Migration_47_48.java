/*
 * Removes the gather_image table when moving from version 47 to 48 and creates nothing in its
 * place.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_47_48 extends Migration {

    public Migration_47_48() {
        super(47, 48);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.dropTable(database, "gather_image");
    }
}
