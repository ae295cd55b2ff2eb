/*
 * Builds four buttons in one examplePage group, and each opens a different overlay when clicked. A
 * local helper makes a MaterialButton with a title and a click listener. The dialog and the bottom
 * sheet use the fragment's context, while the snackbar and the menu are anchored to the clicked
 * button that the listener receives.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * The Material 3 components shown above the screen: dialog, bottom sheet, snackbar and menu.
 */
class OverlayCompontentsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // onClick receives the clicked view, which the snackbar and the menu use.
        fun button(title: String, onClick: (View) -> Unit) = MaterialButton(context).apply {
            text = title
            setOnClickListener(onClick)
        }
        return examplePage(
            context,
            "Overlays" to listOf(
                button("Dialog") {
                    // With null listeners, both buttons only close the dialog.
                    MaterialAlertDialogBuilder(context)
                        .setTitle("Dialog")
                        .setMessage("A Material 3 dialog.")
                        .setPositiveButton("OK", null)
                        .setNegativeButton("Cancel", null)
                        .show()
                },
                button("Bottom sheet") {
                    // A new sheet is created on every click.
                    BottomSheetDialog(context).apply {
                        // 24dp on every side of the text.
                        val padding = 24.dpToPx.toInt()
                        setContentView(TextView(context).apply {
                            text = "A Material 3 bottom sheet."
                            setPadding(padding, padding, padding, padding)
                        })
                    }.show()
                },
                button("Snackbar") { view ->
                    Snackbar.make(view, "A Material 3 snackbar.", Snackbar.LENGTH_LONG)
                        .setAction("OK") {}
                        .show()
                },
                button("Menu") { view ->
                    PopupMenu(context, view).apply {
                        // Items are added without ids, and no item listener is set, so choosing
                        // one only closes the menu.
                        listOf("First", "Second", "Third").forEach { menu.add(it) }
                    }.show()
                },
            ),
        )
    }
}
