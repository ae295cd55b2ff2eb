package com.lanrotro.plantix.home

import androidx.lifecycle.MutableLiveData
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.domain.DeepLinkIntent
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.pathogens.Pathogen
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The pathogen a deep link names is shown with its name and image. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PathogenDeepLinkViewModelTest {

    /** An interface stand-in answering by method name; other calls answer null. */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name]
        } as T

    /** A link without a crop shows the pathogen's default image from the image host. */
    @Test
    fun linkWithoutCropShowsDefaultImageFromImageHost() {
        val viewModel = PathogenDeepLinkViewModel(fake("getDeepLink" to MutableLiveData<DeepLinkIntent>()), fake(), fake())
        viewModel.deepLinkLiveData = MutableLiveData(fake<DeepLinkIntent>())
        viewModel.pathogenLiveData = MutableLiveData(NetworkBoundResource.success(fake<Pathogen>("getName" to "Blast", "getDefaultImageName" to "blast.jpg")))
        viewModel.onPathogenChanged(null)
        val uri = viewModel.infoLiveData.value!!.data.imageUrl.getUri(400, 400)
        assertEquals("https", uri.scheme)
        assertEquals("blast.jpg", uri.lastPathSegment)
    }
}
