/*
 * Defines the reusable statement that sets is_seen to 1 on every pathogen_trend row.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress(names = ["DEPRECATION", "NON_FINAL_MEMBER_IN_FINAL_CLASS"])
class PathogenTrendSeenStatement(
    db: RoomDatabase,
) : SharedSQLiteStatement(db) {
    override fun createQuery(): String = "UPDATE pathogen_trend SET is_seen = 1"
}
