/*
 * Maps five navigation interfaces to their implementation classes for the application-wide Hilt
 * component. Each @Binds method is abstract and has no body. Dagger reads only its parameter and
 * return types, builds the parameter's class, and hands that object out wherever the interface is
 * injected. So each implementation class must be one that Dagger can construct on its own.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.di.navigation.FertilizerCalculatorNavigationImpl
import com.lanrotro.plantix.di.navigation.FieldMonitoringNavigationImpl
import com.lanrotro.plantix.di.navigation.PathogenTrendsNavigationImpl
import com.lanrotro.plantix.di.navigation.ProfitCalculatorNavigationImpl
import com.lanrotro.plantix.di.navigation.TopicsNavigationImpl
import com.lanrotro.plantix.navigation.FertilizerCalculatorNavigation
import com.lanrotro.plantix.navigation.FieldMonitoringNavigation
import com.lanrotro.plantix.navigation.PathogenTrendsNavigation
import com.lanrotro.plantix.navigation.ProfitCalculatorNavigation
import com.lanrotro.plantix.navigation.TopicsNavigation
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The navigation interfaces whose implementations live in di.navigation; [NavigationModule]
 * provides the others, HomeModule the home navigation.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class NavigationBindsModule {

    /**
     * Changing the parameter type is all it takes to swap the implementation for every place that
     * injects this interface.
     */
    @Binds
    abstract fun bindFertilizerCalculatorNavigation(impl: FertilizerCalculatorNavigationImpl): FertilizerCalculatorNavigation

    @Binds
    abstract fun bindFieldMonitoringNavigation(impl: FieldMonitoringNavigationImpl): FieldMonitoringNavigation

    @Binds
    abstract fun bindPathogenTrendsNavigation(impl: PathogenTrendsNavigationImpl): PathogenTrendsNavigation

    @Binds
    abstract fun bindProfitCalculatorNavigation(impl: ProfitCalculatorNavigationImpl): ProfitCalculatorNavigation

    @Binds
    abstract fun bindTopicsNavigation(impl: TopicsNavigationImpl): TopicsNavigation
}
