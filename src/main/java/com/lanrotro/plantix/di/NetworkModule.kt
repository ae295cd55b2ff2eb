package com.lanrotro.plantix.di

import com.google.firebase.firestore.FirebaseFirestore
import com.lanrotro.plantix.data.api.SurveyAPIService
import com.lanrotro.plantix.data.api.SurveyResponseAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.SurveyAPIServiceImpl
import com.lanrotro.plantix.data.firebase.firestore.api.SurveyResponseAPIServiceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    fun provideSurveyAPIService(firestore: FirebaseFirestore): SurveyAPIService = SurveyAPIServiceImpl(firestore)

    @Provides
    fun provideSurveyResponseAPIService(firebaseDB: FirebaseFirestore): SurveyResponseAPIService =
        SurveyResponseAPIServiceImpl(firebaseDB)
}
