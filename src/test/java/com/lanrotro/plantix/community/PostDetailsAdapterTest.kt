/*
 * Binds one PostDetailsCommentItem at a time into PostDetailsAdapter under Robolectric and checks
 * the views of the resulting comment row. bind() replaces the adapter's list with that single
 * item, then creates and binds a holder for position 0. item() builds every row from the same
 * comment and translation, varying only the answer flag, the toggle permission, the user's vote
 * and the text state. Each callback from the adapter is recorded in votes, and JUnit creates a new
 * instance per test, so every test starts with an empty list.
 */
package com.lanrotro.plantix.community

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.community.adapter.PostDetailsAdapter
import com.lanrotro.plantix.community.model.PostDetailsCommentItem
import com.lanrotro.plantix.community.model.PostDetailsCommentItem.TextState
import com.lanrotro.plantix.domain.community.Comment
import com.lanrotro.plantix.domain.community.CommentTranslation
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.TextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Post details rules: taking a vote back, the answer mark and the translated comment text. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PostDetailsAdapterTest {

    /**
     * A fixed comment whose key equals Vote.itemKey, so a Vote always refers to this comment; only
     * isAnswer changes between rows.
     */
    private class TestComment(override val isAnswer: Boolean) : Comment {
        override val key = "-c1"
        override val creator = "u2"
        override val text = "Spray neem oil"
        override val createdAt = 1L
        override val images = emptyList<Image>()
        override val textLinks = emptyList<TextReplacement>()
        override val upvoteCount = 3
        override val downvoteCount = 0
    }

    /**
     * A vote by a user other than the comment's creator; isDownvoted is always false, so isUpvoted
     * = true means the user has already upvoted.
     */
    private class Vote(override val isUpvoted: Boolean) : MyVote {
        override val itemKey = "-c1"
        override val userId = "u1"
        override val isDownvoted = false
    }

    private val votes = mutableListOf<Pair<MyVote, Boolean>>()
    /**
     * The callback ignores its first two arguments and keeps the reported vote paired with the
     * vibrate flag.
     */
    private val adapter = PostDetailsAdapter(onCommentVoted = { _, _, vote, vibrate -> votes += vote to vibrate })

    private fun bind(item: PostDetailsCommentItem): RecyclerView.ViewHolder {
        // The parent FrameLayout carries this themed context into createViewHolder.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The list must be set first, because getItemViewType(0) needs an item at position 0.
        adapter.setComments(listOf(item))
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        return holder
    }

    /**
     * The translation text differs from the comment text, so the shown text reveals which state
     * was bound; the default SHOW_ORIGIN shows the comment as written.
     */
    private fun item(isAnswer: Boolean, canToggle: Boolean, vote: MyVote?, state: TextState = TextState.SHOW_ORIGIN) =
        PostDetailsCommentItem(TestComment(isAnswer), null, vote, CommentTranslation("en", "Use neem oil"), state, canToggle)

    @Test
    fun pressingTheOwnUpvoteTakesItBackWithoutVibration() {
        // The item already carries the user's upvote, so this click presses the same vote a second
        // time.
        val holder = bind(item(isAnswer = false, canToggle = false, vote = Vote(isUpvoted = true)))
        holder.itemView.findViewById<TextView>(R.id.comment_row_upvote)!!.performClick()
        // single() also asserts that exactly one callback fired; the reported vote no longer has
        // the upvote, and vibrate is false.
        assertFalse(votes.single().first.isUpvoted)
        assertFalse(votes.single().second)
        assertEquals(PostDetailsAdapter.VIEW_TYPE_COMMENT, holder.itemViewType)
    }

    @Test
    fun answerMarkOnlyForAnswersOrThePostCreator() {
        // A plain comment that cannot be toggled shows no answer mark.
        assertFalse(bind(item(isAnswer = false, canToggle = false, vote = null)).itemView.findViewById<TextView>(R.id.comment_row_answer)!!.isVisible)
        val answer = bind(item(isAnswer = true, canToggle = false, vote = null)).itemView.findViewById<TextView>(R.id.comment_row_answer)!!
        assertTrue(answer.isVisible)
        // An answer shows its mark even when canToggle is false, but the mark is disabled and so
        // cannot be changed.
        assertFalse(answer.isEnabled)
    }

    @Test
    fun translatedCommentShowsTheTranslation() {
        val holder = bind(item(isAnswer = false, canToggle = false, vote = null, state = TextState.SHOW_TRANSLATED))
        // With SHOW_TRANSLATED the row shows the translation instead of the comment's own text.
        assertEquals("Use neem oil", holder.itemView.findViewById<TextView>(R.id.comment_row_text)!!.text.toString())
    }
}
