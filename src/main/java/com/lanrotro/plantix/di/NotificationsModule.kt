/*
 * Maps three notification interfaces to their implementations for the application-wide component:
 * the FCM notification repository and two handlers. As with every @Binds method, Dagger builds the
 * implementation class itself and returns it as the interface, adding no scope of its own.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.core.pathogen.PathogenAlertNotificationHandler
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepositoryImpl
import com.lanrotro.plantix.pathogen.notifications.PathogenAlertNotificationHandlerImpl
import com.lanrotro.plantix.remote_notification.NoddyNotificationHandler
import com.lanrotro.plantix.remote_notification.impl.NoddyNotificationHandlerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class NotificationsModule {

    @Binds
    abstract fun bindFcmNotificationRepository(impl: FcmNotificationRepositoryImpl): FcmNotificationRepository

    @Binds
    abstract fun bindNoddyNotificationHandler(impl: NoddyNotificationHandlerImpl): NoddyNotificationHandler

    @Binds
    abstract fun bindPathogenAlertNotificationHandler(
        impl: PathogenAlertNotificationHandlerImpl
    ): PathogenAlertNotificationHandler
}
