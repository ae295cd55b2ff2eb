/*
 * Shows the crop selection as a dialog fragment. CropSelectionArguments travel in the arguments
 * bundle, while the two callbacks live only in fields that the companion show sets. The sections
 * are flattened into headers, info boxes and crop cells on a three-column grid, and the list is
 * rebuilt after every search edit. A crop click calls onCropSelected and then dismisses. The
 * action button calls onIgnored only when selectGenericWhenNoSelection is set, and dismisses
 * either way.
 */
package com.lanrotro.plantix.crop_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.crop_ui.adapter.CropItemsAdapter
import com.lanrotro.plantix.crop_ui.model.CropHeaderItem
import com.lanrotro.plantix.crop_ui.model.CropHintItem
import com.lanrotro.plantix.crop_ui.model.CropItem
import com.lanrotro.plantix.crop_ui.model.CropSectionInfoBoxItem
import com.lanrotro.plantix.crop_ui.model.CropSelectionItem
import com.lanrotro.plantix.domain.crop.Crop

/**
 * Lets the user choose one crop from the sections of [CropSelectionArguments], optionally by
 * searching its name. The action button (where the arguments name one) reports that no crop was
 * chosen.
 */
class CropSelectionDialog : AppCompatDialogFragment() {

    /**
     * Plain fields rather than bundle entries, so only the companion show path fills them.
     */
    private var onCropSelected: ((Crop) -> Unit)? = null
    private var onIgnored: (() -> Unit)? = null

    /**
     * Lazy so that requireArguments runs on first use, after show has set the bundle. A missing
     * entry makes requireNotNull throw IllegalArgumentException.
     */
    private val cropSelectionArguments: CropSelectionArguments by lazy {
        requireNotNull(BundleCompat.getParcelable(requireArguments(), KEY_ARGUMENTS, CropSelectionArguments::class.java))
    }

    /**
     * Created with the fragment. The lambda reads onCropSelected at click time, so it sees the
     * value that show assigned.
     */
    private val adapter = CropItemsAdapter(onCropClicked = { crop ->
        onCropSelected?.invoke(crop)
        dismiss()
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.crop_ui_selection_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callbacks do not survive a recreation of the dialog, so a recreated dialog closes.
        if (onCropSelected == null) {
            dismiss()
            return
        }
        val arguments = cropSelectionArguments
        val search = ViewCompat.requireViewById<EditText>(view, R.id.crop_selection_search)
        val list = ViewCompat.requireViewById<RecyclerView>(view, R.id.crop_selection_list)
        val action = ViewCompat.requireViewById<MaterialButton>(view, R.id.crop_selection_action)

        // Crop cells take one of the three columns. Headers, info boxes and the hint span the
        // whole row.
        list.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // getOrNull makes a position the items cannot answer count as full width instead
                // of throwing.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.items?.getOrNull(position) is CropItem) 1 else SPAN_COUNT
            }
        }
        list.adapter = adapter
        // An empty query keeps every crop, so every section appears in full at first.
        adapter.updateItems(buildItems(""))

        search.isVisible = arguments.showSearchView
        search.hint = arguments.searchHint
        // Every edit rebuilds the whole list. A null text becomes an empty query, which shows all
        // crops again.
        search.doAfterTextChanged { text -> adapter.updateItems(buildItems(text?.toString().orEmpty())) }

        // -1 marks no button, so setText only ever receives a real resource id.
        action.isVisible = arguments.positiveActionTextRes != -1
        if (action.isVisible) action.setText(arguments.positiveActionTextRes)
        // Without selectGenericWhenNoSelection, the button just closes the dialog and neither
        // callback fires.
        action.setOnClickListener {
            if (arguments.selectGenericWhenNoSelection) onIgnored?.invoke()
            dismiss()
        }
    }

    /** The sections whose crops match [query], or a hint when none does. */
    private fun buildItems(query: String): List<CropSelectionItem> =
        cropSelectionArguments.sections.flatMap { section ->
            val crops = section.items.filter { query.isBlank() || it.name.contains(query.trim(), ignoreCase = true) }
            // Example: the query " toma " is trimmed to "toma" and matches "Tomato" ignoring case,
            // while "   " is blank and keeps everything. A section with no match is dropped
            // together with its header and info box.
            if (crops.isEmpty()) {
                emptyList()
            } else {
                // The header appears only for a non-empty title, followed by the optional info box
                // and then the matching crops.
                listOfNotNull<CropSelectionItem>(
                    section.title.takeIf { it.isNotEmpty() }?.let(::CropHeaderItem),
                    section.infoBoxText?.let(::CropSectionInfoBoxItem),
                ) + crops.map { item ->
                    CropItem(item.crop, CropPresentation[item.crop].drawableRes, item.name, item.label, item.isEnabled)
                }
            }
        }.ifEmpty { listOf(CropHintItem(getString(R.string.crop_ui_no_crop_found))) }

    companion object {
        /**
         * Bundle key that pairs show with the lazy read of the arguments.
         */
        private const val KEY_ARGUMENTS = "crop_selection_arguments"
        private const val TAG = "CropSelectionDialog"
        /**
         * Column count shared by the grid and by the full-width span size.
         */
        private const val SPAN_COUNT = 3

        /**
         * From a fragment, the dialog goes on that fragment's child fragment manager.
         */
        fun show(
            fragment: Fragment,
            cropSelectionArguments: CropSelectionArguments,
            onCropSelected: (Crop) -> Unit,
            onIgnored: (() -> Unit)? = null,
        ) = show(fragment.childFragmentManager, cropSelectionArguments, onCropSelected, onIgnored)

        /**
         * From an activity, the dialog goes on its support fragment manager.
         */
        fun show(
            activity: FragmentActivity,
            cropSelectionArguments: CropSelectionArguments,
            onCropSelected: (Crop) -> Unit,
            onIgnored: (() -> Unit)? = null,
        ) = show(activity.supportFragmentManager, cropSelectionArguments, onCropSelected, onIgnored)

        private fun show(
            fragmentManager: FragmentManager,
            cropSelectionArguments: CropSelectionArguments,
            onCropSelected: (Crop) -> Unit,
            onIgnored: (() -> Unit)?,
        ) {
            // The arguments go into the bundle, which the fragment keeps across recreation. The
            // callbacks are only assigned to fields, so they must be set before the dialog is
            // shown.
            CropSelectionDialog().apply {
                arguments = bundleOf(KEY_ARGUMENTS to cropSelectionArguments)
                this.onCropSelected = onCropSelected
                this.onIgnored = onIgnored
            }.show(fragmentManager, TAG)
        }
    }
}
