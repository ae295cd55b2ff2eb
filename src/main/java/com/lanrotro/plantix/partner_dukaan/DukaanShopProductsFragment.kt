/*
 * Shows a shop's products in a RecyclerView, which is this fragment's root view, using a
 * DukaanShopViewModel owned by the parent fragment. Each update of the view model's products is
 * passed to the adapter. Product and category clicks open new screens through the main navigation
 * controller. Shop-detail clicks are handed to the parent DukaanShopFragment. Because the view
 * model outlives this view, the list's scroll position is saved there when the view is destroyed
 * and restored once, after the next products update.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanShopProductItemsAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanShopProductsBinding
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.recycler_view.SimpleDividerItemDecoration
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DukaanShopProductsFragment : Hilt_DukaanShopProductsFragment(R.layout.fragment_dukaan_shop_products) {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var navigation: DukaanNavigation

    val binding by viewBinding(FragmentDukaanShopProductsBinding::bind)
    /**
     * Scoped to the parent fragment so the state survives this view being recreated; this fragment
     * must be hosted inside another fragment, since a null parent fails the cast.
     */
    private val viewModel: DukaanShopViewModel by viewModels(ownerProducer = { parentFragment as ViewModelStoreOwner })
    /**
     * Clicks pass the adapter position along with the product or category. Shop-detail clicks
     * throw if the parent is not a DukaanShopFragment.
     */
    private val adapter = DukaanShopProductItemsAdapter(
        onProductClicked = { product, position ->
            navigation.navigateFromShopProductsToShopProductDetails(
                navController = findMainNavController(),
                productId = product.id,
                position = position
            )
        },
        onCategoryClicked = { category, position ->
            navigation.navigateFromShopProductsToShopProductCategory(
                navController = findMainNavController(),
                category = category,
                position = position
            )
        },
        onShopDetailsClicked = {
            (parentFragment as? DukaanShopFragment)?.showShopRetailerDetailsScreen()
                ?: throw IllegalStateException("Parent fragment is no ${DukaanShopFragment::class.simpleName}.")
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding's root is the RecyclerView itself.
        binding.root.layoutManager = LinearLayoutManager(requireContext())
        binding.root.addItemDecoration(
            SimpleDividerItemDecoration(
                dividerColor = ContextCompat.getColor(requireContext(), UiR.color.neutrals_grey_300),
                dividerHeight = 0.5.dpToPx,
                dividerPadding = 16.dpToPx,
            ) { childPosition ->
                val item = adapter.items?.getOrNull(childPosition)
                false
            }
        )
        binding.root.adapter = adapter
        viewModel.products.observe(viewLifecycleOwner) {
            adapter.updateItems(it)
            // Posting delays the restore until after the view has handled the new items, so the
            // saved position has rows to scroll to.
            binding.root.post {
                restoreScrollState()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the list's position in the view model so the next view can reuse it.
        saveScrollState()
    }

    private fun saveScrollState() {
        // Stays null if no layout manager is attached.
        viewModel.lastProductsScrollState = binding.root.layoutManager?.onSaveInstanceState()
    }

    private fun restoreScrollState() {
        viewModel.lastProductsScrollState?.let {
            binding.root.layoutManager?.onRestoreInstanceState(it)
            // Cleared so later products updates do not jump back to the old position.
            viewModel.lastProductsScrollState = null
        }
    }

}
