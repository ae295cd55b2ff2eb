/*
 * Builds and shows a popup menu for a comment, adding only the items the flags allow and routing a
 * click on each item to one method of a MenuCallback. menuCallback wraps five functions into that
 * interface. Item ids are private constants. The click listener maps each id back to its callback
 * and returns false for any other id, so the popup treats that click as not handled.
 */
package com.lanrotro.plantix.community.ui

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.lanrotro.plantix.res.R

/**
 * Popup menu of a comment on the post details screen. Copy is always offered, report only on
 * other users' comments; delete, edit and "cancel editing" as the caller allows.
 */
object CommentMenu {

    interface MenuCallback {
        fun onDeleteClicked()
        fun onEditClicked()
        fun onEditToggleClicked()
        fun onCopyToClipboardClicked()
        fun onReportClicked()
    }

    /** Gets the picked item of a comment's menu. */
    interface OnItemSelectedListener {
        fun onItemSelected(item: MenuItem)
    }

    fun menuCallback(
        onDeleteClicked: () -> Unit,
        onEditClicked: () -> Unit,
        onEditToggleClicked: () -> Unit,
        onCopyToClipboardClicked: () -> Unit,
        onReportClicked: () -> Unit,
    ): MenuCallback = object : MenuCallback {
        override fun onDeleteClicked() = onDeleteClicked()
        override fun onEditClicked() = onEditClicked()
        override fun onEditToggleClicked() = onEditToggleClicked()
        override fun onCopyToClipboardClicked() = onCopyToClipboardClicked()
        override fun onReportClicked() = onReportClicked()
    }

    fun show(
        anchorView: View,
        isMyComment: Boolean,
        allowDeleteComment: Boolean,
        allowEditComment: Boolean,
        allowToggleEdit: Boolean,
        menuCallback: MenuCallback,
    ) {
        // A new popup is built on each call, anchored to the tapped view, so the flags are read
        // anew for each opening.
        val popupMenu = PopupMenu(anchorView.context, anchorView)
        val menu = popupMenu.menu
        // Copy is added first and always. Items show in the order they are added; for example,
        // another user's comment with only delete allowed shows copy, delete, report.
        menu.add(Menu.NONE, ITEM_COPY, Menu.NONE, R.string.community_people_copy)
        // Only the own comment can be edited.
        if (isMyComment && allowEditComment) menu.add(Menu.NONE, ITEM_EDIT, Menu.NONE, R.string.action_edit)
        // The cancel-edit item rests on allowToggleEdit alone, not on isMyComment.
        if (allowToggleEdit) menu.add(Menu.NONE, ITEM_EDIT_TOGGLE, Menu.NONE, R.string.community_people_cancel_edit)
        // Delete also rests on the caller's flag alone, so it can appear on another user's
        // comment.
        if (allowDeleteComment) menu.add(Menu.NONE, ITEM_DELETE, Menu.NONE, R.string.action_delete)
        if (!isMyComment) menu.add(Menu.NONE, ITEM_REPORT, Menu.NONE, R.string.action_report)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ITEM_COPY -> menuCallback.onCopyToClipboardClicked()
                ITEM_EDIT -> menuCallback.onEditClicked()
                ITEM_EDIT_TOGGLE -> menuCallback.onEditToggleClicked()
                ITEM_DELETE -> menuCallback.onDeleteClicked()
                ITEM_REPORT -> menuCallback.onReportClicked()
                else -> return@setOnMenuItemClickListener false
            }
            // Returning true marks the click as handled for the popup.
            true
        }
        popupMenu.show()
    }

    /**
     * These ids only need to differ from each other, since the listener compares the clicked
     * item's id against them.
     */
    private const val ITEM_COPY = 1
    private const val ITEM_EDIT = 2
    private const val ITEM_EDIT_TOGGLE = 3
    private const val ITEM_DELETE = 4
    private const val ITEM_REPORT = 5
}
