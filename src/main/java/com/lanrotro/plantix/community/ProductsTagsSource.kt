/*
 * Supplies product suggestions for '$' tags. startQuery marks filtering active and hands the query
 * out, and the observer turns each Resource posted to the LiveData into Tags for the bound
 * callback. Results are forwarded only after bindFilterCallback and between startQuery and
 * stopFiltering; anything arriving outside that window is dropped. ProductItem draws one product
 * as a suggestion row.
 */
package com.lanrotro.plantix.community

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import coil.load
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView

/**
 * Product tags ('$'): each query is sent to the shop search through [onProductQueryChanged]; the
 * results arrive in [productTagsLiveData] (null while no search is active), observed for the
 * lifetime of [context] when it is a LifecycleOwner.
 */
class ProductsTagsSource(
    private val context: Context,
    private val productTagsLiveData: LiveData<Resource<List<DukaanProduct>>?>,
    private val onProductQueryChanged: (CharSequence) -> Unit,
    private val onProductQueryCleared: () -> Unit,
) : TagsSource {
    /**
     * Set only by bindFilterCallback; until then every incoming result is ignored.
     */
    private var callback: TagsSource.OnTagsFilterCallback? = null
    private var isFiltering = false

    /**
     * The callback is copied into a local so the null check and the calls use one value. Loading
     * shows progress, Success maps each product to a ProductItem, and any other resource shows an
     * empty list without progress.
     */
    private val observer = Observer<Resource<List<DukaanProduct>>?> { resource ->
        val callback = callback
        if (!isFiltering || callback == null || resource == null) return@Observer
        when (resource) {
            is Loading -> callback.onChange(TagsSource.Tags(true))
            is Success -> callback.onChange(TagsSource.Tags(resource.data.map { ProductItem(it) }, false))
            else -> callback.onChange(TagsSource.Tags(emptyList(), false))
        }
    }

    /**
     * When the context is not a LifecycleOwner, nothing observes the LiveData and no result ever
     * reaches the callback.
     */
    init {
        (context as? LifecycleOwner)?.let { productTagsLiveData.observe(it, observer) }
    }

    override fun getTagToken(): Char = CommunityTagType.PRODUCT.token

    override fun startQuery(query: CharSequence) {
        isFiltering = true
        onProductQueryChanged(query)
    }

    override fun stopFiltering() {
        // Cleared before the query is dropped, so results posted from now on are not forwarded.
        isFiltering = false
        onProductQueryCleared()
    }

    override fun bindFilterCallback(callback: TagsSource.OnTagsFilterCallback) {
        this.callback = callback
    }

    class ProductItem(val product: DukaanProduct) : AutoCompleteItem {
        override val uniqueId: String = product.id
        override val itemTypeId: Int = CommunityTagType.PRODUCT.id
        override val isEnabled: Boolean = true

        override fun applyOnLayout(view: AutoCompleteItemView, query: CharSequence?) {
            view.bindTagItemView {
                // The thumbnail is preferred, with the full image when there is none; the
                // localized name likewise falls back to the plain name.
                getImage().load(product.imageThumbnailUrl ?: product.imageUrl)
                getTitle().text = product.localizedName ?: product.name
                getSubTitle().text = product.companyName
            }
        }

        override fun toString(): String = product.localizedName ?: product.name
    }
}
