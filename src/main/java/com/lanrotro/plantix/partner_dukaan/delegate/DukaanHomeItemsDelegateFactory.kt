/*
 * Each function returns an AdapterDelegate that renders one DukaanHomeItem subtype with its own
 * view binding, built through the AdapterDelegates view-binding DSL. The DSL runs a delegate's
 * main block once when a view holder is created, and its bind block each time that holder is bound
 * to an item. Fixed texts and click listeners that forward to caller-supplied lambdas therefore go
 * in the main block, while anything read from the item goes in bind. Delegates keep no state
 * beyond those lambdas, and every click is passed out through them for the caller to act on. The
 * location permission and location service items share one layout binding but stay separate
 * delegates.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductsRowViewBinding
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanQualityCheckedBannerBinding
import com.lanrotro.plantix.error_ui.databinding.ErrorContainerBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanCategoryHeadItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanEmptyCategoryCalloutItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeAdvertisementItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeBrowseShopsItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeLocationItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeShopRowBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeShopRowHeadItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanInlineErrorItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanJoinPartnerItemBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeAdvertisementItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeBrowseShopsItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeJoinPartnerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeLocationPermissionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeLocationServiceItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductCategoryHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductEmptyCategoryItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductLoadErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeProductsRowItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeQualityCheckedBannerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeShopsRowHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeShopsRowItem
import com.lanrotro.plantix.res.R

/**
 * Builds the adapter delegates for the shop home list; each delegate's `on` check picks its rows
 * by item type.
 */
object DukaanHomeItemsDelegateFactory {

