/*
 * Supplies the category screen with a paged list of one shop's products in one category,
 * overlaying like counts and liked flags that changed after a page loaded. The shop id and
 * category come from saved state. A Pager drives DukaanShopProductsPageSource, and its flow is
 * cached in viewModelScope. Each product is then mapped to a list item using productsLikeCache.
 * observeProductLikes collects likes for one product and writes changes into that plain map, and
 * writing to it triggers nothing by itself. The overlay shows only where items are mapped
 * afterwards.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetShopProductsInCategoryPageUseCase
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryProductItem
import com.lanrotro.plantix.partner_dukaan.page_source.DukaanShopProductsPageSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

@HiltViewModel
internal class DukaanShopProductCategoryViewModel @Inject constructor(
    private val getProductsOfCategory: GetShopProductsInCategoryPageUseCase,
    private val getProductLikes: GetProductLikesUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction throws if the screen was opened without "shopProductCategoryArguments".
     */
    private val arguments = savedStateHandle.get<ShopProductCategoryArguments>("shopProductCategoryArguments")
        ?: throw IllegalStateException("No arguments set.")
    internal val category: DukaanProductCategory = arguments.category
    internal val shopId: Int = arguments.shopId
    /**
     * Keyed by product id, and holds only likes that differed from what an item showed when it was
     * observed.
     */
    private val productsLikeCache = mutableMapOf<String, DukaanProductLike>()

    /**
     * The factory builds a fresh page source for each load or refresh. Fifty products are
     * requested per load, and with placeholders off the list holds only loaded items. Because
     * prefetchDistance 55 exceeds the 50 loaded, every position lies within 55 of the end, so the
     * next page is requested right away. The like overlay is mapped after cachedIn, so it runs
     * again for each emission instead of being cached.
     */
    private val _pageItemsFlow: Flow<PagingData<DukaanProductCategoryItem>> = Pager(
        config = PagingConfig(
            pageSize = 50,
            initialLoadSize = 50,
            prefetchDistance = 55,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            DukaanShopProductsPageSource(getProductsOfCategory, shopId, arguments.category)
        },
    ).flow
        .cachedIn(viewModelScope)
        .map { pagingData ->
            // Apply cached like state over the paged product data
            pagingData.map { product ->
                val cachedLike = productsLikeCache[product.id]
                // A cached like wins over the product's own values. For example, likeCount 3 with
                // a cached likesCount of 4 shows 4, and without an entry it falls back to 3.
                DukaanProductCategoryProductItem(
                    productRowItem = DukaanProductUiItem(
                        product = product,
                        likeCount = cachedLike?.likesCount ?: product.likeCount,
                        isLikedByUser = cachedLike?.likedByUser ?: product.isLiked
                    ),
                    category = category,
                )
            }
        }

    /**
     * The LiveData runs the flow in viewModelScope's context.
     */
    internal val pageItemsFlow: LiveData<PagingData<DukaanProductCategoryItem>> =
        _pageItemsFlow.asLiveData(viewModelScope.coroutineContext)

    private var observeProductLikeJob: Job? = null
    internal fun observeProductLikes(productUiItem: DukaanProductUiItem) {
        // Only one product is observed at a time, so a new call cancels the previous collection.
        observeProductLikeJob?.cancel()
        observeProductLikeJob = viewModelScope.launch {
            // The use case takes a list of ids, so one id is wrapped in a list and only the first
            // result is read. collectLatest drops unfinished handling when a newer value arrives.
            getProductLikes(productUiItem.product.id.let(::listOf)).collectLatest { productLikes ->
                productLikes.firstOrNull()?.let { like ->
                    // Update cache
                    if (productUiItem.likeCount != like.likesCount ||
                        productUiItem.isLikedByUser != like.likedByUser
                    ) {
                        // A like is stored only when its count or flag differs from the item. For
                        // example, an item at 3 likes and not liked ignores 3/false but stores
                        // 4/true. Equal values leave any earlier entry untouched.
                        productsLikeCache[like.productId] = like
                    }
                }
            }
        }
    }

    companion object
}
