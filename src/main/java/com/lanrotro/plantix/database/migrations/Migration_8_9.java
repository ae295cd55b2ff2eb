/*
 * Adds an uploaded_delete_after INTEGER column to table_uploaded for schema 9 through
 * addColumnIfNotExists. It passes false and "0" as the last two arguments, where the later
 * migrations pass true.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_8_9 extends Migration {

    @SuppressWarnings("unused")
    public Migration_8_9() {
        super(8, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(
                database,
                "table_uploaded",
                "uploaded_delete_after",
                "INTEGER",
                false,
                "0"
        );
    }
}
