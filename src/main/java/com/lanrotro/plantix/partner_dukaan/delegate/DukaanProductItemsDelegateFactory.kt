/*
 * Builds the AdapterDelegates that draw each kind of DukaanProductItem in a product details list,
 * with mostly one factory method per row type. Each method inflates a view binding for its row. It
 * sets click listeners once, when the view holder is created, and fills the views in a bind block
 * that runs every time an item is bound to that holder. The listeners send user actions to
 * callbacks supplied by the caller, passing item data read at click time. The delegates never
 * change item state themselves. Expand, show-more, like and request actions only report the
 * requested change, and the row changes once the caller binds an updated item or sends a payload.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeLoadingItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanHomeLocationItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanJoinPartnerItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductAdvertisementItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDescriptionItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsInlineErrorItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsLocationItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsNoShopsNearbyItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsQualityCheckedItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsShowMoreButtonBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsVideosItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductHeadBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductNearbyShopsHeadItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductRequestProductItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductShopItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductShopsLoadingItemBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductAdvertisementItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductCropTargetSectionShowMoreButtonItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductDescriptionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductJoinPartnerItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationPermissionItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductLocationServiceItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNearbyShopsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductNoShopsAvailableItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductPlantProtectionCropTargetHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductPlantProtectionCropTargetItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductPlantProtectionInstructionsItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductQualityCheckedItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRequestItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadErrorItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopsLoadingItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductVideosItem
import com.lanrotro.plantix.partner_dukaan.ui.DukaanProductDescriptionPresentation
import com.lanrotro.plantix.pesticide_ui.PlantProtectionTypePresentation
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppInlineItemBinding
import com.lanrotro.plantix.pesticide_ui.databinding.PlantProtectionProductTargetCropHeadBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppTargetCropViewBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.getQuantityStringFromHtml

/**
 * Holds only factory methods. Each call builds a new delegate, so a caller can register the
 * results in any adapter that shows a List<DukaanProductItem>.
 */
object DukaanProductItemsDelegateFactory {

    /**
     * Creates a delegate for showing a dukaan shop in the list.
     * Clicking the item or its contact button reports the shop item.
     */
    internal fun createShopItemDelegate(
        onShopClicked: (DukaanProductShopItem) -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        // Listeners in this block are attached once per view holder, but the DSL's item property
        // returns the item currently bound. A recycled row therefore reports the shop it shows
        // now, not the shop it was first created for.
        return adapterDelegateViewBinding<DukaanProductShopItem, DukaanProductItem, DukaanProductShopItemBinding>(
            { layoutInflater, parent -> DukaanProductShopItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ -> item is DukaanProductShopItem },
        ) {
            // Overlay text view, only added to the item once it is first accessed.
            val shopsMapView by lazy {
                TextView(context).apply {
                    typeface = Typeface.MONOSPACE
                    setTextColor(Color.WHITE)
                    val margin = 8.dpToPx.toInt()
                    setPadding(margin, margin, margin, margin)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setBackgroundResource(com.lanrotro.plantix.partner_dukaan.R.drawable.dukaan_map_background)
                    setTextIsSelectable(true)
                    highlightColor = Color.parseColor("#990158DA")
                    backgroundTintList = ContextCompat.getColorStateList(context, com.lanrotro.plantix.image_ui.R.color.alpha_black_background)
                }.also {
                    val layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    binding.root.addView(it, layoutParams)
                }
            }

            // Tapping the whole row and tapping the contact button call the same callback with the
            // same item, so the caller cannot tell which one was pressed.
            binding.root.setOnClickListener {
                onShopClicked(item)
            }
            binding.contactButton.setOnClickListener {
                onShopClicked(item)
            }
            bind {
                val shop = item.shopDetails.shop
                binding.shopName.text = shop.name
                binding.shopName.requestLayout()
                val distanceUnit = context.getString(R.string.unit_short_kilometre)
                // The distance text comes from a string resource that takes the kilometre value
                // and the localized short unit. The resource's format specifier, not this code,
                // decides how a value such as 2.345 is rounded.
                val distance = context.getString(
                    R.string.sade_retailer_distance,
                    item.shopDetails.distanceInKm,
                    distanceUnit,
                )
                binding.distanceToShop.isVisible = true
                binding.distanceToShop.text = distance
                binding.distanceToShop.requestLayout()

                // Both badges get an explicit true or false on every bind. This stops a recycled
                // row from keeping the in-stock or newly-added badge of the shop it showed before.
                binding.productInStockText.isVisible = item.isInStock
                binding.newlyAddedBadge.isVisible = item.isNewlyAddedToStock
                // Picks the first image whose type is SHOP_FRONT. If the shop has no such image,
                // the url passed on is null.
                val shopFrontUrl = shop.images.firstOrNull { it.imageType == DukaanShop.Image.Type.SHOP_FRONT }?.url
                // Coil uses the fallback drawable when the request data is null and the error
                // drawable when loading fails. Both cases show the same shop placeholder, and
                // crossfade softens the switch once the image arrives.
                binding.shopImage.load(AdaptiveUrl(shopFrontUrl).getUri(AdaptiveSize.THUMB)) {
                    crossfade(true)
                    fallback(R.drawable.ic_agrishop_placeholder)
                    error(R.drawable.ic_agrishop_placeholder)
                }
            }
        }
    }

