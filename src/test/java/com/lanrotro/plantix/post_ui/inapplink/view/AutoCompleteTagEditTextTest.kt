/*
 * Checks the tag-editing input used when composing a post, and the pathogen tag source that feeds
 * its autocomplete. The first two tests drive one AutoCompleteTagEditText directly: they append a
 * tag, read back the replacements it tracks, then restore or edit the text. The third test builds
 * a PathogenTagsSource on its own. It binds a callback that collects each Tags result, then feeds
 * it a loading state followed by loaded pathogens. Because the callback is bound before any data
 * or query, every result the source publishes lands in the list.
 */
package com.lanrotro.plantix.post_ui.inapplink.view

import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.community.PathogenTagsSource
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Composing a post: tags in the post and comment inputs stay whole and are found by name.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class AutoCompleteTagEditTextTest {

    /**
     * JUnit 4 creates a new test-class instance for each test method, so every test starts with an
     * empty input.
     */
    private val input = AutoCompleteTagEditText(RuntimeEnvironment.getApplication())

    @Test
    fun appendedTagBecomesAReplacementAndSurvivesSetText() {
        // The tag is stored without its "@" prefix: the expected replacement text is "Anna" over
        // the range 0 to 4, not the five typed characters.
        input.appendTag("@Anna", "u1", CommunityTagType.USER.id)
        val replacements = input.trimAndGetReplacements()
        assertEquals(1, replacements.size)
        assertEquals("u1", replacements[0].itemId)
        assertEquals("Anna", replacements[0].text)
        assertEquals(0 to 4, replacements[0].start to replacements[0].end)

        val text = input.text.toString()
        // Passing the replacements back with the plain text is what restores the tag; the single()
        // check that follows fails unless exactly one replacement comes back.
        input.setText(text, replacements)
        assertEquals("u1", input.trimAndGetReplacements().single().itemId)
    }

    @Test
    fun editingInsideATagRemovesTheWholeTag() {
        input.setText("see ")
        input.appendTag("#Blight", "7", CommunityTagType.PATHOGEN.id)
        // If the "#" is dropped as the "@" was in the first test, the tag occupies 4 to 10 in "see
        // Blight". Deleting index 7 therefore cuts inside it, and the test expects the whole tag
        // to disappear rather than leave a broken fragment.
        input.text.delete(7, 8)
        assertTrue(input.trimAndGetReplacements().isEmpty())
        // After the tag is removed only "see " is left, and trimText strips the trailing space.
        assertEquals("see", input.trimText())
    }

    @Test
    fun pathogenTagsAreFoundByNameOnceLoaded() {
        val results = mutableListOf<TagsSource.Tags>()
        val source = PathogenTagsSource(RuntimeEnvironment.getApplication())
        source.bindFilterCallback { results.add(it) }
        source.bindPathogens(Loading())
        source.startQuery("bli")
        // The query arrives while pathogens are still loading, so the last published result must
        // report loading rather than an empty match.
        assertTrue(results.last().isLoading)

        source.bindPathogens(Success(listOf(tag(7, "Early Blight"), tag(8, "Leaf Rust"))))
        // "bli" matches "Early Blight" in the middle and regardless of case, but not "Leaf Rust";
        // the match is reported by its id 7 as the string "7".
        assertEquals(listOf("7"), results.last().items.map { it.uniqueId })
    }

    private fun tag(id: Int, label: String) = object : PathogenCommunityTag {
        override val pathogenId = id
        override val name = label
        override val defaultImage = ""
    }
}
