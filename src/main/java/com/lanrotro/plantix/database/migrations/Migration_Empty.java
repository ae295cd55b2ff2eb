/*
 * Runs no SQL for any given start and end version, giving Room a path for a step whose schema did
 * not change.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration_Empty extends Migration {
    @SuppressWarnings("SameParameterValue")
    public Migration_Empty(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {

    }
}
