/*
 * Feeds pathogen suggestions into ListTagsSource. bindPathogens maps each repository state to the
 * item list: success gives one PathogenItem per tag, and failure gives an empty list, so queries
 * find nothing. Loading or null gives no list at all, so queries report loading until data comes.
 * Queries match the pathogen's name through nameOf.
 */
package com.lanrotro.plantix.community

import android.content.Context
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView

/**
 * Pathogen tags ('#') for the text inputs of the community, from the pathogens the app knows.
 */
class PathogenTagsSource(private val context: Context) : ListTagsSource(CommunityTagType.PATHOGEN.token) {

    fun bindPathogens(resource: Resource<List<PathogenCommunityTag>>?) {
        when (resource) {
            is Success -> setItems(resource.data.map { PathogenItem(it) })
            // A failed load leaves no pathogen to suggest.
            is Failure -> setItems(emptyList())
            is Loading, null -> setItems(null)
        }
    }

    /**
     * The cast holds because bindPathogens passes setItems nothing but PathogenItems.
     */
    override fun nameOf(item: AutoCompleteItem): String = (item as PathogenItem).pathogenTag.name

    class PathogenItem(val pathogenTag: PathogenCommunityTag) : AutoCompleteItem {
        /**
         * The pathogen id becomes the item's unique id, so two tags with the same id count as one
         * item.
         */
        override val uniqueId: String = pathogenTag.pathogenId.toString()
        override val itemTypeId: Int = CommunityTagType.PATHOGEN.id
        override val isEnabled: Boolean = true

        override fun applyOnLayout(view: AutoCompleteItemView, query: CharSequence?) {
            view.bindTagItemView {
                // The thumbnail is requested at 100 by 100 through AdaptiveUrl, and the subtitle
                // row is hidden.
                getImage().load(AdaptiveUrl(pathogenTag.defaultImage).getUri(100, 100))
                getTitle().text = pathogenTag.name
                getSubTitle().visibility = android.view.View.GONE
            }
        }

        override fun toString(): String = pathogenTag.name
    }
}
