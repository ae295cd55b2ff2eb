/*
 * Shows a list of pathogen choices in a dialog and hands the chosen pathogen id back to the caller
 * through a callback. show() builds the dialog, puts the parcelable arguments into the fragment's
 * bundle and stores the callback in a plain field. onViewCreated reads the arguments back,
 * flattens each section into an optional header row followed by its pathogen rows, and gives them
 * to the adapter. When the selection delegate reports an id, the callback runs and the dialog
 * dismisses itself, so show() must set the callback before the view is created.
 */
package com.lanrotro.plantix.pesticides.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.pesticides.delegate.ProductPathogenSelectionItemDelegateFactory
import com.lanrotro.plantix.pesticides.model.ProductPathogenItem
import com.lanrotro.plantix.pesticides.model.ProductPathogenSectionHeadItem
import com.lanrotro.plantix.pesticides.model.ProductPathogenSelectionItem

/**
 * Lets the user choose one pathogen from the sections of [ProductPathogenSelectionDialogArguments];
 * a choice closes the dialog.
 */
class ProductPathogenSelectionDialog : AppCompatDialogFragment() {

    /**
     * Set only by show(), and held only in memory rather than in the bundle.
     */
    private var onPathogenSelected: ((Int) -> Unit)? = null

    /**
     * The two delegates cover the two ProductPathogenItem kinds, section heads and selectable
     * pathogens. The selection lambda forwards the id first and then dismisses, so one choice ends
     * the dialog.
     */
    private val adapter = ListDelegationAdapter<List<ProductPathogenItem>>(
        ProductPathogenSelectionItemDelegateFactory.createPathogenSectionHeadItemDelegate(),
        ProductPathogenSelectionItemDelegateFactory.createPathogenSelectionItemDelegate { pathogenId ->
            onPathogenSelected?.invoke(pathogenId)
            dismiss()
        },
    )

    /**
     * The root view is a bare vertical RecyclerView, and onViewCreated casts the view back to
     * RecyclerView to attach the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback does not survive a recreation of the dialog, so a recreated dialog closes.
        if (onPathogenSelected == null) {
            dismiss()
            return
        }
        // show() always stores the arguments under KEY_ARGUMENTS, and requireNotNull stops early
        // if they are absent.
        val arguments = requireNotNull(
            BundleCompat.getParcelable(requireArguments(), KEY_ARGUMENTS, ProductPathogenSelectionDialogArguments::class.java)
        )
        // Example: the sections (header "A", items 1 and 2) and (no header, item 3) with
        // selectedPathogenId 2 become the rows Head "A", 1, 2 (selected) and 3. The argument
        // item's isSelected becomes the row's isEnabled. The row's isSelected is set by matching
        // the id, so a null selectedPathogenId marks no row.
        adapter.items = arguments.sections.flatMap { section ->
            listOfNotNull<ProductPathogenItem>(section.header?.let(::ProductPathogenSectionHeadItem)) +
                section.items.map { item ->
                    ProductPathogenSelectionItem(
                        pathogenId = item.pathogenId,
                        pathogenName = item.pathogenName,
                        isSelected = item.pathogenId == arguments.selectedPathogenId,
                        isEnabled = item.isSelected,
                    )
                }
        }
        (view as RecyclerView).adapter = adapter
    }

    companion object {
        private const val KEY_ARGUMENTS = "product_pathogen_selection_arguments"
        private const val TAG = "ProductPathogenSelectionDialog"

        fun show(
            context: FragmentActivity,
            arguments: ProductPathogenSelectionDialogArguments,
            onPathogenSelected: (Int) -> Unit,
        ) {
            ProductPathogenSelectionDialog().apply {
                this.arguments = bundleOf(KEY_ARGUMENTS to arguments)
                this.onPathogenSelected = onPathogenSelected
            }.show(context.supportFragmentManager, TAG)
        }
    }
}
