/*
 * Hilt module that provides a WebPreviewProvider built on the API client's web preview service.
 * The binding has no scope annotation, so each injection gets a new provider.
 */
package com.lanrotro.plantix.web_preview

import com.lanrotro.plantix.data.api.APIClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object WebPreviewModule {

    @Provides
    fun provideWebPreviewProvider(apiClient: APIClient): WebPreviewProvider =
        WebPreviewProvider(apiClient.webPreviewService)
}
