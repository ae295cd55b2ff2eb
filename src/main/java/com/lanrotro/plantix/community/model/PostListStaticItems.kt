package com.lanrotro.plantix.community.model

/** The card that invites to ask the community. */
object PostListCreatePostItem : StaticPostListItem(PostListItemType.CREATE_POST)

/** The end of a list that found no (more) posts. */
object PostListEmptyItem : StaticPostListItem(PostListItemType.EMPTY)

/** The end of a list while the next page loads. */
object PostListPageLoadingItem : StaticPostListItem(PostListItemType.LOADING)

/** The end of a list whose posts could not be loaded. */
object PostListNotReachableItem : StaticPostListItem(PostListItemType.NOT_REACHABLE)
