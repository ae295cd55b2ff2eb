/*
 * Lets code inject DeepLinkResolver and receive DeepLinkResolverImpl, the same class that
 * TrackingModule binds as the AppsFlyer DeepLinkListener.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.util.DeepLinkResolver
import com.lanrotro.plantix.util.DeepLinkResolverImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class UiUtilModule {

    @Binds
    abstract fun bindDeepLinkResolver(resolver: DeepLinkResolverImpl): DeepLinkResolver
}
