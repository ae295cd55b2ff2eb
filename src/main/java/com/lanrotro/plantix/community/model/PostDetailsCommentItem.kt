package com.lanrotro.plantix.community.model

import com.lanrotro.plantix.domain.community.Comment
import com.lanrotro.plantix.domain.community.CommentTranslation
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.UserProfile

/** One comment row of the post details list, with its creator, the own vote and its text state. */
data class PostDetailsCommentItem(
    val comment: Comment,
    val creator: UserProfile?,
    val myVote: MyVote?,
    val translation: CommentTranslation?,
    val textState: TextState,
    val canToggleAnswer: Boolean,
) {
    enum class TextState {
        SHOW_ORIGIN,
        SHOW_TRANSLATED,
        PROGRESS_TRANSLATING,
        PROGRESS_EDITING,
    }
}
