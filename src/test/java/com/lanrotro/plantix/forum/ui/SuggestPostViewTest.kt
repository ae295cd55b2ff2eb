/*
 * Builds a Post through java.lang.reflect.Proxy that answers title, text, creation time, images
 * and text links by method name. Any other call answers null. The post is wrapped in a RichPost
 * and given to SuggestPostView through a one-item adapter. The view must then hold one row whose
 * title view shows the post's title.
 */
package com.lanrotro.plantix.forum.ui

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.repos.Post
import com.lanrotro.plantix.forum.backend.post.RichPost
import com.peat.GartenBank.R
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class SuggestPostViewTest {

    @Test
    fun givenPostsAreShownAsRows() {
        val post = Proxy.newProxyInstance(Post::class.java.classLoader, arrayOf(Post::class.java)) { _, method, _ ->
            when (method.name) {
                "getTitle" -> "Yellow maize leaves"
                "getText" -> "What causes this?"
                "getCreatedAt" -> 0L
                "getImages", "getTextLinks" -> emptyList<Any>()
                else -> null
            }
        } as Post
        val view = SuggestPostView(ApplicationProvider.getApplicationContext<Context>())
        val adapter = SuggestPostView.Adapter(listOf(RichPost(post, null, null)), null)
        view.setAdapter(adapter)
        // Notified right after setAdapter; the assertions follow with no looper idling, so the row
        // must be attached by then.
        adapter.notifyDataSetChanged()

        assertEquals(1, view.childCount)
        assertEquals("Yellow maize leaves", view.getChildAt(0).findViewById<TextView>(R.id.suggest_post_item_title)!!.text.toString())
    }
}
