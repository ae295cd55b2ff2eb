/*
 * Shows a full-screen dialog that lists searchable items sorted by a comparator, lets the user
 * pick one, and passes that item's value to the listener when OK is pressed. The constructor does
 * all the wiring: it sorts the list, builds the adapter with a callback that records the pick and
 * clears the flag on every other item, forwards search text to the adapter, and binds OK and
 * Cancel. The current pick sits in one shared holder that both the adapter callback and the OK
 * listener read and write. Calling show() makes the window fill the screen once it exists.
 */
package com.lanrotro.plantix.lib_search_select_ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.lib_search_select_ui.databinding.DialogSearchSelectionBinding
import java.util.Locale
import kotlin.jvm.internal.Ref

class SingleSelectableSearchDialog<T> @JvmOverloads constructor(
    context: Context,
    title: String,
    list: List<Searchable<T>>,
    comparator: Comparator<Searchable<*>> = SearchableComparator(context.resources),
    onSelectedListener: OnSelectionDoneListener<T>,
) : AppCompatDialog(context) {

    val adapter: Adapter<T>

    val binding: DialogSearchSelectionBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSearchSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.dialogListSearchTitle.text = title

        val sortedList = list.sortedWith(comparator)
        // The starting pick is the first item already flagged as selected, searched in the
        // unsorted list; if none is flagged, the holder stays null.
        val selectedItem = Ref.ObjectRef<Searchable<T>?>().also {
            it.element = list.firstOrNull { item -> item.isSelected }
        }
        adapter = Adapter(
            sortedList,
            R.layout.searchable_item_view_radio
        ) { selected ->
            // Only one item may be selected at a time.
            selectedItem.element = selected
            // The equality check sets the picked item's flag to true and every other flag to
            // false, so at most one item is selected at once; for example, picking the third row
            // clears whatever row was selected before.
            sortedList.forEach { item -> item.isSelected = item == selected }
        }
        binding.dialogSearchSelectionOk.setOnClickListener {
            // With nothing picked the OK press is ignored and the dialog stays open.
            selectedItem.element?.let { selected ->
                onSelectedListener.onSelectionDone(selected.value)
                dismiss()
            }
        }
        binding.dialogListSearchRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.dialogListSearchRecyclerView.adapter = adapter
        binding.dialogListSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Characters up to and including the space are trimmed and the text is lowercased
                // in the default locale, so "  Rose " becomes "rose"; text that trims to empty
                // triggers no search call.
                val searchText = s.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())
                if (searchText.isNotEmpty()) {
                    adapter.searchFor(searchText, context.resources)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding.dialogSearchSelectionCancel.setOnClickListener {
            dismiss()
        }
    }

    fun showSearch(show: Boolean) {
        binding.dialogListSearchEditTextDivider.isVisible = show
        binding.dialogListSearchEditText.isVisible = show
    }

    override fun show() {
        // The window size is set only after super.show(), because the dialog's window is ready by
        // then.
        super.show()
        maximizeWidth()
    }


    private fun maximizeWidth() {
        // The new params start as a copy of the current window attributes, so only width and
        // height change, both to MATCH_PARENT; if the window is null, nothing happens.
        this.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }
}
