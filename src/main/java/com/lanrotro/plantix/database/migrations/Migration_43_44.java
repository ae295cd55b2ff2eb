/*
 * Adds an is_placeholder INTEGER column to both post_image and comment_image with the same true
 * and "0" arguments, so the two image tables keep matching column definitions.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_43_44 extends Migration {

    public Migration_43_44() {
        super(43, 44);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        FcmExecutors.addColumnIfNotExists(database, "post_image", "is_placeholder", "INTEGER", true, "0");
        FcmExecutors.addColumnIfNotExists(database, "comment_image", "is_placeholder", "INTEGER", true, "0");
    }
}
