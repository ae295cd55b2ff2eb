/*
 * Binds the build information, localized resources and UXCam tracking interfaces to
 * implementations taken from the graph. A companion object builds the language helper and the
 * caught-exception handler directly; both are unscoped, so a new one is made on each injection.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.BuildInformationImpl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.LocalizedResourcesProviderImpl
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.core.languages.LanguageHelperImpl
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.impl.UXCamTrackingImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Random

@Module
@InstallIn(SingletonComponent::class)
abstract class CoreModule {

    @Binds
    abstract fun bindBuildInformation(impl: BuildInformationImpl): BuildInformation

    @Binds
    abstract fun bindLocalizedResourcesProvider(impl: LocalizedResourcesProviderImpl): LocalizedResourcesProvider

    @Binds
    abstract fun bindUXCamTracking(impl: UXCamTrackingImpl): UXCamTracking

    companion object {

        /**
         * Each injection builds a new LanguageHelperImpl with its own unseeded java.util.Random,
         * so separate helpers draw independent sequences.
         */
        @Provides
        fun provideLanguageHelper(): LanguageHelper = LanguageHelperImpl(Random())

        /**
         * DatabaseModule builds its own CaughtExceptionHandlerImpl for the database instead of
         * using this binding, so the database does not receive the handler provided here.
         */
        @Provides
        fun provideCaughtExceptionHandler(): CaughtExceptionHandler = CaughtExceptionHandlerImpl.newInstance()
    }
}
