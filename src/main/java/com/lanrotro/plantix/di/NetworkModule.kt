/*
 * Supplies the API client and one service read off it, Firebase Auth and Firestore, and the two
 * survey services backed by Firestore. The APIClient is built once, from build information, a
 * Firebase token interceptor and the app settings. The survey services instead wrap whichever
 * Firestore instance this module provides.
 */
package com.lanrotro.plantix.di

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.FirebaseTokenAuthInterceptor
import com.lanrotro.plantix.data.api.SurveyAPIService
import com.lanrotro.plantix.data.api.SurveyResponseAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.SurveyAPIServiceImpl
import com.lanrotro.plantix.data.firebase.firestore.api.SurveyResponseAPIServiceImpl
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.data.api.TranslationAPIService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** The one REST client; every API service the modules provide comes from it. */
    @Provides
    @Singleton
    fun provideAPIClient(
        buildInformation: BuildInformation,
        tokenAuthInterceptor: FirebaseTokenAuthInterceptor,
        appSettings: AppSettings,
    ): APIClient = APIClient(buildInformation, tokenAuthInterceptor, appSettings)

    /**
     * This method is unscoped, but it reads a property of the singleton client, so every injection
     * gets whatever that property returns on that one client.
     */
    @Provides
    fun provideTranslationAPIService(apiClient: APIClient): TranslationAPIService = apiClient.translationAPIService

    @Provides
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * getInstance returns the Firestore of the default Firebase app, so both survey services below
     * work on that instance.
     */
    @Provides
    fun provideFirebaseFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @Provides
    fun provideSurveyAPIService(firestore: FirebaseFirestore): SurveyAPIService = SurveyAPIServiceImpl(firestore)

    @Provides
    fun provideSurveyResponseAPIService(firebaseDB: FirebaseFirestore): SurveyResponseAPIService =
        SurveyResponseAPIServiceImpl(firebaseDB)
}
