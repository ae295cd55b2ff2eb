/*
 * Lays out AnswerItemView rows vertically and makes them act as a single-choice group. When a user
 * checks a row, that row reports its view id, the group passes the id to the listener, and every
 * other row is unchecked. Unchecking goes through AnswerItemView.setChecked, which does not fire
 * row callbacks, so it cannot trigger further callbacks.
 */
package com.lanrotro.plantix.partner.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.lanrotro.plantix.ui.utils.dpToPx

class AnswerGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var onCheckedChanged:(Int) -> Unit = {}

    fun setOnCheckedChanged(listener: (Int) -> Unit) {
        onCheckedChanged = listener
    }

    init {
        orientation = VERTICAL
    }

    fun addAnswer(textRes: Int, id: Int) {
        val view = AnswerItemView(context).apply {
            this.id = id
            text = textRes
            // The lambda's id is the row's own view id passed back by AnswerItemView, and it
            // shadows the parameter. uncheckAll runs on both check and uncheck, but it always
            // spares the reporting row.
            onCheckChanged = { id, checked ->
                if (checked) {
                    onCheckedChanged(id)
                }
                uncheckAll(id)
            }
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // The 16 dp gap is converted to pixels so spacing stays the same across screen
            // densities.
            bottomMargin = 16.dpToPx.toInt()
        })
    }

    fun checkAnswer(id: Int) {
        // The !! throws when no child has this id. The check is programmatic, so the group
        // listener is not notified.
        findViewById<AnswerItemView>(id)!!.setChecked(true)
    }

    fun uncheckAll(exceptId: Int) {
        // children yields only direct children, and non-AnswerItemView children are skipped.
        children.filter { it is AnswerItemView && it.id != exceptId }.forEach {
            (it as AnswerItemView).setChecked(false)
        }
    }
}
