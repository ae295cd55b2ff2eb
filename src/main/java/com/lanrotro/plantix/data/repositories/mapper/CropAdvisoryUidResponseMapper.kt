/*
 * Reads the crop cycle uid on the given dispatcher, Dispatchers.Default by default, and returns
 * null for a blank uid.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryUidResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CropAdvisoryUidResponseMapper {

    suspend fun map(
        response: CropAdvisoryUidResponse,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): String? {
        return withContext(dispatcher) {
            // Example: an empty or all-space uid gives null, while any other uid is returned
            // unchanged.
            response.cropCycleUid.ifBlank { null }
        }
    }
}
