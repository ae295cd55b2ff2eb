/*
 * Adds a reference_images TEXT column to probability_result for schema 58 through
 * addColumnIfNotExists; no other table changes.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_57_58 extends Migration {

    public Migration_57_58() {
        super(57, 58);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
        FcmExecutors.addColumnIfNotExists(sqLiteDatabase, "probability_result", "reference_images", "TEXT");
    }
}
