/*
 * Shows the shop list from the view model's loading state in a RecyclerView, with a card section
 * that is attached below the shops only while the last state is a success. Two
 * DukaanHomeItemsAdapter instances are joined in one ConcatAdapter: shopsAdapter is always
 * present, and cardAdapter is added on Success and removed on Loading or Failure. Pull-to-refresh
 * stays off until a Success, and both the refresh gesture and the error dialog's retry call
 * viewModel.retry(), whose new state comes back through the same shops observer. Item clicks start
 * a share, open the store listing, or show a contact sheet that can navigate to retailer details.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.FailureType.FATAL
import com.lanrotro.plantix.domain.FailureType.RETRY
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.error_ui.ErrorDialog.Action.BACK_PRESS
import com.lanrotro.plantix.error_ui.ErrorDialog.Action.BUTTON_CLICK
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner_dukaan.adapter.DukaanHomeItemsAdapter
import com.lanrotro.plantix.partner_dukaan.databinding.FragmentDukaanShopsBinding
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.ui.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class DukaanShopsFragment :
    Hilt_DukaanShopsFragment(R.layout.fragment_dukaan_shops),
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var navigation: DukaanNavigation

    @Inject
    lateinit var analyticsService: AnalyticsService

    val viewModel: DukaanShopsViewModel by viewModels()
    val binding by viewBinding(FragmentDukaanShopsBinding::bind)
    /**
     * Card section callbacks; the trailing lambda given to each DukaanPromotionHelper call shows
     * the generic no-application toast.
     */
    private val cardAdapter = DukaanHomeItemsAdapter(
        onShareInviteFriendClicked = {
            analyticsService.onShare("share_join_dukaan", "link", "intent_chooser")
            DukaanPromotionHelper.startDukaanShare(
                requireContext(),
                "plantix-farmer-variant"
            ) {
                showToast(string.error_generic_no_application)
            }
        },
        onGetDukaanAppClicked = {
            DukaanPromotionHelper.openDukaanInPlayStore(
                requireContext(),
                "plantix-farmer-variant"
            ) {
                showToast(string.error_generic_no_application)
            }
        },
    )
    /**
     * A call click shows a contact bottom sheet for that retailerId. Choosing shop details there
     * navigates to the retailer screen using the main nav controller.
     */
    private val shopsAdapter = DukaanHomeItemsAdapter(
        onCallRetailerClicked = { retailerId ->
            DukaanShopContactBottomSheetDialog.show(
                this,
                contactArguments = ShopContactArguments(retailerId = retailerId),
                onOpenShopDetailsClicked = { retailer ->
                    navigation.navigateFromShopsToShopRetailerDetails(findMainNavController(), retailer)
                }
            )
        }
    )
    /**
     * Built once per fragment and reused when the view is recreated, so cardAdapter stays attached
     * or detached as the last state left it. View type isolation is off, so each child adapter's
     * own view type numbers reach the divider rule below unchanged.
     */
    private val adapter: ConcatAdapter by lazy {
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        ConcatAdapter(config, shopsAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top window inset becomes top padding, so the content starts below the status bar.
        binding.root.onApplyWindowTopInsets {
            binding.root.setPadding(0, it, 0, 0)
        }
        requireActivity().updateStatusBarIcons(false)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = adapter
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                ContextCompat.getColor(requireContext(), color.neutrals_grey_300),
                0.5.dpToPx, 16.dpToPx,
                // Dividers are drawn only after items of the view types 4 and 8.
                shouldDrawDivider = { _, itemViewType, _ -> itemViewType == 4 || itemViewType == 8 }
            )
        )

        // cardAdapter gets its items even while it is detached, so they are already in place when
        // a Success attaches it.
        viewModel.joinPartnerItemLiveData.observe(viewLifecycleOwner) { joinPartnerItem ->
            cardAdapter.updateItems(joinPartnerItem)
        }

        // The gesture stays disabled until the first Success enables it. This fragment is the
        // listener, so a pull calls onRefresh.
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.setOnRefreshListener(this)

        // ConcatAdapter ignores adding an adapter it already holds and removing one it lacks, so
        // repeated states never duplicate the card section.
        viewModel.shopsLiveData.observe(viewLifecycleOwner) { shopsResource ->
            when (shopsResource) {
                is Failure -> {
                    showLoading(enable = false, loading = false)
                    showError(shopsResource.failureType)
                    // Shop items are not cleared here, so rows from an earlier state stay visible
                    // behind the error dialog.
                    adapter.removeAdapter(cardAdapter)
                }

                is Loading -> {
                    showLoading(enable = false, loading = true)
                    // The list is emptied so stale shops are not shown during a reload.
                    shopsAdapter.updateItems(items = emptyList())
                    adapter.removeAdapter(cardAdapter)
                }

                is Success -> {
                    showLoading(enable = true, loading = false)
                    shopsAdapter.updateItems(shopsResource.data)
                    // ConcatAdapter appends to the end, so the cards appear after all shops.
                    adapter.addAdapter(cardAdapter)
                }
            }
        }
    }

    /**
     * Back press always leaves the screen. The button leaves on FATAL and retries on RETRY, which
     * leads to a new Loading state.
     */
    private fun showError(failureType: FailureType) {
        ErrorDialog.show(fragment = this, failureType = failureType) { action ->
            when (action) {
                BACK_PRESS -> requireActivity().onBackPressedDispatcher.onBackPressed()
                BUTTON_CLICK -> when (failureType) {
                    FATAL -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    RETRY -> viewModel.retry()
                }
            }
        }
    }

    /**
     * enable controls whether the pull gesture works, and loading controls whether the spinner is
     * shown.
     */
    fun showLoading(enable: Boolean, loading: Boolean) {
        binding.swipeRefresh.isEnabled = enable
        binding.swipeRefresh.isRefreshing = loading
    }

    /**
     * A pull runs the same retry as the error dialog.
     */
    override fun onRefresh() {
        viewModel.retry()
    }
}
