/*
 * Checks two pathogen-detail rules without a running app. The first test builds a
 * PathogenRepository from a java.lang.reflect.Proxy and asks GetPestScoutingArticlesUseCase which
 * scouting articles fit a crop. The second wraps NetworkBoundResource states in LiveData and reads
 * the first value of asResourceFlow, so an empty load and an error each turn into a domain
 * Resource.
 */
package com.lanrotro.plantix.pathogen

import androidx.lifecycle.MutableLiveData
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.asResourceFlow
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.field_scouting.PestScoutingArticle
import com.lanrotro.plantix.domain.field_scouting.usecase.GetPestScoutingArticlesUseCase
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Pathogen details rules: which scouting guides relate to a pathogen; how post loads turn into resources. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PathogenDetailsRulesTest {

    /**
     * Builds a repository whose getPathogen yields a Success holding a pathogen with the given
     * English name, or Failure(RETRY) when the name is null.
     */
    private fun repository(nameEn: String?): PathogenRepository {
        // The proxy answers getNameEn only. Every other method returns null, so the use case may
        // read nothing else from the pathogen.
        val pathogen = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Pathogen::class.java)) { _, method, _ ->
            if (method.name == "getNameEn") nameEn else null
        } as Pathogen
        // Only getPathogen is answered here as well, so any other repository call the use case
        // makes gets null.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PathogenRepository::class.java)) { _, method, _ ->
            if (method.name == "getPathogen") {
                if (nameEn == null) Failure(FailureType.RETRY) else Success(pathogen)
            } else null
        } as PathogenRepository
    }

    @Test
    fun scoutingGuidesNeedTheirCropAndPest() = runBlocking {
        // A pest named Pink Bollworm on cotton maps to the bollworm guide.
        assertEquals(listOf(PestScoutingArticle.BOLLWORM), GetPestScoutingArticlesUseCase(repository("Pink Bollworm"))(Crop.COTTON, 1))
        // The same pest on rice gets no guide, so the crop has to match as well as the pest.
        assertEquals(emptyList<PestScoutingArticle>(), GetPestScoutingArticlesUseCase(repository("Pink Bollworm"))(Crop.RICE, 1))
        // A failed pathogen load gives an empty list rather than an error.
        assertEquals(emptyList<PestScoutingArticle>(), GetPestScoutingArticlesUseCase(repository(null))(Crop.COTTON, 1))
    }

    @Test
    fun emptyAndFailedLoadsBecomeResources() = runBlocking {
        // An empty NetworkBoundResource emits the value the lambda supplies, so the expected
        // result is exactly Success of an empty list.
        val empty = MutableLiveData(NetworkBoundResource.empty<List<String>>())
        assertEquals(Success(emptyList<String>()), empty.asResourceFlow { Success(emptyList()) }.first())
        val failed = MutableLiveData(NetworkBoundResource.error<List<String>>(IllegalStateException("offline")))
        // With no lambda, an error state becomes Failure(RETRY). The exception's message plays no
        // part in the result.
        val resource: Resource<List<String>> = failed.asResourceFlow().first()
        assertEquals(Failure(FailureType.RETRY), resource)
    }
}
