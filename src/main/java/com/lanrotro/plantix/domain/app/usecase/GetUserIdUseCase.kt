/*
 * Exposes the stored user id as a flow from AppSettings.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class GetUserIdUseCase(private val appSettings: AppSettings) {
    operator fun invoke(): Flow<String> {
        return appSettings.userId
    }

    /**
     * Blocks the calling thread until the flow emits its first value.
     */
    fun getBlocking(): String {
        return runBlocking { invoke().first() }
    }
}
