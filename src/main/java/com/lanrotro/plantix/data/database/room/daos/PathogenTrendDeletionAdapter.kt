/*
 * Builds and binds the DELETE used by PathogenTrendDao_Impl.delete, which removes the row whose
 * crop, pathogen id and event type match the given entity. The entity's other fields are ignored.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenTrendEventTypeConverter
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendEntity

@Suppress(names = ["DEPRECATION", "NON_FINAL_MEMBER_IN_FINAL_CLASS"])
class PathogenTrendDeletionAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<PathogenTrendEntity>(db) {
    override fun createQuery(): String =
        "DELETE FROM `pathogen_trend` WHERE `crop` = ? AND `pathogen_id` = ? AND `event_type` = ?"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: PathogenTrendEntity,
    ) {
        // A null converted crop binds SQL NULL, and crop = NULL matches no row, so such an entity
        // deletes nothing.
        val _tmp: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmp == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, _tmp)
        }
        // The Int id is widened to a long for placeholder 2, and the event type text fills
        // placeholder 3.
        statement.bindLong(2, entity.pathogenId.toLong())
        val _tmp_1: String = PathogenTrendEventTypeConverter.fromPathogenTrendEventTypeToString(entity.eventType)
        statement.bindString(3, _tmp_1)
    }
}
