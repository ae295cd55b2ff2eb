/*
 * Adds the deep_link table with a nullable link, an integer type, a done flag and created_at; IF
 * NOT EXISTS makes this a no-op where the table is already present, and no existing data is
 * touched.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_37_38 extends Migration {

    public Migration_37_38() {
        super(37, 38);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `deep_link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`link` TEXT, `type` INTEGER NOT NULL, `done` INTEGER NOT NULL, " +
                        "`created_at` INTEGER NOT NULL)");
    }
}
