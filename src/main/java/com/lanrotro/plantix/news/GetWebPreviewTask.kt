package com.lanrotro.plantix.news

import com.lanrotro.plantix.taskapi.AbstractCallableTask
import com.lanrotro.plantix.web_preview.WebPreviewProvider
import com.lanrotro.plantix.web_preview.api.WebPreviewService
import kotlinx.coroutines.runBlocking
import java.io.IOException

/**
 * Loads the page at [url] and reads its preview. Runs on the executor given to executeOn; a page
 * that cannot be loaded or read fails the task.
 */
class GetWebPreviewTask(
    private val webPreviewService: WebPreviewService,
    private val url: String
) : AbstractCallableTask<WebPagePreviewData>() {

    override fun run(): WebPagePreviewData {
        val preview = runBlocking { WebPreviewProvider(webPreviewService).getWebPreview(url) }
            ?: throw IOException("Could not load a preview of '$url'")
        return WebPagePreviewData(preview)
    }
}