    /**
     * Creates the button row that toggles how much of the crop target section is shown. On click
     * it hands the item's list of crops to the callback, each crop paired with its map of Int keys
     * to pathogen names. The caller decides what the list looks like afterwards; this row only
     * reflects isShowingMore.
     */
    internal fun createCropPestsShowMoreButtonItemDelegate(
        onToggleCropTargetSection: (List<Pair<Crop, Map<Int, String>>>) -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductCropTargetSectionShowMoreButtonItem, DukaanProductItem, DukaanProductDetailsShowMoreButtonBinding>(
            { layoutInflater, parent -> DukaanProductDetailsShowMoreButtonBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.button.setOnClickListener {
                onToggleCropTargetSection(
                    item.targetCropPathogenNames,
                )
            }
            bind {
                // The label names the action a tap will cause. When isShowingMore is true the
                // button offers show less, and when it is false it offers show more.
                val buttonTextRes = if (item.isShowingMore) {
                    R.string.action_show_less
                } else {
                    R.string.action_show_more
                }
                binding.button.setText(buttonTextRes)
            }
        }
    }

    /**
     * Creates the location permission row. Padding, listener and body text don't depend on the
     * item, so they are set once per holder. Only the button label is updated in bind.
     */
    internal fun createLocationPermissionItemDelegate(
        onRequestLocationClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductLocationPermissionItem, DukaanProductItem, DukaanProductDetailsLocationItemBinding>(
            { layoutInflater, parent -> DukaanProductDetailsLocationItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.root.updatePadding(top = 16.dpToPx.toInt())
            // The same callback fires whether the button reads allow or open settings. The caller
            // must check the permission state itself to choose between asking again and opening
            // the settings screen.
            binding.allowButton.setOnClickListener { onRequestLocationClicked() }
            binding.text.setText(R.string.dukaan_location_request_permission_text)

            bind {
                // Android no longer shows the permission dialog once a permission has been
                // permanently denied, so in that case the button points to the system settings
                // instead.
                if (item.isPermissionPermanentDenied) {
                    binding.allowButton.setText(R.string.action_open_settings)
                } else {
                    binding.allowButton.setText(R.string.action_allow_location)
                }
            }
        }
    }

    /**
     * Creates the row shown when location services are off. It reuses the home location layout and
     * has no bind block, because its title, text, button label and listener are all fixed when the
     * holder is created.
     */
    internal fun createLocationServiceItemDelegate(
        onRequestLocationClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductLocationServiceItem, DukaanProductItem, DukaanHomeLocationItemBinding>(
            { layoutInflater, parent -> DukaanHomeLocationItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.root.updatePadding(top = 16.dpToPx.toInt())
            binding.allowButton.setOnClickListener { onRequestLocationClicked() }
            binding.title.setText(R.string.location_gps_disabled_title)
            binding.text.setText(R.string.dukaan_location_request_permission_text)
            binding.allowButton.setText(R.string.action_enable)
        }
    }

    /**
     * A static row with no listeners and no bind block. Binding any matching item shows the same
     * layout.
     */
    internal fun createNoShopsAvailableItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductNoShopsAvailableItem, DukaanProductItem, DukaanProductDetailsNoShopsNearbyItemBinding>(
            { layoutInflater, parent -> DukaanProductDetailsNoShopsNearbyItemBinding.inflate(layoutInflater, parent, false) },
        ) { }
    }

    /**
     * A static header above the crop target rows. It is drawn entirely by its layout, with nothing
     * bound from the item.
     */
    internal fun createPlantProtectionCropTargetHeadItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductPlantProtectionCropTargetHeadItem, DukaanProductItem, PlantProtectionProductTargetCropHeadBinding>(
            { layoutInflater, parent -> PlantProtectionProductTargetCropHeadBinding.inflate(layoutInflater, parent, false) },
        ) { }
    }

    /**
     * Creates a delegate for showing the list of crops that are targeted by this plant protection product.
     *
     * @param onToggleExpandState Crop to be expanded or collapsed.
     * @param onTargetPathogenClicked Called with the crop and the pathogen that was clicked inside the crop item.
     */
    internal fun createPlantProtectionCropTargetItemDelegate(
        onToggleExpandState: (Crop, Boolean) -> Unit,
        onTargetPathogenClicked: (Crop, Int) -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        // The target crop view offers callback properties instead of click listeners. Both are set
        // once per holder and read item when they fire, so they always refer to the crop currently
        // shown.
        return adapterDelegateViewBinding<DukaanProductPlantProtectionCropTargetItem, DukaanProductItem, PppTargetCropViewBinding>(
            { layoutInflater, parent -> PppTargetCropViewBinding.inflate(layoutInflater, parent, false) },
        ) {
            // Asks for the opposite of the current isExpanded but does not touch the view. The row
            // only expands or collapses when the caller binds an item with the flipped state,
            // either fully or through a payload.
            binding.root.onExpandIconClicked = {
                onToggleExpandState(item.crop, !item.isExpanded)
            }
            binding.root.onPathogenClicked = {
                onTargetPathogenClicked(item.crop, it)
            }
            // A non-empty payload list means a partial bind. Only the first payload is read, and
            // it has to be a collection; if it contains 0, the row animates to the item's
            // isExpanded state. For example, payloads [setOf(0)] with isExpanded true calls
            // expand(animate = true). A first payload of any other type, or one without 0, leaves
            // the row as it is.
            bind { payloads ->
                if (payloads.isNotEmpty()) {
                    // Only update the expand state
                    @Suppress("UNCHECKED_CAST")
                    val state = payloads.getOrNull(0) as? Collection<Any?> ?: emptyList()
                    if (state.contains(0)) {
                        if (item.isExpanded) {
                            binding.root.expand(animate = true)
                        } else {
                            binding.root.collapse(animate = true)
                        }
                    }
                } else {
                    // Bind the whole item
                    binding.root.bind(item.crop, item.targetPathogens)
                    if (item.isExpanded) {
                        binding.root.expand(animate = false)
                    } else {
                        binding.root.collapse(animate = false)
                    }
                }
            }
        }
    }

    /**
     * Creates a delegate for showing a plant protection product item.
     *
     * @param onSeeInstructionsClicked Called when the user clicked the instructions button.
     */
    internal fun createPlantProtectionInstructionsItemDelegate(
        onSeeInstructionsClicked: (PlantProtectionProduct, Crop?, Int?, ControlMethod?) -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        // Creates the inline product row. Its button passes the product together with the item's
        // crop, pathogen id and control method, and any of those last three may be null, so the
        // callback has to accept missing targeting data.
        return adapterDelegateViewBinding<DukaanProductPlantProtectionInstructionsItem, DukaanProductItem, PppInlineItemBinding>(
            { layoutInflater, parent -> PppInlineItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            binding.seeInstructionsButton.setOnClickListener {
                onSeeInstructionsClicked(
                    item.product,
                    item.targetCrop,
                    item.targetPathogenId,
                    item.controlMethod,
                )
            }
            bind {
                // The type label is the name resource that the presentation lookup returns for the
                // product's type.
                binding.type.setText(PlantProtectionTypePresentation.get(item.product.type).nameRes)
                binding.name.text = item.product.name
            }
        }
    }

    internal fun createQualityCheckedItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductQualityCheckedItem, DukaanProductItem, DukaanProductDetailsQualityCheckedItemBinding>(
            { layoutInflater, parent -> DukaanProductDetailsQualityCheckedItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            // The margins are applied once per holder: 16 dp at start, end and bottom, keeping
            // whatever top margin the layout declares. The cast to RecyclerView.LayoutParams works
            // because the root is inflated with the RecyclerView as its parent, and
            // updateLayoutParams assigns the changed params back so the view is laid out again.
            binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
                setMargins(
                    16.dpToPx.toInt(),
                    topMargin,
                    16.dpToPx.toInt(),
                    16.dpToPx.toInt(),
                )
            }
        }
    }

    /**
     * Creates a delegate for showing the list of videos in the carousel view.
     */
    internal fun createVideosItemDelegate(
        onOpenVideoFullscreen: (videoSourceUrl: String, videoThumbnailUrl: String?) -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductVideosItem, DukaanProductItem, DukaanProductDetailsVideosItemBinding>(
            { layoutInflater, parent -> DukaanProductDetailsVideosItemBinding.inflate(layoutInflater, parent, false) },
        ) {
            // The fullscreen callback is handed to the carousel once. The carousel then calls it
            // with the video's source url and an optional thumbnail url.
            binding.videoCarousel.setOnOpenVideoFullscreen(onOpenVideoFullscreen)
            bind {
                // Each bind gives the carousel the current item's video list, replacing whatever a
                // recycled holder showed before.
                binding.videoCarousel.bind(item.videos)
            }
        }
    }

    internal fun createAdvertisementItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        // This explicit on check tests the same type the DSL checks by default, so it behaves like
        // the delegates above that leave it out.
        return adapterDelegateViewBinding<DukaanProductAdvertisementItem, DukaanProductItem, DukaanProductAdvertisementItemBinding>(
            { layoutInflater, parent -> DukaanProductAdvertisementItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductAdvertisementItem
            },
        ) {
            bind {
                // The banner ad is passed to the root view on every bind, so a recycled row
                // switches to the ad of the item it now holds.
                binding.root.bindAdView(item.bannerAd)
            }
        }
    }

