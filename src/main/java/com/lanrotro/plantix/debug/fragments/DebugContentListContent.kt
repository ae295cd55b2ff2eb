package com.lanrotro.plantix.debug.fragments

import android.content.Context
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder

/**
 * One titled section of a debug list whose items come from [content].
 */
class DebugContentListContent(
    override val listHead: CharSequence,
    content: DebugItemListBuilder.() -> Unit,
    context: Context,
) : DebugContentFactory(context) {
    override val itemsBuilder: DebugItemListBuilder = DebugItemListBuilder().apply(content)
}
