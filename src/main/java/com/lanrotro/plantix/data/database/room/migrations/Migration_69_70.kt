/*
 * Moves the schema from version 69 to 70 by creating the herbicide table and its index, then
 * filling the table from a JSON asset. migrate reads the asset into HerbicideJsonEntry objects
 * through FcmExecutors.loadJsonMoshi, using the held context, and inserts one row per entry. The
 * CREATE statements run first because the inserts need the table to exist.
 */
package com.lanrotro.plantix.data.database.room.migrations

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanrotro.plantix.util.FcmExecutors
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

class Migration_69_70(
    val context: Context
) : Migration(69, 70) {

    /**
     * The asset read during migrate, whose objects must carry the six HerbicideJsonEntry keys.
     */
    val assetName = "herbicides.json"
    /**
     * Used only by the insert, so it has to match the table name written literally in the CREATE
     * statements.
     */
    val tableName = "herbicide"

    override fun migrate(database: SupportSQLiteDatabase) {
        // Create table herbicide
        database.execSQL("CREATE TABLE IF NOT EXISTS `herbicide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crop` TEXT NOT NULL, `emergence_stage` TEXT NOT NULL, `weed_type` TEXT NOT NULL, `toxicity` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `ingredients` TEXT NOT NULL)")

        // Create index on herbicide
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_herbicide_crop_emergence_stage_weed_type_toxicity_ingredients_rank` ON `herbicide` (`crop`, `emergence_stage`, `weed_type`, `toxicity`, `ingredients`, `rank`)")

        // Import herbicides json file to herbicide

        val herbicideType = Types.newParameterizedType(
            List::class.java,
            HerbicideJsonEntry::class.java
        )
        // When this is null, the forEach below is skipped, and the migration ends with the table
        // created but empty.
        val herbicidesData: List<HerbicideJsonEntry>? =
            FcmExecutors.loadJsonMoshi(context, assetName, herbicideType)

        herbicidesData?.forEach { herbicide ->
            val herbicideContentValues = ContentValues().apply {
                // The keys are column names, and id is left out so that SQLite assigns it through
                // AUTOINCREMENT.
                put("crop", herbicide.crop)
                put("emergence_stage", herbicide.emergence_stage)
                put("weed_type", herbicide.weed_type)
                put("toxicity", herbicide.toxicity)
                put("rank", herbicide.rank)
                put("ingredients", herbicide.ingredients)
            }
            // CONFLICT_FAIL makes a constraint violation fail this insert instead of replacing or
            // ignoring the row.
            database.insert(
                tableName,
                SQLiteDatabase.CONFLICT_FAIL,
                herbicideContentValues
            )
        }
    }

    // region HerbicideJsonEntry
    @JsonClass(generateAdapter = true)
    data class HerbicideJsonEntry(
        @Json(name = "crop")
        val crop: String,
        @Json(name = "emergence_stage")
        val emergence_stage: String,
        @Json(name = "weed_type")
        val weed_type: String,
        @Json(name = "toxicity")
        val toxicity: Int,
        @Json(name = "rank")
        val rank: Int,
        @Json(name = "ingredients")
        val ingredients: String,
    )
    // endregion

    companion object
}