    /**
     * Renders the location-permission item. Title, text and click listener do not depend on the
     * item, so they are set once per holder; only the button label follows the item.
     */
    internal fun createLocationPermissionItemDelegate(
        onRequestLocationClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeLocationPermissionItem, DukaanHomeItem, DukaanHomeLocationItemBinding>(
            { layoutInflater, parent -> DukaanHomeLocationItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.allowButton.setOnClickListener { onRequestLocationClicked() }
            binding.title.setText(R.string.dukaan_home_location_title)
            binding.text.setText(R.string.dukaan_location_request_permission_text)
            // Re-set on every bind because a recycled holder may have shown the other state.
            // isPermissionPermanentDenied true gives the open-settings label and false the
            // allow-location label, while the click goes to the same onRequestLocationClicked
            // either way.
            bind {
                binding.allowButton.setText(
                    if (item.isPermissionPermanentDenied) R.string.action_open_settings else R.string.action_allow_location
                )
            }
        }

    /**
     * Renders the location-service item with the shared location layout, a different title and the
     * enable label. There is no bind block because nothing shown depends on the item.
     */
    internal fun createLocationServiceItemDelegate(
        onRequestLocationClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeLocationServiceItem, DukaanHomeItem, DukaanHomeLocationItemBinding>(
            { layoutInflater, parent -> DukaanHomeLocationItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.allowButton.setOnClickListener { onRequestLocationClicked() }
            binding.title.setText(R.string.location_gps_disabled_title)
            binding.text.setText(R.string.dukaan_location_request_permission_text)
            binding.allowButton.setText(R.string.action_enable)
        }

    internal fun createErrorItemDelegate(
        onRetryClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeErrorItem, DukaanHomeItem, ErrorContainerBinding>(
            { layoutInflater, parent -> ErrorContainerBinding.inflate(layoutInflater, parent, false) },
        ) {
            // The container's own button callback is wired once per holder and forwards to
            // onRetryClicked.
            binding.root.setOnButtonClicked { onRetryClicked() }
            bind {
                // bindError receives the item's failureType on each bind. The button visibility is
                // recalculated alongside it, so recycled holders do not keep an earlier item's
                // state.
                binding.root.bindError(item.failureType)
                // A FATAL failure has nothing to retry.
                binding.root.errorButton.isVisible = item.failureType != FailureType.FATAL
            }
        }

    internal fun createProductLoadErrorItemDelegate(
        onRetryClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeProductLoadErrorItem, DukaanHomeItem, DukaanInlineErrorItemBinding>(
            { layoutInflater, parent -> DukaanInlineErrorItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.button.setOnClickListener { onRetryClicked() }
            bind {
                // Each branch sets icon, title, text and button visibility together. A holder
                // recycled from a RETRY item to a FATAL one, or back, therefore shows no leftover
                // part of the other state.
                when (item.failureType) {
                    FailureType.FATAL -> {
                        binding.icon.setImageResource(R.drawable.ic_error_cross)
                        binding.title.setText(R.string.error_unexpected)
                        binding.text.setText(R.string.error_unexpected_message)
                        // The retry listener stays attached. Hiding the button is what keeps FATAL
                        // rows from reaching onRetryClicked, since a view that is gone receives no
                        // clicks.
                        binding.button.isVisible = false
                    }

                    FailureType.RETRY -> {
                        binding.icon.setImageResource(R.drawable.ic_error_sign)
                        binding.title.setText(R.string.error_something_went_wrong)
                        binding.text.setText(R.string.error_unexpected_try_again)
                        binding.button.isVisible = true
                    }
                }
            }
        }

    /**
     * Heading above the shop row. Title, label and listener are fixed, and only whether the
     * view-all button shows depends on the item.
     */
    internal fun createShopsRowHeadItemDelegate(
        onViewAllShopsClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeShopsRowHeadItem, DukaanHomeItem, DukaanHomeShopRowHeadItemBinding>(
            { layoutInflater, parent -> DukaanHomeShopRowHeadItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.title.setText(R.string.dukaan_home_shops_title)
            binding.viewAllButton.setText(R.string.dukaan_action_view_all)
            binding.viewAllButton.setOnClickListener { onViewAllShopsClicked() }
            bind {
                binding.viewAllButton.isVisible = item.showViewAllButton
            }
        }

    internal fun createShopsRowItemDelegate(
        onShopClicked: (shop: DukaanShop) -> Unit,
        onViewAllShopsClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeShopsRowItem, DukaanHomeItem, DukaanHomeShopRowBinding>(
            { layoutInflater, parent -> DukaanHomeShopRowBinding.inflate(layoutInflater, parent, false) },
        ) {
            // Both callbacks are handed to the row view once per holder, so the same lambdas serve
            // every item the holder is later bound to.
            binding.root.onRowItemClick = onShopClicked
            binding.root.onViewAllClicked = onViewAllShopsClicked
            bind {
                // Passes the item's shop entries and its view-all flag on every bind, so the row
                // reflects the item now bound.
                binding.root.bindShops(item.shopRowItems, item.showViewAll)
            }
        }

    internal fun createProductCategoryHeadItemDelegate(
        onCategoryClicked: (category: DukaanProductCategory) -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeProductCategoryHeadItem, DukaanHomeItem, DukaanCategoryHeadItemBinding>(
            { layoutInflater, parent -> DukaanCategoryHeadItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.viewAllButton.setText(R.string.dukaan_action_view_all)
            bind {
                // The presentation is looked up by the item's category through the indexing
                // operator. It supplies the name text, the icon and the icon background resources.
                val categoryPresentation = DukaanProductCategoryPresentation[item.category]
                binding.name.setText(categoryPresentation.nameRes)
                binding.icon.setImageResource(categoryPresentation.iconRes)
                binding.icon.setBackgroundResource(categoryPresentation.iconBackgroundRes)
                binding.viewAllButton.isVisible = item.showViewAllButton
                // The listener is set on every bind so it reports the category now bound.
                binding.viewAllButton.setOnClickListener { onCategoryClicked(item.category) }
            }
        }

    /**
     * Renders one category's product row. The row-item click is set once because it reads the
     * product from the clicked entry, while the view-all click is set per bind.
     */
    internal fun createProductsRowItemDelegate(
        onProductClicked: (product: DukaanProduct) -> Unit,
        onCategoryClicked: (category: DukaanProductCategory) -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeProductsRowItem, DukaanHomeItem, DukaanProductsRowViewBinding>(
            { layoutInflater, parent -> DukaanProductsRowViewBinding.inflate(layoutInflater, parent, false) },
        ) {
            // The row view reports a UI item, and only its product is forwarded to
            // onProductClicked.
            binding.root.setOnRowItemClick { uiItem -> onProductClicked(uiItem.product) }
            bind {
                // Set on each bind since the lambda captures item.category, which changes when the
                // holder is recycled for another category. Setting it once would keep reporting
                // the first category bound.
                binding.root.setOnViewAllClicked { onCategoryClicked(item.category) }
                binding.root.bindProducts(products = item.productRowItems, bindViewAllButton = item.showViewAll)
                // Cleared after the row has been filled, so isInitialBind reads true only until
                // the item's first bind and false on every later bind of the same item object.
                item.isInitialBind = false
            }
        }

    /**
     * Callout for a category with no products; its text is fixed, so there is no bind block.
     */
    internal fun createEmptyCategoryItemDelegate(): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeProductEmptyCategoryItem, DukaanHomeItem, DukaanEmptyCategoryCalloutItemBinding>(
            { layoutInflater, parent -> DukaanEmptyCategoryCalloutItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.root.setText(R.string.dukaan_home_empty_category)
        }

    /**
     * Call-to-action to browse shops. A tap on the whole row and a tap on its button both lead to
     * onViewAllShopsClicked.
     */
    internal fun createBrowseShopsItemDelegate(
        onViewAllShopsClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeBrowseShopsItem, DukaanHomeItem, DukaanHomeBrowseShopsItemBinding>(
            { layoutInflater, parent -> DukaanHomeBrowseShopsItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.title.setText(R.string.dukaan_home_browse_shops_title)
            binding.button.setText(R.string.dukaan_action_view_all)
            binding.root.setOnClickListener { onViewAllShopsClicked() }
            binding.button.setOnClickListener { onViewAllShopsClicked() }
        }

    /**
     * Banner with nothing set in code: the empty block leaves the layout exactly as inflated, for
     * every item of this type.
     */
    internal fun createQualityCheckedBannerItemDelegate(): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeQualityCheckedBannerItem, DukaanHomeItem, DukaanQualityCheckedBannerBinding>(
            { layoutInflater, parent -> DukaanQualityCheckedBannerBinding.inflate(layoutInflater, parent, false) },
        ) { }

    /**
     * Partner invitation card with two fixed actions, wired once per holder to the share and
     * learn-more callbacks.
     */
    internal fun createJoinPartnerItemDelegate(
        onShareClicked: () -> Unit,
        onLearnMoreClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeJoinPartnerItem, DukaanHomeItem, DukaanJoinPartnerItemBinding>(
            { layoutInflater, parent -> DukaanJoinPartnerItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.shareButton.setOnClickListener { onShareClicked() }
            binding.learnMoreButton.setOnClickListener { onLearnMoreClicked() }
        }

    internal fun createAdvertisementItemDelegate(): AdapterDelegate<List<DukaanHomeItem>> =
        adapterDelegateViewBinding<DukaanHomeAdvertisementItem, DukaanHomeItem, DukaanHomeAdvertisementItemBinding>(
            { layoutInflater, parent -> DukaanHomeAdvertisementItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            bind {
                // The item's bannerAd is passed to the ad view on every bind, so a recycled holder
                // shows the ad of the item now bound.
                binding.root.bindAdView(item.bannerAd)
            }
        }
}
