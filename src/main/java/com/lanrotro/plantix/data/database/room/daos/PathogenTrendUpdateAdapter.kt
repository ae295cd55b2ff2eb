/*
 * Provides the UPDATE half of the upsert, which runs when inserting a PathogenTrendUpsert
 * conflicts with an existing row. It rewrites the row found by crop, pathogen id and event type
 * with the item's values. is_seen is not in the SET list, so the row keeps whatever seen flag it
 * had.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenClassConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenTrendEventTypeConverter
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendUpsert

@Suppress(names = ["DEPRECATION", "NON_FINAL_MEMBER_IN_FINAL_CLASS"])
class PathogenTrendUpdateAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<PathogenTrendUpsert>(db) {
    /**
     * The key columns are set to the same values they are matched on, so an update never moves a
     * row to a different key.
     */
    override fun createQuery(): String =
        "UPDATE `pathogen_trend` SET `image` = ?,`event_type` = ?,`crop` = ?,`pathogen_id` = ?,`pathogen_name` = ?,`pathogen_class` = ?,`created_at` = ? WHERE `crop` = ? AND `pathogen_id` = ? AND `event_type` = ?"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: PathogenTrendUpsert,
    ) {
        // Positions 1 to 7 fill the SET list in the same order the insertion adapter binds its
        // columns. Positions 8 to 10 repeat crop, pathogen id and event type for the WHERE clause.
        statement.bindString(1, entity.defaultImage)
        val _tmp: String = PathogenTrendEventTypeConverter.fromPathogenTrendEventTypeToString(entity.eventType)
        statement.bindString(2, _tmp)
        val _tmp_1: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp_1 == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmp_1)
        }
        statement.bindLong(4, entity.pathogenId.toLong())
        statement.bindString(5, entity.pathogenName)
        val _tmp_2: String = PathogenClassConverter.fromPathogenClassToString(entity.pathogenClass)
        statement.bindString(6, _tmp_2)
        statement.bindLong(7, entity.createdAt)
        // A null crop binds NULL here, and crop = NULL matches no row, so such an item updates
        // nothing.
        val _tmp_3: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp_3 == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmp_3)
        }
        statement.bindLong(9, entity.pathogenId.toLong())
        val _tmp_4: String = PathogenTrendEventTypeConverter.fromPathogenTrendEventTypeToString(entity.eventType)
        statement.bindString(10, _tmp_4)
    }
}