    internal fun createJoinDukaanItemDelegate(
        onShareClicked: () -> Unit,
        onLearnMoreClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        // Both buttons trigger fixed actions that carry no item data, so the row has no bind
        // block.
        return adapterDelegateViewBinding<DukaanProductJoinPartnerItem, DukaanProductItem, DukaanJoinPartnerItemBinding>(
            { layoutInflater, parent -> DukaanJoinPartnerItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductJoinPartnerItem
            },
        ) {
            binding.shareButton.setOnClickListener { onShareClicked() }
            binding.learnMoreButton.setOnClickListener { onLearnMoreClicked() }
        }
    }

    internal fun createLoadingItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        // Uses the base item type as its own, so which rows it matches is decided only by the on
        // lambda below and not by a type check.
        return adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, DukaanHomeLoadingItemBinding>(
            { layoutInflater, parent -> DukaanHomeLoadingItemBinding.inflate(layoutInflater, parent, false) },
            // Matches no item.
            on = { _, _, _ ->
                false
            },
        ) { }
    }

    internal fun createNearbyShopsHeadItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductNearbyShopsHeadItem, DukaanProductItem, DukaanProductNearbyShopsHeadItemBinding>(
            { layoutInflater, parent -> DukaanProductNearbyShopsHeadItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductNearbyShopsHeadItem
            },
        ) {
            bind {
                // The subtitle is shown only when the item asks for it, and it is set on every
                // bind because holders are reused.
                binding.headText.isVisible = item.showSubTitle
            }
        }
    }

    internal fun createProductDescriptionItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductDescriptionItem, DukaanProductItem, DukaanProductDescriptionItemBinding>(
            { layoutInflater, parent -> DukaanProductDescriptionItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductDescriptionItem
            },
        ) {
            bind {
                // The description is built from the item's properties by the presentation helper,
                // which needs a context to resolve resources. The nested quality-checked block is
                // visible only for quality-checked products.
                binding.productDescriptionText.text = DukaanProductDescriptionPresentation.getDescription(context, item.properties)
                binding.qualityCheckedInfo.root.isVisible = item.isQualityChecked
            }
        }
    }

    internal fun createProductHeadItemDelegate(
        onProductLikeButtonClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductHeadItem, DukaanProductItem, DukaanProductHeadBinding>(
            { layoutInflater, parent -> DukaanProductHeadBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductHeadItem
            },
        ) {
            // The like button only reports the tap. Its voted state and count change when the
            // caller binds an updated item, because they are set from the item in bind below.
            binding.likeButton.root.setOnClickListener { onProductLikeButtonClicked() }
            bind {
                // The brand line inserts the company into a string resource and parses the result
                // as HTML, so markup in the resource is shown as formatting. Compact mode
                // separates block elements with single line breaks.
                binding.productCompany.text = HtmlCompat.fromHtml(
                    getString(R.string.dukaan_by_brand, item.productCompany),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                binding.productName.text = item.productName
                // The localized name is hidden when it is null, empty or only whitespace, so a
                // value of " " hides it. It is made visible again explicitly in the other branch
                // because a recycled holder may arrive with the view hidden.
                if (!item.productNameLocalized.isNullOrBlank()) {
                    binding.productNameLocalized.isVisible = true
                    binding.productNameLocalized.text = item.productNameLocalized
                } else {
                    binding.productNameLocalized.isVisible = false
                }
                // The counter block shows only for a positive count. With 0 its inner views are
                // hidden and left untouched, and they are rewritten by the branch below whenever
                // the count becomes positive again.
                binding.shopCounterFlow.isVisible = item.shopsNearbyCount > 0
                if (item.shopsNearbyCount > 0) {
                    binding.shopCounterIndicator.shopCount = item.shopsNearbyCount
                    // The count is passed twice: once as the plural quantity that selects the
                    // grammatical form, and once as the text argument. For example, 3 selects the
                    // form for three and fills in "3".
                    binding.shopCounterText.text = context.resources
                        .getQuantityStringFromHtml(
                            R.plurals.product_details_nearby_retailers_counter_text,
                            item.shopsNearbyCount,
                            item.shopsNearbyCount.toString()
                        )
                    binding.shopCounterText.requestLayout()
                }
                // The category's name resource is looked up through the presentation table, then
                // inserted into a second string resource that is parsed as HTML like the brand
                // line.
                val categoryText = getString(DukaanProductCategoryPresentation[item.category].nameRes)
                binding.productCategory.text = HtmlCompat.fromHtml(
                    getString(R.string.dukaan_product_category, categoryText),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                // The voted state and the like count are set on every bind from the item. A count
                // of 12, for example, is shown as the text "12".
                binding.likeButton.root.setHasVoted(item.isLikedByUser)
                binding.likeButton.root.setCountText(item.likeCount.toString())
            }
        }
    }

    internal fun createProductRequestItemDelegate(
        onProductRequestClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        return adapterDelegateViewBinding<DukaanProductRequestItem, DukaanProductItem, DukaanProductRequestProductItemBinding>(
            { layoutInflater, parent -> DukaanProductRequestProductItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductRequestItem
            },
        ) {
            // Local helper run at the start of every bind. The title follows showTitle, and its
            // text depends on the UI variant. Under CONTROL the body text also depends on whether
            // no nearby shop has the product in stock. Both when expressions list each UiVariant
            // without an else, so a new variant has to be handled here before this compiles.
            fun showProductNotAvailableContent() {
                binding.noAgriShopsTitle.isVisible = item.showTitle
                // When showTitle is false the title is hidden and its previous text is left in
                // place.
                if (item.showTitle) {
                    binding.noAgriShopsTitle.setText(
                        when (item.uiVariant) {
                            DukaanProductDetailsTextAbTest.UiVariant.CONTROL ->
                                R.string.dukaan_product_not_available

                            DukaanProductDetailsTextAbTest.UiVariant.VARIANT_A ->
                                R.string.dukaan_nearby_agrishops_title
                        }
                    )
                }
                binding.noAgriShopsText.setText(
                    when (item.uiVariant) {
                        // Under CONTROL, isNoShopHasProductInStock true selects the no-sellers
                        // text and false selects the not-available-for-these-shops text. VARIANT_A
                        // always uses its own text, whatever the stock state.
                        DukaanProductDetailsTextAbTest.UiVariant.CONTROL ->
                            if (item.isNoShopHasProductInStock) R.string.dukaan_product_no_sellers_text
                            else R.string.dukaan_product_not_available_for_these_shops

                        DukaanProductDetailsTextAbTest.UiVariant.VARIANT_A ->
                            R.string.dukaan_product_not_available_for_these_shops_a
                    }
                )
            }

            // The listener is attached once per holder. The button is hidden once a request is
            // sent, so taps only arrive while it is in the not-sent state.
            binding.productRequestButton.setOnClickListener {
                onProductRequestClicked()
            }
            bind {
                showProductNotAvailableContent()
                // There are two states. After a request is sent, the button is hidden and the
                // title and icon show a processing message. Before that, the button is shown with
                // the find-product label. Each branch sets the visibility of every view it uses,
                // so a recycled row that changes state shows no leftover views.
                if (item.isRequestSent) {
                    binding.productRequestContent.isVisible = true
                    binding.productRequestButton.isVisible = false
                    binding.productRequestTitle.isVisible = true
                    binding.productRequestIcon.isVisible = true
                    when (item.uiVariant) {
                        DukaanProductDetailsTextAbTest.UiVariant.CONTROL -> {
                            binding.productRequestTitle.setText(R.string.dukaan_product_finder_processing_title)
                            binding.productRequestText.setText(R.string.dukaan_product_finder_processing_text)
                        }

                        DukaanProductDetailsTextAbTest.UiVariant.VARIANT_A -> {
                            binding.productRequestTitle.setText(R.string.dukaan_product_finder_processing_title_a)
                            // VARIANT_A puts the processing time in hours into the message as
                            // text, so processingDurationHours 24 appears as "24".
                            binding.productRequestText.text = getString(
                                R.string.dukaan_product_finder_processing_text_a,
                                item.processingDurationHours.toString()
                            )
                        }
                    }
                } else {
                    binding.productRequestContent.isVisible = true
                    binding.productRequestButton.isVisible = true
                    when (item.uiVariant) {
                        DukaanProductDetailsTextAbTest.UiVariant.CONTROL -> {
                            // Before a request, CONTROL shows only the body text and the button,
                            // so both title and icon are hidden. VARIANT_A below shows a title but
                            // still hides the icon.
                            binding.productRequestTitle.isVisible = false
                            binding.productRequestIcon.isVisible = false
                            binding.productRequestText.setText(R.string.dukaan_product_finder_text)
                        }

                        DukaanProductDetailsTextAbTest.UiVariant.VARIANT_A -> {
                            binding.productRequestTitle.isVisible = true
                            binding.productRequestIcon.isVisible = false
                            binding.productRequestTitle.setText(R.string.dukaan_product_finder_title_a)
                            binding.productRequestText.setText(R.string.dukaan_product_finder_text_a)
                        }
                    }
                    // The find-product label is set after either variant branch, so both variants
                    // share the same button text.
                    binding.productRequestButton.setText(R.string.action_find_product)
                }
            }
        }
    }

    internal fun createShopErrorItemDelegate(
        onRetryLoadingShopsClicked: () -> Unit,
    ): AdapterDelegate<List<DukaanProductItem>> {
        // Creates the inline error row for a failed shop load. It picks icon, texts and button
        // from the failure type on every bind.
        return adapterDelegateViewBinding<DukaanProductShopsLoadErrorItem, DukaanProductItem, DukaanProductDetailsInlineErrorItemBinding>(
            { layoutInflater, parent -> DukaanProductDetailsInlineErrorItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductShopsLoadErrorItem
            },
        ) {
            bind {
                // FATAL shows the cross icon with generic unexpected-error texts and hides the
                // button. RETRY shows the warning sign with a try-again message and shows the
                // button. Both branches set the button's visibility, so a recycled row never keeps
                // the wrong one.
                when (item.failureType) {
                    FailureType.FATAL -> {
                        binding.icon.setImageResource(R.drawable.ic_error_cross)
                        binding.title.setText(R.string.error_unexpected)
                        binding.text.setText(R.string.error_unexpected_message)
                        binding.button.isVisible = false
                    }

                    FailureType.RETRY -> {
                        binding.icon.setImageResource(R.drawable.ic_error_sign)
                        binding.title.setText(R.string.error_something_went_wrong)
                        binding.text.setText(R.string.error_unexpected_try_again)
                        binding.button.isVisible = true
                        // The retry listener is attached on every RETRY bind and replaces any
                        // earlier one. FATAL only hides the button and leaves its listener in
                        // place.
                        binding.button.setOnClickListener { onRetryLoadingShopsClicked() }
                    }
                }
            }
        }
    }

    internal fun createShopsLoadingItemDelegate(): AdapterDelegate<List<DukaanProductItem>> {
        // A static placeholder shown while nearby shops load, with no bind block. It matches only
        // DukaanProductShopsLoadingItem.
        return adapterDelegateViewBinding<DukaanProductShopsLoadingItem, DukaanProductItem, DukaanProductShopsLoadingItemBinding>(
            { layoutInflater, parent -> DukaanProductShopsLoadingItemBinding.inflate(layoutInflater, parent, false) },
            on = { item, _, _ ->
                item is DukaanProductShopsLoadingItem
            },
        ) { }
    }
}
