/*
 * Divider predicate that ignores its arguments and always returns true.
 */
package com.lanrotro.plantix.ui.recycler_view

import androidx.recyclerview.widget.RecyclerView

val DividerAlwaysShown: (viewHolder: RecyclerView.ViewHolder, view: RecyclerView) -> Boolean = { _, _ -> true }
