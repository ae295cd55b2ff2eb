package com.lanrotro.plantix.image_download

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ImageDownloaderModule {

    @Provides
    fun provideImageDownloader(application: Application): ImageDownloader = ImageDownloaderImpl(application)
}
