/*
 * Builds PostDetailsViewModel from java.lang.reflect.Proxy objects for its repository interfaces
 * and checks flagging, the comment cooldown and the edit mode through the view model's public
 * methods. Every proxy appends the name of each called method to the shared calls list, so a test
 * can check which repository methods were reached and how often. Each proxy answers from its own
 * lambda first and otherwise returns a zero value or null. Robolectric's ShadowSystemClock moves
 * time forward for the cooldown test.
 */
package com.lanrotro.plantix.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsBySearchQueryUseCase
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Post details rules: one flag per screen, the comment cooldown and the comment edit mode. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PostDetailsViewModelTest {

    /**
     * Every proxy in the instance writes to this list in call order; only method names are kept,
     * so a name counts its calls across all repositories.
     */
    private val calls = mutableListOf<String>()

    /** An interface stand-in for this test: records each call, answers from [answer] or a default. */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            // Primitive return types get false, 0 or 0L, because an invocation handler that
            // returns null for a primitive makes the Proxy call throw a NullPointerException.
            answer(method.name) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T

    /**
     * The saved state supplies the post key "-p1" under EXTRA_POST_KEY, and the last test reads it
     * back through postKey.
     */
    private val viewModel = PostDetailsViewModel(
        postRepository = fake<PostRepository>(),
        commentRepository = fake<CommentRepository> {
            // A new comment receives the key "-c9", and createComment returns a LiveData that
            // never emits.
            when (it) {
                "createNewCommentKey" -> "-c9"
                "createComment" -> MutableLiveData<Any>()
                else -> null
            }
        },
        translationRepository = fake(),
        userRepository = fake(),
        userProfileRepository = fake(),
        userSettingsRepository = fake { if (it == "getLanguage") "en" else null },
        communitySettings = fake(),
        pathogenRepository = fake(),
        getUserIdUseCase = GetUserIdUseCase(fake { if (it == "getUserId") flowOf("u1") else null }),
        getProductTags = GetProductsBySearchQueryUseCase(fake()),
        savedStateHandle = SavedStateHandle(mapOf(PostDetailsActivity.EXTRA_POST_KEY to "-p1")),
    )

    @Test
    fun postIsFlaggedOncePerScreen() {
        // The first flag succeeds and the second is refused, and the repository's flagPost runs
        // only once.
        assertTrue(viewModel.flagPost())
        assertFalse(viewModel.flagPost())
        assertEquals(1, calls.count { it == "flagPost" })
    }

    @Test
    fun nextCommentOnlyAfterSixSeconds() {
        // Before any comment has been sent, no cooldown is active.
        assertTrue(viewModel.isSubmitCommentCooldownOver())
        viewModel.submitComment("Thanks", emptyList(), emptyList())
        assertTrue("createComment" in calls)
        assertFalse(viewModel.isSubmitCommentCooldownOver())
        // Seven seconds of Robolectric clock time end the cooldown; the test does not pin the
        // exact threshold.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7))
        assertTrue(viewModel.isSubmitCommentCooldownOver())
    }

    @Test
    fun editModeHoldsOneCommentUntilCancelled() {
        viewModel.startEditComment("-c1")
        // Starting a second edit replaces the first key; only one comment is held.
        viewModel.startEditComment("-c2")
        assertEquals("-c2", viewModel.getEditCommentKey())
        viewModel.cancelEditComment()
        assertNull(viewModel.getEditCommentKey())
        // Edit mode leaves the post key from the saved state untouched.
        assertEquals("-p1", viewModel.postKey)
    }
}
