/*
 * Drives CommunityApi through posts, votes, comments and deletes. Each write is a JSON map built
 * by one of its methods and applied with updateByJson. Reads come back as tasks, and
 * PostApiConverter turns them into posts. The local get helper idles the main looper before
 * reading a result, so every task must be finished by that point.
 */
package com.lanrotro.plantix.data.firebase

import android.location.Location
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.repositories.community.api_converter.PostApiConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Data rules: a post written through the multi-path updates reads back with the counts of its
 * votes, its comments and its solving comment; a deleted post is marked, an unknown one is null.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CommunityApiTest {

    private val api = CommunityApi()
    private val location = Location("test").apply { latitude = 12.5; longitude = 77.25 }

    /**
     * Idling the main looper lets queued callbacks run so that the task completes; Task.result
     * throws for a task that has not completed.
     */
    private fun <T> Task<T>.get(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * Writes a post under a fresh key and waits for it, returning the key for the votes, comments
     * and deletes that follow.
     */
    private fun createPost(): String {
        val postKey = api.createPostKey()
        api.updateByJson(
            api.getCreatePostJson(postKey, null, "u1", "en", "Leaf spots", "Brown spots on tomato", emptyList(), emptyMap(), listOf("tomato"), location, null)
        ).get()
        return postKey
    }

    @Test
    fun postReadsBackWithVoteCountsCommentsAndSolution() {
        val postKey = createPost()
        // Votes trace to the counts asserted below: u2 gives +1, u3 gives -1, then u3 gives +1,
        // which replaces its earlier vote, leaving 2 up and 0 down.
        api.updateByJson(api.getPostVoteUpdateJson(postKey, "u2", 1)).get()
        api.updateByJson(api.getPostVoteUpdateJson(postKey, "u3", -1)).get()
        api.updateByJson(api.getPostVoteUpdateJson(postKey, "u3", 1)).get()
        val commentKey = api.createCommentKey()
        api.updateByJson(api.getCreateCommentJson(commentKey, postKey, "u2", "en", "Use copper", emptyList(), emptyMap(), location)).get()
        // Setting the solving comment shows up in two places: on the post's solvingComments and as
        // isAnswer on the comment itself.
        api.updateByJson(api.getPostUpdateSetSolveComment(postKey, commentKey, "u2", emptyList())).get()

        val post = PostApiConverter(api.getPostTask(postKey).get())
        assertEquals("Leaf spots", post.post.title)
        assertEquals(listOf("tomato"), post.post.tags)
        assertEquals(2, post.post.upvoteCount)
        assertEquals(0, post.post.downvoteCount)
        assertEquals(listOf(commentKey), post.comments.map { it.commentKey })
        assertEquals(listOf(commentKey), post.post.solvingComments)
        assertTrue(api.getCommentTask(commentKey).get().isAnswer)
    }

    @Test
    fun deletedPostIsMarkedAndUnknownPostIsNull() {
        val postKey = createPost()
        api.updateByJson(api.deletePost(postKey)).get()

        assertTrue(PostApiConverter(api.getPostTask(postKey).get()).post.isDeleted)
        // A key never written reads back as a null result rather than as a failed task.
        assertNull(api.getPostTask("no-such-post").get())
    }
}
