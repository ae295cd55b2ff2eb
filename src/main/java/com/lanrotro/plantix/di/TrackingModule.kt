package com.lanrotro.plantix.di

import com.appsflyer.deeplink.DeepLinkListener
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tracking.AnalyticsServiceImpl
import com.lanrotro.plantix.util.DeepLinkResolverImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class TrackingModule {

    @Binds
    abstract fun bindAnalyticsService(impl: AnalyticsServiceImpl): AnalyticsService

    /** AppsFlyer hands its deep links to the resolver that the launch and main screens read. */
    @Binds
    abstract fun bindDeepLinkListener(resolver: DeepLinkResolverImpl): DeepLinkListener
}
