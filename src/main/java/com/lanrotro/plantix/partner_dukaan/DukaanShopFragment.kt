/*
 * Shows one retailer's shop. The toolbar and head show the shop's name and partner badge once the
 * shop is loaded, and a two-page pager holds the products and details pages. Tab clicks move the
 * pager. The pager's page callback selects the matching tab and records the page in the view
 * model, so the page can be restored when the view is recreated. Shop data arrives through
 * shopData, and the fragment switches between progress, content and an error dialog. It asks for a
 * load each time the view is created.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanShopBinding
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * A retailer's shop: its head and two pages, the products and the retailer details, which share
 * this fragment's [DukaanShopViewModel].
 */
@AndroidEntryPoint(Fragment::class)
internal class DukaanShopFragment : Hilt_DukaanShopFragment(R.layout.fragment_dukaan_shop) {

    val viewModel: DukaanShopViewModel by viewModels()
    val binding by viewBinding(FragmentDukaanShopBinding::bind)

    /**
     * Pager positions follow the enum order, so indexOf maps a screen to its page.
     */
    private val screens = DukaanShopScreen.values().toList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            // The host must be an AppCompatActivity, or the cast throws. The action bar title is
            // hidden because the name is set in its own toolbarTitle view.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        // The pages are child fragments tied to the view lifecycle, so they are torn down with the
        // view.
        binding.viewPager.adapter = DukaanShopViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, screens)
        // Swiping is turned off, so pages change only through the tab callbacks.
        binding.viewPager.isUserInputEnabled = false
        binding.tabLayout.root.onShopTabClicked = { showProductsScreen() }
        binding.tabLayout.root.onOverviewTabClicked = { showShopRetailerDetailsScreen() }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stores the page in the view model, which outlives the view, so setCurrentItem
                // below can restore it.
                viewModel.currentScreen = screens[position]
                when (screens[position]) {
                    DukaanShopScreen.PRODUCTS -> binding.tabLayout.root.selectShopTab()
                    DukaanShopScreen.DETAILS -> binding.tabLayout.root.selectOverviewTab()
                }
            }
        })
        // Jumps to the saved page without animation.
        binding.viewPager.setCurrentItem(screens.indexOf(viewModel.currentScreen), false)

        viewModel.shopData.observe(viewLifecycleOwner) { resource ->
            binding.progress.isVisible = resource is Loading
            // Progress shows only while Loading and content only on Success, so a Failure hides
            // both behind the error dialog.
            binding.content.isVisible = resource is Success
            when (resource) {
                is Loading -> Unit
                is Failure -> ErrorDialog.show(fragment = this, failureType = resource.failureType) { action ->
                    if (action == ErrorDialog.Action.BUTTON_CLICK && resource.failureType == FailureType.RETRY) {
                        viewModel.retry()
                    } else {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
                is Success -> {
                    // The resource holds a pair, and its first part carries the shop.
                    val shop = resource.data.first.shop
                    binding.toolbarTitle.text = shop.name
                    binding.headContent.shopName.text = shop.name
                    binding.headContent.badge.root.isVisible = shop.isFromPartner
                }
            }
        }
        // Called on every view creation, so coming back to this fragment reloads the shop.
        viewModel.loadShop()
    }

    internal fun showProductsScreen() {
        // Animated, unlike the restore in onViewCreated.
        binding.viewPager.setCurrentItem(screens.indexOf(DukaanShopScreen.PRODUCTS), true)
    }

    internal fun showShopRetailerDetailsScreen() {
        binding.viewPager.setCurrentItem(screens.indexOf(DukaanShopScreen.DETAILS), true)
    }
}
