package com.lanrotro.plantix.di

import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestNotificationHandlerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class DukaanModule {

    @Binds
    abstract fun bindDukaanProductRequestNotificationHandler(
        impl: DukaanProductRequestNotificationHandlerImpl
    ): DukaanProductRequestNotificationHandler
}
