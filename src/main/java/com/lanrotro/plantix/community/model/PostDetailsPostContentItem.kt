package com.lanrotro.plantix.community.model

import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.PostTranslation
import com.lanrotro.plantix.domain.community.UserProfile

/** The post row of the post details list. */
data class PostDetailsPostContentItem(
    val post: Post,
    val postCreator: UserProfile,
    val myVote: MyVote?,
    val translation: PostTranslation?,
    val textState: PostDetailsCommentItem.TextState,
    val isSharing: Boolean,
)
