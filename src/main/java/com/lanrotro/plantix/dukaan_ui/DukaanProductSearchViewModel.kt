/*
 * Drives a product search list: it first shows recommendation items built once from sections
 * passed in through SavedStateHandle, and each query call then replaces the shown list. A blank
 * query restores the recommendations. Any other query shows a loading item, waits 500 ms so a
 * newer query can cancel it, then logs the search, runs it and maps the Resource result to list
 * items. A failure or an empty result shows an error or nothing-found item followed by the
 * recommendations. All of this reaches the UI through one StateFlow exposed as LiveData.
 */
package com.lanrotro.plantix.dukaan_ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsBySearchQueryUseCase
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchErrorItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchLoadingItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchNothingFoundItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchProductItem
import com.lanrotro.plantix.dukaan_ui.model.ProductSearchSubHeadItem
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DukaanProductSearchViewModel @Inject constructor(
    private val getProducts: GetProductsBySearchQueryUseCase,
    private val analyticsService: AnalyticsService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Holds a single loading item until the init block's coroutine emits the recommendations.
     */
    private val searchItemsState = MutableStateFlow(
        listOf<ProductSearchItem>(ProductSearchLoadingItem)
    )
    /**
     * A required argument: if it is missing, constructing the ViewModel throws
     * IllegalStateException.
     */
    private val dialogSearchProductsSections: List<ProductDialogSearchRecommendationSection> =
        savedStateHandle.get<List<ProductDialogSearchRecommendationSection>>(ARG_SEARCH_SECTIONS)
            ?: throw IllegalStateException("No sections set.")
    /**
     * Property initializers run in order, so this must stay below dialogSearchProductsSections,
     * which the builder reads.
     */
    private val recommendations = createRecommendationItems()
    /**
     * Holds the one running list-updating coroutine, so that each new query or reset cancels the
     * previous one.
     */
    private var queryJob: Job? = null
    private var lastSearchQuery: String? = null
    private val source: String =
        savedStateHandle.get<String>(ARG_SOURCE) ?: throw IllegalStateException("No source set.")

    val searchItems: LiveData<List<ProductSearchItem>> = searchItemsState.asLiveData(viewModelScope.coroutineContext)

    init {
        initializeSearchItems()
    }

    /**
     * Throws IllegalStateException if no query has stored lastSearchQuery yet. Otherwise it reruns
     * the whole query path, including the delay and the analytics event.
     */
    fun retryLastQuery() {
        val query = lastSearchQuery ?: throw IllegalStateException("No query set.")
        query(query)
    }

    fun query(query: String) {
        // This cancel is what makes the delay a debounce. If "ur" is typed and then "ure" 200 ms
        // later, the first job is cancelled during its delay, so only "ure" is logged and
        // searched.
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            // A blank query is stored too, so retrying it shows the recommendations again.
            lastSearchQuery = query
            if (query.isBlank()) {
                searchItemsState.emit(recommendations)
                return@launch
            }
            searchItemsState.emit(listOf(ProductSearchLoadingItem))
            // Debounce typing before searching.
            delay(500)
            analyticsService.onSearch(query, source)
            // Results are capped at 100 items.
            val searchItems = getProducts(query, maxResultSize = 100).mapToSearchItems()
            searchItemsState.emit(searchItems)
        }
    }

    private fun initializeSearchItems() {
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            searchItemsState.emit(recommendations)
        }
    }

    /**
     * Sections with no products add nothing, even if they have a label. A labelled section gets a
     * subhead before its products. For example, section A with a label and 2 products plus an
     * empty section B give 3 items.
     */
    private fun createRecommendationItems(): List<ProductSearchItem> {

        val recommendations = mutableListOf<ProductSearchItem>()
        for (recommendationSection in dialogSearchProductsSections) {
            val recommendationSearchItems = if (recommendationSection.products.isNotEmpty()) {
                mutableListOf<ProductSearchItem>().apply {
                    recommendationSection.label?.let { sectionName ->
                        this += ProductSearchSubHeadItem(sectionName)
                    }

                    this += recommendationSection.products.map {
                        ProductSearchProductItem(
                            productId = it.productId,
                            productImage = it.productThumbnailUri,
                            productName = it.productName,
                            productCompany = it.productCompany,
                            productCategory = it.productCategory,
                            compoundName = it.productCompoundName,
                            plantProtectionProductId = it.plantProtectionProductId,
                            searchSectionType = recommendationSection.sectionType
                        )
                    }
                }
            } else {
                listOf()
            }
            recommendations += recommendationSearchItems
        }
        return recommendations
    }

    /**
     * A Loading result throws through error(), so the use case must return only Success or
     * Failure.
     */
    private fun Resource<List<DukaanProduct>>.mapToSearchItems(): List<ProductSearchItem> {
        return when (this) {
            is Failure -> {
                mutableListOf<ProductSearchItem>(
                    ProductSearchErrorItem(failureType)
                ).also {
                        it.addAll(recommendations)
                    }
            }

            is Loading -> error("Loading not expected here.")
            is Success -> {
                ArrayList<ProductSearchItem>().apply {
                    val products = data
                    // A non-empty success lists only the results, with no recommendations. An
                    // empty one shows the nothing-found item followed by the recommendations.
                    if (products.isNotEmpty()) {
                        addAll(data.map { product ->
                            ProductSearchProductItem(
                                productName = product.name,
                                productId = product.id,
                                productCompany = product.companyName,
                                productImage = product.imageThumbnailUrl?.let { Uri.parse(it) },
                                productCategory = product.category,
                                compoundName = product.compoundName,
                                plantProtectionProductId = product.plantProtectionProductId,
                                searchSectionType = DialogSearchSectionType.SearchResult
                            )
                        })
                    } else {
                        this += ProductSearchNothingFoundItem
                        this += recommendations
                    }
                }
            }
        }
    }

    /**
     * The callers must set both keys in the saved state, because a missing value for either one
     * makes the constructor throw.
     */
    companion object {
        const val ARG_SEARCH_SECTIONS = "ARG_SEARCH_SECTIONS"
        const val ARG_SOURCE = "ARG_SOURCE"
    }
}
