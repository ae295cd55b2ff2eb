/*
 * Shows the user's recently viewed dukaan products in a two-column grid and opens a product's
 * details when one is tapped. onViewCreated applies the top inset to the toolbar, sets up the
 * grid, spacing and adapter, then shows a progress view until the view model's recently viewed
 * list first arrives. The adapter gets navigateToProductDetails as its tap callback. That method
 * logs the selection to analytics and then navigates with the product id.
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
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanProductRecentlyViewedItemsAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanRecentlyViewedProductsBinding
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.recycler_view.GridDistanceItemDecoration
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DukaanProductRecentlyViewedFragment :
    Hilt_DukaanProductRecentlyViewedFragment(R.layout.fragment_dukaan_recently_viewed_products) {
    val binding by viewBinding(FragmentDukaanRecentlyViewedProductsBinding::bind)
    val viewModel: DukaanProductRecentlyViewedViewModel by viewModels()
    /**
     * The adapter is created before the injected fields are set. Its callback reads
     * analyticsService and navigation, so it depends on injection having finished before any item
     * is tapped.
     */
    private val adapter = DukaanProductRecentlyViewedItemsAdapter(this::navigateToProductDetails)

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var navigation: DukaanNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Padding the toolbar by the top inset keeps its content below the status bar.
        binding.root.onApplyWindowTopInsets { topInset ->
            binding.toolbar.updatePadding(top = topInset)
        }
        requireActivity().updateStatusBarIcons(false)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        val layoutManager = GridLayoutManager(requireContext(), 2)
        // Spans are counted per row. Suppose a full-width item sits at position 0 and type-1 items
        // follow. Position 0 fills both spans, so positions 1 and 2 get span indexes 0 and 1 and
        // share the next row.
        layoutManager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 1 take one span, all others the full row
                return if (adapter.getItemViewType(position) == 1) {
                    1
                } else {
                    2
                }
            }
        }
        binding.content.layoutManager = layoutManager
        binding.content.adapter = adapter
        binding.content.addItemDecoration(
            GridDistanceItemDecoration(
                isRtl = resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl),
                leftDistance = {
                    if (adapter.getItemViewType(it) == 1) {
                        // The left column gets 16dp on its outer edge, and the right column gets
                        // 8dp on its inner edge. Full-width items get no horizontal spacing.
                        when (layoutManager.spanSizeLookup.getSpanIndex(it, 2)) {
                            0 -> 16.dpToPx.toInt()
                            1 -> 8.dpToPx.toInt()
                            else -> 0
                        }
                    } else 0
                },
                rightDistance = {
                    if (adapter.getItemViewType(it) == 1) {
                        // This mirrors the left distances. Each column has 16dp on its outer side,
                        // and the gap between the columns is 8 + 8 = 16dp.
                        when (layoutManager.spanSizeLookup.getSpanIndex(it, 2)) {
                            0 -> 8.dpToPx.toInt()
                            1 -> 16.dpToPx.toInt()
                            else -> 0
                        }
                    } else 0
                }
            )
        )

        // Loading is shown before the observer is attached, so the grid stays hidden until the
        // LiveData first emits. An empty list is also shown as content, because no separate empty
        // state exists.
        showLoading()
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed,
        // even if the fragment itself lives on.
        viewModel.recentlyViewedProducts.observe(viewLifecycleOwner) {
            adapter.updateItems(it)
            showContent()
        }
    }

    private fun showLoading() = with(binding) {
        content.isGone = true
        progress.isVisible = true
    }

    private fun showContent() = with(binding) {
        content.isVisible = true
        progress.isGone = true
    }

    /**
     * The analytics event and the navigation both use product.id. The category sent to navigation
     * is a fixed screen key, not the product's own category.
     */
    fun navigateToProductDetails(product: DukaanProduct) {
        val ecommerceItem = AnalyticsService.ECommerceItem(
            product.id,
            product.name,
            product.companyName,
            category = product.category.key
        )
        analyticsService.onDukaanSelectCategoryProduct(
            item = ecommerceItem,
            source = "RECENTLY_VIEWED",
        )
        navigation.navigateFromRecentlyViewedProductsToProductDetails(
            navController = findMainNavController(),
            productId = product.id,
            categoryKey = "products_recently_viewed"
        )
    }
}
