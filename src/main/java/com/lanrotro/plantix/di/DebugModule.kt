/*
 * Takes the Groundhog API service from the injected APIClient on each request and adds no scope of
 * its own.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.GroundhogAPIService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings of the QA debug screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object DebugModule {

    @Provides
    fun provideGroundhogAPIService(apiClient: APIClient): GroundhogAPIService = apiClient.groundhogAPIService
}
