/*
 * Shows one shop's products for a single category as a paged two-column grid, with a category
 * description above it. Paged data from the view model goes into a paging adapter that has loading
 * rows as header and footer. That adapter is chained after the description adapter into one
 * RecyclerView. The refresh load state switches between a progress view, the list and an error
 * dialog. The dialog's button either retries the load or goes back, depending on the failure type.
 * Tapping a product opens its details and asks the view model to observe that row's likes.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductCategoryItemsAdapter
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductCategoryItemsPagingAdapter
import com.lanrotro.plantix.partner_dukaan.adapter.PageLoadingAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanShopProductCategoryBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryDescriptionItem
import com.lanrotro.plantix.partner_dukaan.page_source.PageResourceFailure
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChangedBy

@AndroidEntryPoint(Fragment::class)
class DukaanShopProductCategoryFragment :
    Hilt_DukaanShopProductCategoryFragment(R.layout.fragment_dukaan_shop_product_category) {

    @Inject
    lateinit var navigation: DukaanNavigation
    private val binding by viewBinding(FragmentDukaanShopProductCategoryBinding::bind)
    private val viewModel: DukaanShopProductCategoryViewModel by viewModels()

    @Inject
    lateinit var analyticsService: AnalyticsService

    private val categoryHeadAdapter = DukaanProductCategoryItemsAdapter()

    /**
     * Click handler: it navigates to the product details using the shop id held by the view model
     * and the tapped product's id, then asks the view model to observe likes for that row.
     */
    private val productsAdapter = DukaanProductCategoryItemsPagingAdapter(onProductClicked = {
        val product = it.productRowItem.product
        navigation.navigateFromShopProductCategoryToShopProductDetails(
            navController = findMainNavController(),
            tradeId = viewModel.shopId,
            productId = product.id,
        )
        viewModel.observeProductLikes(it.productRowItem)
    })
    /**
     * The header and footer show loading rows for prepend and append loads. With isolateViewTypes
     * false, the child adapters' own view type numbers pass through unchanged. This lets the span
     * lookup and the item decoration below test for type 1 directly.
     */
    private val itemsAdapter = productsAdapter.withLoadStateHeaderAndFooter(
        header = PageLoadingAdapter(),
        footer = PageLoadingAdapter(),
        config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(
                /* isolateViewTypes = */ false
            ).build()
    )
    /**
     * The description item comes first, then the paged products with their loading rows. The same
     * non-isolated config keeps view types unchanged here too.
     */
    private val adapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(
                false
            ).build(),
        categoryHeadAdapter,
        itemsAdapter
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top window inset becomes toolbar padding, so the toolbar's content sits below the
        // status bar while its background extends behind it.
        binding.root.onApplyWindowTopInsets { paddingTop ->
            binding.toolbar.updatePadding(top = paddingTop)
        }
        updateStatusBarIcons(requireActivity(), false)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                // The title is the name resource that the category's presentation maps to.
                setTitle(
                    DukaanProductCategoryPresentation.get(viewModel.category).nameRes
                )
            }
        }
        val spanCount = 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
            // Product items (view type 1) take one column, all other items span the full row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                // With two columns, each product takes one span, so products fill two per row. The
                // description and loading rows take both spans and sit alone on their rows.
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1) {
                        1
                    } else {
                        spanCount
                    }
                }
            }
        }
        binding.content.layoutManager = layoutManager
        binding.content.adapter = adapter
        // Spacing example: a product in column 0 gets 16dp on the left and 8dp on the right. A
        // product in column 1 gets 8dp on the left and 16dp on the right. Outer edges therefore
        // get 16dp, and the gap between the two columns adds up to 16dp. Rows that are not
        // products get no side spacing.
        binding.content.addItemDecoration(
            GridDistanceItemDecoration(
                isRtl = resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl),
                leftDistance = { bindingAdapterPosition ->
                    if (adapter.getItemViewType(bindingAdapterPosition) == 1) when (layoutManager.spanSizeLookup.getSpanIndex(
                        bindingAdapterPosition, spanCount
                    )) {
                        0 -> 16.dpToPx.toInt()
                        1 -> 8.dpToPx.toInt()
                        else -> 0
                    } else 0
                },
                rightDistance = { bindingAdapterPosition ->
                    if (adapter.getItemViewType(bindingAdapterPosition) == 1) when (layoutManager.spanSizeLookup.getSpanIndex(
                        bindingAdapterPosition, spanCount
                    )) {
                        0 -> 8.dpToPx.toInt()
                        1 -> 16.dpToPx.toInt()
                        else -> 0
                    } else 0
                },
            )
        )

        // The MISCELLANEOUS category gets no description header, so its list starts directly with
        // products.
        if (viewModel.category != DukaanProductCategory.MISCELLANEOUS) categoryHeadAdapter.updateItems(
            listOf(
                DukaanProductCategoryDescriptionItem(viewModel.category)
            )
        )
        // Each new paging snapshot replaces the adapter's data. Submitting is tied to the
        // fragment's lifecycle, not the view's.
        viewModel.pageItemsFlow.observe(viewLifecycleOwner) { pageItems ->
            productsAdapter.submitData(lifecycle, pageItems)
        }
        observeInitialAndRefreshLoad()
    }

    /**
     * Only the refresh state drives this screen. distinctUntilChangedBy drops emissions where only
     * the append or prepend state changed, because the loading header and footer already show
     * those.
     */
    private fun observeInitialAndRefreshLoad() {
        productsAdapter.loadStateFlow
            .distinctUntilChangedBy {
                it.refresh
            }.asLiveData(lifecycleScope.coroutineContext)
            .observe(viewLifecycleOwner) { loadState ->
                when (val refreshLoadState = loadState.refresh) {
                    is LoadState.NotLoading -> {
                        showContent()
                    }

                    is LoadState.Loading -> {
                        showLoading()
                    }

                    is LoadState.Error -> {
                        // A PageResourceFailure carries its own failure type. Any other throwable
                        // is treated as FATAL.
                        showError(
                            when (val throwable = refreshLoadState.error) {
                                is PageResourceFailure -> throwable.failureType
                                else -> FailureType.FATAL
                            }
                        )
                    }
                }
            }
    }

    /**
     * Hides the list while the first load or a refresh is running.
     */
    private fun showLoading() {
        binding.content.isVisible = false
        binding.progress.isVisible = true
    }

    private fun showError(failureType: FailureType) {
        // A retry re-runs the failed load, so the adapter emits Loading again and the progress
        // view returns. A FATAL button press and any back press both leave the screen through the
        // activity's back dispatcher.
        ErrorDialog.show(this, failureType) { action ->
            when (action) {
                ErrorDialog.Action.BUTTON_CLICK -> {
                    when (failureType) {
                        FailureType.FATAL -> {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        FailureType.RETRY -> {
                            productsAdapter.retry()
                        }
                    }
                }

                ErrorDialog.Action.BACK_PRESS -> {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Shows the list once the refresh has finished without error.
     */
    private fun showContent() {
        binding.content.isVisible = true
        binding.progress.isVisible = false
    }
}
