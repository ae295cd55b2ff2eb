package com.lanrotro.plantix.di

import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.di.navigation.CommunityNavigationImpl
import com.lanrotro.plantix.domain.community.usecase.GetDiagnosisPostPrefillTextUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.navigation.CommunityNavigation
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The community's navigation and the compose screen's use cases, in a module of its own so it
 * joins the build with the screens it opens.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class CommunityComposeModule {

    @Binds
    abstract fun bindCommunityNavigation(impl: CommunityNavigationImpl): CommunityNavigation

    companion object {
        @Provides
        fun provideGetDiagnosisPostPrefillTextUseCase(
            localizedResourcesProvider: LocalizedResourcesProvider,
            getPathogenNames: GetPathogenNamesUseCase,
        ) = GetDiagnosisPostPrefillTextUseCase(localizedResourcesProvider, getPathogenNames)
    }
}
