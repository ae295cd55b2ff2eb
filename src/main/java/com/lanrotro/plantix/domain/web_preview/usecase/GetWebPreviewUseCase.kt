package com.lanrotro.plantix.domain.web_preview.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.web_preview.WebPreview
import com.lanrotro.plantix.web_preview.WebPreviewProvider
import java.io.IOException
import javax.inject.Inject

class GetWebPreviewUseCase @Inject constructor(
    private val webPreviewProvider: WebPreviewProvider
) {

    /**
     * A page that cannot be read or parsed is FATAL (left out); a connection failure can be
     * retried.
     */
    suspend operator fun invoke(url: String): Resource<WebPreview> {
        return try {
            webPreviewProvider.getWebPreview(url)?.let { Success(it) } ?: Failure(FailureType.FATAL)
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        }
    }
}
