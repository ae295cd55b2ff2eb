/*
 * Shows a full-screen dialog where several Searchable items can be checked, with selected ones
 * listed first and the rest sorted by text. startingSelectedItems begins as the already selected
 * items and is toggled on every check change. The OK button passes their values to the listener
 * and dismisses, while Cancel dismisses without calling it. Typing in the search field scrolls the
 * list to the best match.
 */
package com.lanrotro.plantix.lib_search_select_ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.lib_search_select_ui.databinding.DialogSearchSelectionBinding
import java.util.Locale

class MultiSelectableSearchDialog<T>(
    context: Context,
    titlePropRes: String?,
    items: List<Searchable<T>>,
    listener: OnSelectionDoneListener<List<T>>
) : AppCompatDialog(context) {
    private val binding: DialogSearchSelectionBinding
    private val adapter: Adapter<T>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSearchSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.dialogListSearchTitle.text = titlePropRes

        val sortedList = items
            .sortedWith(SearchableComparator(context.resources))

        // Taken from items rather than sortedList, but both hold the same objects, so contains and
        // remove below match either way.
        val startingSelectedItems = items
            .filter { it.isSelected }
            .toMutableList()

        adapter = Adapter<T>(
            list = sortedList,
            itemLayout = R.layout.searchable_item_view_checkbox,
            selectListener = object : Adapter.OnSelectListener<T> {
                override fun onSelect(
                    position: Int,
                    newIsChecked: Boolean,
                    adapter: Adapter<T>
                ): Boolean {
                    // The adapter was built from sortedList, so its positions index sortedList
                    // directly. Membership is toggled whatever newIsChecked is, and returning
                    // newIsChecked lets the row keep the state the user set.
                    val selectedSearchBale = sortedList[position]
                    if (startingSelectedItems.contains(selectedSearchBale)) {
                        startingSelectedItems.remove(selectedSearchBale)
                    } else {
                        startingSelectedItems.add(selectedSearchBale)
                    }
                    return newIsChecked
                }
            }
        )

        binding.dialogSearchSelectionOk.setOnClickListener {
            listener.onSelectionDone(startingSelectedItems.map { it.value })
            dismiss()
        }

        val layoutManager = LinearLayoutManager(context)
        binding.dialogListSearchRecyclerView.layoutManager = layoutManager
        binding.dialogListSearchRecyclerView.adapter = adapter

        binding.dialogListSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed and lowercased to match the lowercased texts that searchFor compares
                // against. An empty search is skipped, since an empty string matches every text at
                // index 0 and would jump to the first row.
                val search = s.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())
                if (search.isNotEmpty()) {
                    adapter.searchFor(search, context.resources)
                }
            }
        })

        binding.dialogSearchSelectionCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show() so the window that is now showing gets full width and height.
        maximizeWidth()
    }

    private fun maximizeWidth() {
        window?.let { window ->
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }
}
