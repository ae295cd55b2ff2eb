package com.lanrotro.plantix.community

import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource

/**
 * A tag source over a list held in memory: a query gives the items whose name contains it,
 * ignoring case. While the list is not there yet, a query reports loading and is answered once
 * the list arrives.
 */
abstract class ListTagsSource(private val tagToken: Char) : TagsSource {
    private var items: List<AutoCompleteItem>? = null
    private var callback: TagsSource.OnTagsFilterCallback? = null
    private var query: CharSequence? = null

    /** The name a query is matched against. */
    abstract fun nameOf(item: AutoCompleteItem): String

    override fun getTagToken(): Char = tagToken

    override fun startQuery(query: CharSequence) {
        this.query = query
        deliver()
    }

    override fun stopFiltering() {
        query = null
    }

    override fun bindFilterCallback(callback: TagsSource.OnTagsFilterCallback) {
        this.callback = callback
    }

    fun setItems(items: List<AutoCompleteItem>?) {
        this.items = items
        deliver()
    }

    private fun deliver() {
        val query = query ?: return
        val callback = callback ?: return
        val items = items
        if (items == null) {
            callback.onChange(TagsSource.Tags(true))
        } else {
            val text = query.toString().trim()
            callback.onChange(TagsSource.Tags(items.filter { nameOf(it).contains(text, ignoreCase = true) }, false))
        }
    }
}
