/*
 * Shows a paged two-column grid of products for the view model's category. An optional description
 * row sits above the grid, and loading rows sit before and after the pages. onViewCreated sets up
 * the toolbar, grid spans, spacing and adapters, then starts three observers: page data feeds the
 * paging adapter, refresh state switches between progress, content and error, and finished appends
 * report the shown products for tracking. Tapping a product logs analytics, opens its details and
 * asks the view model to observe that product's likes. Span size and spacing both depend on
 * reading each position's view type through the outer ConcatAdapter.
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
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductCategoryItemsAdapter
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductCategoryItemsPagingAdapter
import com.lanrotro.plantix.partner_dukaan.adapter.PageLoadingAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanProductCategoryBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryDescriptionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCategoryProductItem
import com.lanrotro.plantix.partner_dukaan.page_source.PageResourceFailure
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tracking.AnalyticsService.ECommerceItem
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChangedBy

@AndroidEntryPoint(Fragment::class)
class DukaanProductCategoryFragment : Hilt_DukaanProductCategoryFragment(R.layout.fragment_dukaan_product_category) {

    @Inject
    lateinit var navigation: DukaanNavigation

    @Inject
    lateinit var analyticsService: AnalyticsService

    val binding by viewBinding(FragmentDukaanProductCategoryBinding::bind)

    val viewModel: DukaanProductCategoryViewModel by viewModels()
    /**
     * Holds at most one description item, set in onViewCreated for every category except
     * MISCELLANEOUS.
     */
    private val categoryHeadAdapter = DukaanProductCategoryItemsAdapter()
    private val productsAdapter = DukaanProductCategoryItemsPagingAdapter(::navigateToProductDetails)
    /**
     * PageLoadingAdapter rows are added before and after the pages. Isolated view types are turned
     * off so each inner adapter's own view type numbers reach getItemViewType, which the span and
     * spacing lookups compare against PRODUCT_ITEM_VIEW_TYPE.
     */
    private val itemsAdapter = productsAdapter.withLoadStateHeaderAndFooter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        header = PageLoadingAdapter(),
        footer = PageLoadingAdapter()
    )
    /**
     * The head adapter comes first, so when the description item is present it takes position 0
     * and the products start after it.
     */
    private val adapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
        categoryHeadAdapter,
        itemsAdapter
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top window inset becomes the toolbar's top padding, which keeps the toolbar content
        // clear of the status bar area.
        binding.root.onApplyWindowTopInsets {
            binding.toolbar.updatePadding(
                top = it
            )
        }
        requireActivity().updateStatusBarIcons(false)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setTitle(DukaanProductCategoryPresentation.get(viewModel.category).nameRes)
        }

        val layoutManager = GridLayoutManager(requireContext(), AMOUNT_COLUMN_COUNT)
        // Product cells take 1 of the 2 spans, so two sit side by side. Every other view type,
        // such as the description or the loading rows, fills a whole row.
        layoutManager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    PRODUCT_ITEM_VIEW_TYPE -> SPAN_SIZE_GRID
                    else -> SPAN_SIZE_FULL_ROW
                }
            }
        }
        binding.content.layoutManager = layoutManager
        binding.content.adapter = adapter
        // Product cells get 16dp on their outer side and 8dp on their inner side. That leaves 8 +
        // 8 = 16dp between two products, the same as the screen-edge margins. Other rows get no
        // horizontal distance.
        binding.content.addItemDecoration(
            GridDistanceItemDecoration(
                isRtl = resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl),
                leftDistance = { position ->
                    when (adapter.getItemViewType(position)) {
                        // With 2 spans and product cells of span 1, the span index is 0 for the
                        // left cell and 1 for the right cell.
                        PRODUCT_ITEM_VIEW_TYPE -> when (layoutManager.spanSizeLookup.getSpanIndex(position, AMOUNT_COLUMN_COUNT)) {
                            LEFT_COLUMN -> 16.getDpToPx().toInt()
                            RIGHT_COLUMN -> 8.getDpToPx().toInt()
                            else -> 0
                        }
                        else -> 0
                    }
                },
                rightDistance = { position ->
                    when (adapter.getItemViewType(position)) {
                        PRODUCT_ITEM_VIEW_TYPE -> when (layoutManager.spanSizeLookup.getSpanIndex(position, AMOUNT_COLUMN_COUNT)) {
                            LEFT_COLUMN -> 8.getDpToPx().toInt()
                            RIGHT_COLUMN -> 16.getDpToPx().toInt()
                            else -> 0
                        }
                        else -> 0
                    }
                },
            )
        )
        // MISCELLANEOUS shows no description header, so its products start at position 0.
        if (viewModel.category != DukaanProductCategory.MISCELLANEOUS) {
            categoryHeadAdapter.updateItems(
                listOf(DukaanProductCategoryDescriptionItem(category = viewModel.category))
            )
        }
        viewModel.pageItemsFlow.observe(viewLifecycleOwner) {
            // The submitted data is bound to the fragment's lifecycle, not to the view lifecycle
            // used for observing.
            productsAdapter.submitData(lifecycle, it)
        }
        observeInitialAndRefreshLoad()
        observeProductsForTracking()
    }

    /**
     * The append state is deduplicated first, so one settled append triggers at most one report.
     * AppendNotLoadingFlow then drops Loading and Error states. Each report sends the whole
     * current snapshot, including products already sent on earlier reports.
     */
    fun observeProductsForTracking() {
        AppendNotLoadingFlow(
            productsAdapter.loadStateFlow
                .distinctUntilChangedBy { combinedLoadState -> combinedLoadState.append }
        )
            .asLiveData(lifecycleScope.coroutineContext)
            .observe(viewLifecycleOwner) {
                // filterIsInstance drops the non-product items and any null placeholders in the
                // snapshot.
                val shownProducts = productsAdapter.snapshot()
                    .filterIsInstance<DukaanProductCategoryProductItem>()
                    .map { it.productRowItem.product }

                // No tracking call is made while no product has loaded yet.
                if (shownProducts.isNotEmpty()) {
                    viewModel.trackDukaanCategoryProductsShown(shownProducts)
                }
            }
    }

    /**
     * Only changes to the refresh state get through, so append or prepend loading never hides the
     * content or shows the full-screen progress.
     */
    fun observeInitialAndRefreshLoad() {
        productsAdapter.loadStateFlow
            .distinctUntilChangedBy { combinedLoadState -> combinedLoadState.refresh }
            .asLiveData(lifecycleScope.coroutineContext)
            .observe(viewLifecycleOwner) { combinedLoadStates ->
                when (val loadState = combinedLoadStates.refresh) {
                    is LoadState.Error -> {
                        // A PageResourceFailure carries its own failure type. Any other throwable
                        // is treated as FATAL, which only offers going back.
                        showError(
                            failureType = if (loadState.error is PageResourceFailure) {
                                (loadState.error as PageResourceFailure).failureType
                            } else {
                                FailureType.FATAL
                            },
                        )
                    }

                    is LoadState.Loading -> showLoading()
                    is LoadState.NotLoading -> showContent()
                }
            }
    }

    private fun showLoading() {
        binding.content.isVisible = false
        binding.progress.isVisible = true
    }

    /**
     * A dialog back press always leaves the screen. The button leaves on FATAL and calls retry()
     * on RETRY, which asks the paging adapter to run its failed loads again.
     */
    private fun showError(failureType: FailureType) {
        ErrorDialog.show(this, failureType) { action ->
            when (action) {
                ErrorDialog.Action.BACK_PRESS -> requireActivity().onBackPressedDispatcher.onBackPressed()
                ErrorDialog.Action.BUTTON_CLICK -> when (failureType) {
                    FailureType.FATAL -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    FailureType.RETRY -> productsAdapter.retry()
                }
            }
        }
    }

    private fun showContent() {
        binding.content.isVisible = true
        binding.progress.isVisible = false
    }

    /**
     * Runs on a product tap. It logs the category key as both the item category and the source,
     * then navigates with the fixed tracking source. Finally it has the view model observe likes
     * for the tapped row.
     */
    fun navigateToProductDetails(item: DukaanProductCategoryProductItem) {
        val product = item.productRowItem.product
        analyticsService.onDukaanSelectCategoryProduct(
            item = ECommerceItem(
                id = product.id,
                name = product.name,
                brand = product.companyName,
                category = item.category.key
            ),
            source = item.category.key
        )
        navigation.navigateFromProductCategoryToProductDetails(
            mainNavController = findMainNavController(),
            productId = product.id,
            trackingParameterSource = TRACKING_PARAM_SOURCE,
        )
        viewModel.observeProductLikes(item.productRowItem)
    }

    /**
     * LEFT_COLUMN and RIGHT_COLUMN are the span indexes of a product cell in the 2-column grid.
     * SPAN_SIZE_FULL_ROW equals AMOUNT_COLUMN_COUNT, so full-row items fill the whole width.
     */
    private companion object {
        const val TRACKING_PARAM_SOURCE = "dukaan_category"
        const val AMOUNT_COLUMN_COUNT = 2
        const val SPAN_SIZE_GRID = 1
        const val SPAN_SIZE_FULL_ROW = 2
        const val PRODUCT_ITEM_VIEW_TYPE = 1
        const val LEFT_COLUMN = 0
        const val RIGHT_COLUMN = 1
    }
}
