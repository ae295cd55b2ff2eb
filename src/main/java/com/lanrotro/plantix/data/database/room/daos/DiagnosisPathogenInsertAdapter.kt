/*
 * Inserts one diagnosis_pathogen row per entity, linking an image_id to a pathogen along with its
 * order, its list of optical matching image URLs and a matching flag.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.StringListConverter
import com.lanrotro.plantix.data.database.room.entities.DiagnosisPathogenEntity

class DiagnosisPathogenInsertAdapter(
    database: RoomDatabase,
) : EntityInsertionAdapter<DiagnosisPathogenEntity>(database) {
    override fun createQuery(): String = "INSERT OR ABORT INTO `diagnosis_pathogen` (`id`,`image_id`,`pathogen_id`,`order`,`optical_matching_image_urls`,`is_matching`) VALUES (nullif(?, 0),?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisPathogenEntity) {
        // The nullif in the query turns an id of 0 into NULL, so 0 means that no id was given,
        // while an id of 7 is inserted as 7.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.imageId)
        statement.bindLong(3, entity.pathogenId.toLong())
        statement.bindLong(4, entity.order.toLong())
        statement.bindString(5, StringListConverter.fromListToString(entity.opticalMatchingImageUrls))
        statement.bindLong(6, if (entity.isMatching) 1L else 0L)
    }
}
