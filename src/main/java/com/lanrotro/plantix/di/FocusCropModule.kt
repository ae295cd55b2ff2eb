package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.repositories.FocusCropRepositoryImpl
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FocusCropModule {

    @Binds
    abstract fun bindFocusCropRepository(impl: FocusCropRepositoryImpl): FocusCropRepository
}
