/*
 * Offers '@' tag suggestions from a list of user profiles handed in through bindUsers. Each
 * profile is wrapped in a UserItem and passed to ListTagsSource through setItems. The source reads
 * a tag's inserted name back through nameOf.
 */
package com.lanrotro.plantix.community

import android.content.Context
import android.view.View
import coil.load
import coil.transform.CircleCropTransformation
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.community.UserProfileMinimal
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView

/**
 * User tags ('@') for the text inputs of the community, from the users taking part in a post.
 */
class UserTagsSource(private val context: Context) : ListTagsSource(CommunityTagType.USER.token) {

    fun bindUsers(users: List<UserProfileMinimal>?) {
        // A null list is passed on to setItems as null, not as an empty list.
        setItems(users?.map { UserItem(it) })
    }

    /**
     * The cast holds only for items this source built; any other AutoCompleteItem throws
     * ClassCastException.
     */
    override fun nameOf(item: AutoCompleteItem): String = (item as UserItem).user.name

    class UserItem(val user: UserProfileMinimal) : AutoCompleteItem {
        override val uniqueId: String = user.uid
        override val itemTypeId: Int = CommunityTagType.USER.id
        override val isEnabled: Boolean = true

        override fun applyOnLayout(view: AutoCompleteItemView, query: CharSequence?) {
            view.bindTagItemView {
                // The avatar is cropped to a circle, and the subtitle is hidden because a user row
                // has no second line.
                getImage().load(user.imageUrl) {
                    transformations(CircleCropTransformation())
                }
                getTitle().text = user.name
                getSubTitle().visibility = View.GONE
            }
        }

        override fun toString(): String = user.name
    }
}
