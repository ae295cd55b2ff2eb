/*
 * Moves the Room database from schema version 8 to 9 by adding an INTEGER column
 * uploaded_delete_after to table_uploaded through a shared helper.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_8_9 extends Migration {
    public Migration_8_9() {
        // Room calls migrate only when upgrading from version 8 to 9.
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        FcmExecutors.addColumnIfNotExists(supportSQLiteDatabase, "table_uploaded", "uploaded_delete_after",
                "INTEGER", false, "0");
    }
}
