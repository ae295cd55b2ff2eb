/*
 * Shows the products for a pathogen in a two-column grid, driven by the view model's products
 * stream. A Loading state shows a progress indicator. A Failure state opens an error dialog. A
 * Success state hands the list to the adapter and reveals the grid. Tapping a product opens its
 * details screen, passing the crop, pathogen id, source name and control method held by the view
 * model. The toolbar title is chosen from the view model's navigation source.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanPathogenProductsItemAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanPathogenProductsBinding
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DukaanPathogenProductsFragment :
    Hilt_DukaanPathogenProductsFragment(R.layout.fragment_dukaan_pathogen_products) {

    val binding by viewBinding(FragmentDukaanPathogenProductsBinding::bind)
    val viewModel: DukaanPathogenProductsViewModel by viewModels()

    @Inject
    lateinit var navigation: DukaanNavigation
    /**
     * The click lambda reads navigation and viewModel only when an item is tapped. The field
     * initializer therefore does not touch the injected navigation before Hilt has set it.
     */
    private val adapter = DukaanPathogenProductsItemAdapter { product ->
        navigation.navigateFromPathogenProductsToProductDetails(
            findMainNavController(),
            product.id,
            viewModel.crop,
            viewModel.pathogenId,
            viewModel.navigationSource.sourceName,
            viewModel.controlMethod
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.apply {
            setTitle(getScreenTitle())
            setHomeButtonEnabled(true)
        }
        // The top window inset is added as toolbar padding, so the toolbar content sits below the
        // status bar.
        binding.root.onApplyWindowTopInsets { insets ->
            binding.toolbar.updatePadding(top = insets)
        }
        requireActivity().updateStatusBarIcons(false)

        // The span count of 2 must match the 2 passed to getSpanIndex in both distance lambdas
        // below. Otherwise span indices fall into the else branch and get no spacing.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.content.layoutManager = layoutManager
        // The start column gets 16dp left and 8dp right, and the end column gets 8dp left and 16dp
        // right. The gap between the columns is then 8 + 8 = 16dp, the same as each outer edge.
        binding.content.addItemDecoration(
            GridDistanceItemDecoration(
                resources.getBoolean(bool.is_rtl),
                leftDistance = {
                    when (layoutManager.spanSizeLookup.getSpanIndex(it, 2)) {
                        // Start edge
                        0 -> 16.getDpToPx().toInt()
                        // End edge
                        1 -> 8.getDpToPx().toInt()
                        else -> 0
                    }
                },
                rightDistance = {
                    when (layoutManager.spanSizeLookup.getSpanIndex(it, 2)) {
                        // Start edge
                        0 -> 8.getDpToPx().toInt()
                        // End edge
                        1 -> 16.getDpToPx().toInt()
                        else -> 0
                    }
                }
            )
        )
        binding.content.adapter = adapter

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. This
        // keeps the callbacks from touching a stale binding.
        viewModel.products.observe(viewLifecycleOwner) { productsResource ->
            when (productsResource) {
                is Loading -> showLoading()
                is Failure -> showError(productsResource.failureType)
                is Success -> {
                    // The items are handed to the adapter before the grid is made visible, so the
                    // old list is never shown.
                    adapter.updateItems(productsResource.data)
                    showContent()
                }
            }
        }
    }

    fun getScreenTitle(): Int {
        // This when has no else branch, so adding a navigation source value requires a title here
        // before the code compiles.
        return when (viewModel.navigationSource) {
            PathogenProductsArguments.NavigationSource.LIBRARY -> string.pathogen_recommendations
            PathogenProductsArguments.NavigationSource.DIAGNOSIS -> string.diagnosis_pick_product_title
        }
    }

    /**
     * showLoading and showContent flip the same two views in opposite directions, so the grid and
     * the progress indicator are never visible together.
     */
    private fun showLoading() {
        binding.content.isGone = true
        binding.progress.isVisible = true
    }

    private fun showError(failureType: FailureType) {
        // Pressing back on the dialog always closes the activity. The button closes it for FATAL
        // failures and asks the view model to retry for RETRY failures.
        ErrorDialog.show(fragment = this, failureType) { action ->
            when (action) {
                ErrorDialog.Action.BUTTON_CLICK -> when (failureType) {
                    FailureType.FATAL -> requireActivity().finish()
                    FailureType.RETRY -> viewModel.retry()
                }

                ErrorDialog.Action.BACK_PRESS -> requireActivity().finish()
            }
        }
    }

    private fun showContent() {
        binding.content.isVisible = true
        binding.progress.isGone = true
    }

    companion object
}
