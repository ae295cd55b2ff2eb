package com.lanrotro.plantix.community

import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.UserProfile

/** What the post details screen shows once the post has loaded. */
sealed class PostDetailsUiState {
    object PostDeleted : PostDetailsUiState()
    data class PostContent(val post: Post, val postCreator: UserProfile) : PostDetailsUiState()
}
