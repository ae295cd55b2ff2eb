/*
 * Checks whether a given user id equals the stored one, reading the first value of the stored id
 * flow on the injected dispatcher.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class IsMyUserIdUseCase(
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(otherUserId: String): Boolean {
        return withContext(dispatcher) {
            // The comparison is exact string equality.
            appSettings.userId.first() == otherUserId
        }
    }
}
