package com.lanrotro.plantix.debug.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter

/**
 * Content of a debug playground screen: a head, the screen's buttons and below them the log of
 * what happened, or [emptyLog] while the log is empty.
 */
class DebugLogList(
    private val activity: AppCompatActivity,
    private val title: String,
    private val emptyLog: String,
    private val buttons: DebugItemListBuilder.() -> Unit,
) {
    private val itemsAdapter = DebugItemsAdapter()
    private val log = StringBuilder()

    /** Sets the list as the activity's content; call from onCreate. */
    fun show() {
        activity.setContentView(RecyclerView(activity).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(activity)
        })
        update()
    }

    fun addLine(line: String) {
        log.append(line).append('\n')
        update()
    }

    fun clear() {
        log.clear()
        update()
    }

    private fun update() {
        itemsAdapter.updateList(DebugItemListBuilder().apply {
            addHead1(title)
            buttons()
            addText(log.ifEmpty { emptyLog }.toString())
        }.build())
    }
}
