/*
 * Provides the INSERT half of the pathogen trend upsert, binding one PathogenTrendUpsert to the
 * seven listed columns of a new row. is_seen is not in the column list, so a new row takes that
 * column's default value.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenClassConverter
import com.lanrotro.plantix.data.database.room.converter.PathogenTrendEventTypeConverter
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendUpsert

@Suppress(names = ["DEPRECATION", "NON_FINAL_MEMBER_IN_FINAL_CLASS"])
class PathogenTrendInsertionAdapter(
    db: RoomDatabase,
) : EntityInsertionAdapter<PathogenTrendUpsert>(db) {
    override fun createQuery(): String =
        "INSERT INTO `pathogen_trend` (`image`,`event_type`,`crop`,`pathogen_id`,`pathogen_name`,`pathogen_class`,`created_at`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: PathogenTrendUpsert,
    ) {
        // Placeholders are filled in the order of the column list, and defaultImage goes into the
        // image column.
        statement.bindString(1, entity.defaultImage)
        val _tmp: String = PathogenTrendEventTypeConverter.fromPathogenTrendEventTypeToString(entity.eventType)
        statement.bindString(2, _tmp)
        // A crop the converter turns into null is stored as SQL NULL instead of text.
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
        // createdAt is stored as the same long, with no conversion.
        statement.bindLong(7, entity.createdAt)
    }
}
