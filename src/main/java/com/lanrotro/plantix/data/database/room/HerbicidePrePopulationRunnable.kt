/*
 * Seeds the herbicide table from a bundled JSON asset when the runnable is run. The asset is
 * parsed into a list of entries through FcmExecutors.loadJsonMoshi. Each entry's string keys are
 * turned into domain values by the fromKey lookups, and the whole list is inserted in one DAO
 * call. If parsing yields null, nothing is inserted and the failure is passed to the exception
 * handler instead of being thrown.
 */
package com.lanrotro.plantix.data.database.room

import android.content.Context
import com.lanrotro.plantix.util.FcmExecutors
import com.lanrotro.plantix.data.database.room.HerbicidePrePopulation.HerbicideJsonEntry
import com.lanrotro.plantix.data.database.room.entities.HerbicideEntity
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.EmergenceStage
import com.lanrotro.plantix.domain.WeedType
import com.squareup.moshi.Types

class HerbicidePrePopulationRunnable(
    val context: Context,
    val appDatabase: AppDatabase,
    val exceptionHandler: CaughtExceptionHandler
) : Runnable {
    override fun run() {
        // The list type is built explicitly because generic arguments are erased at runtime, and
        // Moshi needs the element type to pick the entry adapter.
        val herbicides = FcmExecutors.loadJsonMoshi<List<HerbicideJsonEntry>>(context, "herbicides.json",
            Types.newParameterizedType(
                List::class.java, HerbicideJsonEntry::class.java)
        )

        if (herbicides != null)
            // One insert call receives the full mapped list, so a single fromKey failure stops the
            // insert before any row is passed to the DAO.
            appDatabase.herbicideDao().insertHerbicides(
                herbicides.map {
                    HerbicideEntity(
                        id = 0,
                        crop = Crop.fromKey(it.crop),
                        emergenceStage = EmergenceStage.fromKey(it.emergence_stage),
                        weedType = WeedType.fromKey(it.weed_type),
                        toxicity = it.toxicity,
                        rank = it.rank,
                        ingredients = it.ingredients
                    )
                }
            )
        else exceptionHandler.report(IllegalStateException("Could not read herbicides.json asset!"))
    }
}
