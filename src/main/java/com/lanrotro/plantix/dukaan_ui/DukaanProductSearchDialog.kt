/*
 * Runs the product search as a DialogFragment with the bottom sheet theme, whose list is fed by
 * DukaanProductSearchViewModel. The static show() registers a fragment result listener on the
 * caller's child fragment manager, then opens the dialog with the sections and origin name as
 * arguments for the view model. Every query text change goes to the view model, whose searchItems
 * LiveData drives the adapter. A product tap posts the product and its section as a fragment
 * result and dismisses the dialog.
 */
package com.lanrotro.plantix.dukaan_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.dukaan_ui.databinding.FragmentProductSearchBinding
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Searches the shop's products. Before anything is typed it lists the caller's sections; the
 * picked product and the section it was listed in go back to the caller.
 */
@AndroidEntryPoint(DialogFragment::class)
class DukaanProductSearchDialog : Hilt_DukaanProductSearchDialog() {

    private val viewModel: DukaanProductSearchViewModel by viewModels()
    private val binding by viewBinding(FragmentProductSearchBinding::bind)

    private val adapter = DukaanProductSearchItemsAdapter(
        onProductClicked = { item ->
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                Bundle().apply {
                    // toDialogSearchItem turns the adapter row into the Parcelable type that the
                    // listener in show() reads back under the same key.
                    putParcelable(KEY_PRODUCT, item.toDialogSearchItem())
                    putParcelable(KEY_SECTION_TYPE, item.searchSectionType)
                }
            )
            dismissAllowingStateLoss()
        },
        onRetryClicked = { viewModel.retryLastQuery() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet theme with fixed corners in onCreate, before the dialog is
        // created, which is when setStyle has to run.
        setStyle(STYLE_NORMAL, com.lanrotro.plantix.ui.R.style.BottomSheetTheme_FixedCorners)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_product_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchResult.layoutManager = LinearLayoutManager(requireContext())
        binding.searchResult.adapter = adapter
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.query(query)
                return true
            }

            // Every keystroke starts a query, not just submit; nothing here throttles or cancels
            // the rapid changes.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.query(newText)
                return true
            }
        })
        // Observed with the view's lifecycle, so updates stop when the view is destroyed even if
        // the dialog instance lives on.
        viewModel.searchItems.observe(viewLifecycleOwner, adapter::updateItems)
    }

    companion object {
        private const val TAG = "dukaan_product_search_dialog"
        private const val REQUEST_KEY = "request_dukaan_product_search"
        private const val KEY_PRODUCT = "KEY_PRODUCT"
        private const val KEY_SECTION_TYPE = "KEY_SECTION_TYPE"

        /**
         * Shows the dialog once per fragment; onProductSelected gets the picked product and its
         * section.
         */
        fun show(
            fragment: Fragment,
            selectableSections: List<ProductDialogSearchRecommendationSection>,
            originName: String,
            onProductSelected: (ProductDialogSearchItem?, DialogSearchSectionType?) -> Unit,
        ) {
            val fragmentManager = fragment.childFragmentManager
            // Returns early when a dialog with TAG is already shown, so one child fragment manager
            // holds at most one.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            // The listener is tied to the caller's view lifecycle, so show() needs the caller's
            // view to exist; either getParcelable may yield null, hence the nullable callback
            // parameters.
            fragmentManager.setFragmentResultListener(REQUEST_KEY, fragment.viewLifecycleOwner) { _, result ->
                onProductSelected(
                    BundleCompat.getParcelable(result, KEY_PRODUCT, ProductDialogSearchItem::class.java),
                    BundleCompat.getParcelable(result, KEY_SECTION_TYPE, DialogSearchSectionType::class.java),
                )
            }
            DukaanProductSearchDialog().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because Bundle stores Parcelable lists only as
                    // ArrayList; the keys are the view model's constants.
                    putParcelableArrayList(DukaanProductSearchViewModel.ARG_SEARCH_SECTIONS, ArrayList(selectableSections))
                    putString(DukaanProductSearchViewModel.ARG_SOURCE, originName)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
