/*
 * Adds an INTEGER is_placeholder column with default "0" to both post_image and comment_image for
 * version 44, passing identical arguments for each table.
 */
package com.lanrotro.plantix.data.database.room.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public final class Migration_43_44 extends Migration {

    public Migration_43_44() {
        super(43, 44);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        FcmExecutors.addColumnIfNotExists(database, "post_image", "is_placeholder", "INTEGER", true, "0");
        FcmExecutors.addColumnIfNotExists(database, "comment_image", "is_placeholder", "INTEGER", true, "0");
    }
}
