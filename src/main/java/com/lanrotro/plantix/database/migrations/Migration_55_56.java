/*
 * Adds an is_selected INTEGER column to focus_crop for schema 56 through addColumnIfNotExists,
 * passing true and the text "0" as its further arguments.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_55_56 extends Migration {

    public Migration_55_56() {
        super(55, 56);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
        FcmExecutors.addColumnIfNotExists(sqLiteDatabase, "focus_crop", "is_selected", "INTEGER", true, "0");
    }
}
