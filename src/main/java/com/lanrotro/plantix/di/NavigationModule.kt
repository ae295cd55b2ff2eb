/*
 * Supplies three navigation interfaces by calling their implementations' constructors directly, so
 * Dagger does not have to be able to build those classes itself, unlike with the @Binds modules.
 * The methods carry no scope, so each injection runs the method again and gets a new object.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.di.navigation.DukaanHomeNavigationImpl
import com.lanrotro.plantix.di.navigation.DukaanNavigationImpl
import com.lanrotro.plantix.di.navigation.PartnerPromotionNavigationImpl
import com.lanrotro.plantix.navigation.DukaanHomeNavigation
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

@Module
@InstallIn(SingletonComponent::class)
object NavigationModule {

    @Provides
    fun provideDukaanHomeNavigation(): DukaanHomeNavigation = DukaanHomeNavigationImpl()

    /**
     * The Provider itself is passed in, not a builder, so the navigation can fetch a
     * MainStack.IntentBuilder through get() at the moment it navigates.
     */
    @Provides
    fun provideDukaanNavigation(mainStackBuilder: Provider<MainStack.IntentBuilder>): DukaanNavigation =
        DukaanNavigationImpl(mainStackBuilder)

    @Provides
    fun providePartnerPromotionNavigation(): PartnerPromotionNavigation = PartnerPromotionNavigationImpl()
}
