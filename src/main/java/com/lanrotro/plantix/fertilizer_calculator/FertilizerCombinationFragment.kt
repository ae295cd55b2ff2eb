/*
 * Shows a fertilizer combination screen as one scrolling list made of combination details followed
 * by product rows. onViewCreated sets up the toolbar, the list and its dividers, then observes the
 * screen ViewModel: the combination text becomes the toolbar title, and the combination state
 * switches between a progress indicator, an error dialog and the list. Products come from the
 * calculator ViewModel shared across the navigation graph. Product taps and each product list
 * shown are reported to analytics.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.fertilizer_calculator.adapter.FertilizerCombinationDetailsAdapter
import com.lanrotro.plantix.fertilizer_calculator.databinding.FragmentFertilizerCombinationBinding
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationProductsRowItem
import com.lanrotro.plantix.navigation.FertilizerCalculatorNavigation
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class FertilizerCombinationFragment : Hilt_FertilizerCombinationFragment(R.layout.fragment_fertilizer_combination) {

    val binding by viewBinding(FragmentFertilizerCombinationBinding::bind)
    val viewModel: FertilizerCombinationViewModel by viewModels()
    /**
     * Scoped to the fertilizer calculator navigation graph, so it outlives this fragment and its
     * fertilizerProducts can be handed to this screen's own ViewModel.
     */
    val calculatorViewModel: FertilizerCalculatorViewModel by navGraphViewModels(R.id.fertilizer_calculator_navigation) { defaultViewModelProviderFactory }
    private val combinationsAdapter = FertilizerCombinationDetailsAdapter()
    /**
     * These lambdas only run when a row is interacted with, after injection has set
     * analyticsService and navigation. A product tap logs the item, then opens that product by id.
     * Selecting an organic type sets it as the filter, and deselecting clears the filter by
     * passing null.
     */
    private val productsAdapter = FertilizerCombinationDetailsAdapter(
        onProductsClicked = {
            analyticsService.onDukaanSelectFertilizerCalculatorProduct(
                AnalyticsService.ECommerceItem(
                    id = it.id,
                    name = it.name,
                    brand = it.companyName,
                    category = it.category.key,
                )
            )
            navigation.navigateToDukaanProduct(requireActivity(), it.id)
        },
        onOrganicFertilizerTypeSelected = {
            viewModel.onChangeFertilizerFilter(it)
        },
        onOrganicFertilizerTypeDeselected = {
            viewModel.onChangeFertilizerFilter(null)
        }
    )

    @Inject
    lateinit var navigation: FertilizerCalculatorNavigation
    @Inject
    lateinit var analyticsService: AnalyticsService

    // Both adapters use the same view types, so they are not isolated.
    private val adapter by lazy {
        // With isolation off, ConcatAdapter keeps each adapter's own view type numbers instead of
        // remapping them, so the divider check on viewType 0 matches rows from both adapters.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        ConcatAdapter(config, combinationsAdapter, productsAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails with ClassCastException if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)

        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = adapter

        // A divider is drawn only between two consecutive rows of view type 0: a type 0 row
        // followed by a type 1 row gets none.
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                dividerColor = ContextCompat.getColor(requireContext(), color.neutrals_grey_300),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx,
                shouldDrawDivider = { _, viewType, nextViewType ->
                    viewType == 0 && nextViewType == 0
                },
            )
        )

        viewModel.combinationText.observe(viewLifecycleOwner) {
            activity.supportActionBar?.title = it
        }
        // Loading hides the list behind the progress indicator. Success fills the combinations
        // adapter before the list is revealed. Failure leaves the current visibility as it is and
        // opens the error dialog.
        viewModel.combinationItems.observe(viewLifecycleOwner) {
            when (it) {
                is Loading -> showLoading()
                is Failure -> showError(it.failureType)
                is Success -> {
                    combinationsAdapter.updateItems(it.data)
                    showContent()
                }
            }
        }
        // A non-empty product list turns the list background grey, and an empty one turns it
        // white. On every emission, the first products row, if present, is sent to analytics, so
        // the same row is reported again when the list is re-emitted.
        viewModel.products.observe(viewLifecycleOwner) { items ->
            productsAdapter.updateItems(items)
            binding.content.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (items.isNotEmpty()) color.neutrals_grey_100 else color.white
                )
            )
            items.filterIsInstance<FertilizerCombinationProductsRowItem>().firstOrNull()?.also {
                trackDukaanProducts(it)
            }
        }
        // This runs on every view creation, including returning from the back stack. When
        // showProducts is false, the products adapter is never filled here.
        if (viewModel.showProducts) {
            viewModel.bindProducts(calculatorViewModel.fertilizerProducts)
        }
    }

    private fun showError(failureType: FailureType) {
        // The callback decides what closing the dialog means: FATAL finishes the whole activity,
        // while RETRY does nothing in this fragment.
        ErrorDialog.show(this, failureType) {
            when (failureType) {
                FailureType.FATAL -> requireActivity().finish()
                FailureType.RETRY -> {}
            }
        }
    }

    private fun showLoading() {
        binding.content.isGone = true
        binding.progress.isVisible = true
    }

    private fun showContent() {
        binding.content.isGone = false
        binding.progress.isGone = true
    }

    /**
     * Sends two events: a discovery event tagged with the source name and the row's crop key, then
     * one event listing every product in the row as an e-commerce item.
     */
    fun trackDukaanProducts(item: FertilizerCombinationProductsRowItem) {
        analyticsService.onDukaanDiscoverProducts("fertilizer_calculator", item.crop.key)
        analyticsService.onDukaanShowFertilizerCalculatorProducts(
            item.productRowItems.map { productItem ->
                AnalyticsService.ECommerceItem(
                    id = productItem.product.id,
                    name = productItem.product.name,
                    brand = productItem.product.companyName,
                    category = productItem.product.category.key,
                )
            }
        )
    }
}
