/*
 * Hilt bindings in the singleton component for three use cases of the account page. Each is built
 * from one dependency: the survey use case from CommunitySettings, and the news and blog article
 * URL use cases from RemoteConfigValue.
 */
package com.lanrotro.plantix.community_account

import com.lanrotro.plantix.domain.community.CommunitySettings
import com.lanrotro.plantix.domain.community.usecase.GetLatestBlogArticleUrlUseCase
import com.lanrotro.plantix.domain.community.usecase.GetLatestNewsArticleUrlUseCase
import com.lanrotro.plantix.domain.community.usecase.SetSurveyDoneUseCase
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Use cases of the account page. */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    @Provides
    fun provideSetSurveyDoneUseCase(communitySettings: CommunitySettings) = SetSurveyDoneUseCase(communitySettings)

    /**
     * The news and blog use cases take the same RemoteConfigValue type. None of the three is
     * scoped, so each injection builds a new instance.
     */
    @Provides
    fun provideGetLatestNewsArticleUrlUseCase(remoteConfigValue: RemoteConfigValue) =
        GetLatestNewsArticleUrlUseCase(remoteConfigValue)

    @Provides
    fun provideGetLatestBlogArticleUrlUseCase(remoteConfigValue: RemoteConfigValue) =
        GetLatestBlogArticleUrlUseCase(remoteConfigValue)
}
