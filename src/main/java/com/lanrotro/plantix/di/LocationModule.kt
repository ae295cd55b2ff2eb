/*
 * Maps LocationService to LocationServiceImpl and LocationStorage to LocationStorageImpl. Dagger
 * must be able to construct each impl itself, and each binding's lifetime follows the impl's own
 * scope.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.location.LocationService
import com.lanrotro.plantix.location.LocationServiceImpl
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.location.LocationStorageImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class LocationModule {

    @Binds
    abstract fun bindLocationService(impl: LocationServiceImpl): LocationService

    @Binds
    abstract fun bindLocationStorage(impl: LocationStorageImpl): LocationStorage
}
