package com.lanrotro.plantix.community

import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.lanrotro.plantix.community.model.FilterHeadItemModel
import com.lanrotro.plantix.community.model.PostItemModel
import com.lanrotro.plantix.community.model.PostListCreatePostItem
import com.lanrotro.plantix.community.model.PostListItem
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFilterDetails
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.FeedPostFilter
import com.lanrotro.plantix.domain.community.FeedRepository
import com.lanrotro.plantix.domain.community.PostFilterType
import com.lanrotro.plantix.domain.community.RichPost
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.location.LocationStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The community feed of the community tab: the posts the community filter selects, near the
 * user's last location, page by page, under a head that shows the filter.
 */
@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val feedRepository: FeedRepository,
    private val locationStorage: LocationStorage,
    private val appSettings: AppSettings,
    private val filterRepository: CommunityFilterRepository,
) : ViewModel() {

    private val feed = MutableLiveData(createFeed())

    val feedState: LiveData<CommunityFeedState> = feed.switchMap { postFilter ->
        postFilter.list.map { resource ->
            mapFeedState(resource, postFilter.hasNext()).let { it.copy(items = listOf(createFilterHead()) + it.items) }
        }
    }

    /** Builds the feed anew, for a changed filter or a pull to refresh. */
    fun refresh() {
        feed.value = createFeed()
    }

    /** Loads the next page of posts, when there are more and the keys have arrived. */
    fun requestNextPage() {
        feed.value?.takeIf { it.hasNext() }?.requestNext(PAGE_SIZE)
    }

    private fun createFeed(): FeedPostFilter =
        feedRepository.getCommunityPostsByFilter(locationStorage.location ?: LocationStorage.getLocationDummy())

    private fun mapFeedState(resource: NetworkBoundResource<List<RichPost>>?, hasNext: Boolean): CommunityFeedState =
        when {
            resource == null || resource.isLoading -> CommunityFeedState(emptyList(), CommunityFeedState.End.LOADING)
            resource.isFailure -> CommunityFeedState(emptyList(), CommunityFeedState.End.NOT_REACHABLE)
            resource.isEmpty || resource.data.isNullOrEmpty() -> CommunityFeedState(
                listOf(PostListCreatePostItem), CommunityFeedState.End.EMPTY
            )
            else -> {
                val items = resource.data.mapTo(mutableListOf<PostListItem>()) { createPostItem(it) }
                // The card that invites to ask the community sits third in longer lists, otherwise last.
                items.add(if (items.size > 3) 2 else items.size, PostListCreatePostItem)
                CommunityFeedState(items, if (hasNext) CommunityFeedState.End.MORE else CommunityFeedState.End.EMPTY)
            }
        }

    /** The filter head: the chosen crops when filtering, then the sort order. */
    private fun createFilterHead(): FilterHeadItemModel {
        val sortVariant = filterRepository.sortVariant
        val filterType = when (sortVariant) {
            CommunityFeedSortVariant.NEARBY -> PostFilterType.Closest
            CommunityFeedSortVariant.POPULAR -> PostFilterType.Hottest
            CommunityFeedSortVariant.YOUR_POST -> PostFilterType.YourPosts
            CommunityFeedSortVariant.UNANSWERED -> PostFilterType.Unanswered
            CommunityFeedSortVariant.NEWEST -> PostFilterType.Newest
        }
        return FilterHeadItemModel.Mapper(filterType, CommunityFilterDetails(filterRepository.filterCrops, sortVariant)).map()
    }

    private fun createPostItem(richPost: RichPost) = PostItemModel(
        richPost = richPost,
        title = SpannableString(richPost.post.title),
        text = SpannableString(richPost.post.text),
        userCountry = appSettings.userCountryCode,
        userLanguage = appSettings.language,
        dukaanProductId = null,
    )

    companion object {
        const val PAGE_SIZE = 10
    }
}

/** The rows of the feed and how the list ends: loading, more to load, no more posts, or not reachable. */
data class CommunityFeedState(val items: List<PostListItem>, val end: End) {
    enum class End { LOADING, MORE, EMPTY, NOT_REACHABLE }
}
