/*
 * Renders a product detail screen as one RecyclerView list of DukaanProductItem rows of many
 * kinds, each drawn by an adapter delegate registered under its own integer view type. The
 * constructor receives one callback per user action and passes each to the delegate that owns the
 * matching row, so clicks flow back to the caller through these lambdas. Callers replace the whole
 * list through updateItems, which diffs it against the current contents so only rows that changed
 * are updated.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.partner_dukaan.delegate.DukaanProductItemsDelegateFactory
import com.lanrotro.plantix.partner_dukaan.delegate.DukaanProductPPPItemsDelegateFactory
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductShopItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCropPathogenItem
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

/**
 * Every callback defaults to a lambda that does nothing, so a caller passes only the actions it
 * handles and taps on other rows are silently ignored.
 */
internal class DukaanProductItemsAdapter(
    onShopClicked: (shopItem: DukaanProductShopItem) -> Unit = {},
    onRetryLoadingShopsClicked: () -> Unit = {},
    onJoinPartnerShareClicked: () -> Unit = {},
    onJoinPartnerLearnMoreClicked: () -> Unit = {},
    onProductRequestClicked: () -> Unit = {},
    onToggleCropTargetExpandState: (crop: Crop, expandState: Boolean) -> Unit = { _, _ -> },
    onCropTargetPathogenClicked: (crop: Crop, pathogenId: Int) -> Unit = { _, _ -> },
    onSeePlantProtectionInstructionsClicked: (product: PlantProtectionProduct, crop: Crop?, pathogenId: Int?, controlMethod: ControlMethod?) -> Unit = { _, _, _, _ -> },
    onRequestLocationClicked: () -> Unit = {},
    onOpenVideoFullscreen: (videoUrl: String, video: String?) -> Unit = { _, _ -> },
    onOpenCalculatorClicked: (treatmentInput: PPPDosageCalculatorContent.TreatmentInput) -> Unit = {},
    onSelectCrop: (item: DukaanProductPPPCropPathogenItem) -> Unit = {},
    onSelectPathogen: (item: DukaanProductPPPCropPathogenItem) -> Unit = {},
    onPreHarvestInfoIconClicked: (View) -> Unit = {},
    onApplicationInstructionsRetryLoadButtonClicked: () -> Unit = {},
    onToggleSafetyInstructions: () -> Unit = {},
    onToggleCropTargetSection: (List<Pair<Crop, Map<Int, String>>>) -> Unit = {},
    onProductLikeButtonClicked: () -> Unit = {},
) : ListDelegationAdapter<List<DukaanProductItem>>() {

    // Backing list for the adapter; updateItems clears and refills this same object and never
    // assigns a new list to items.
    private val itemList = mutableListOf<DukaanProductItem>()

    init {
        // Registers itemList as the adapter's items, which is why updateItems can work by editing
        // itemList in place.
        items = itemList
        // The first argument of each addDelegate call is that delegate's view type; the numbers
        // must differ from one another and are not registered in numeric order.
        with(delegatesManager) {
            addDelegate(2, DukaanProductItemsDelegateFactory.createLoadingItemDelegate())
            // The product head row is the only row wired to the like button callback.
            addDelegate(
                0,
                DukaanProductItemsDelegateFactory.createProductHeadItemDelegate(onProductLikeButtonClicked = onProductLikeButtonClicked)
            )
            addDelegate(1, DukaanProductItemsDelegateFactory.createProductDescriptionItemDelegate())
            addDelegate(3, DukaanProductItemsDelegateFactory.createShopsLoadingItemDelegate())
            addDelegate(6, DukaanProductItemsDelegateFactory.createShopErrorItemDelegate(onRetryLoadingShopsClicked))
            addDelegate(4, DukaanProductItemsDelegateFactory.createShopItemDelegate(onShopClicked))
            addDelegate(5, DukaanProductItemsDelegateFactory.createNearbyShopsHeadItemDelegate())
            addDelegate(7, DukaanProductItemsDelegateFactory.createJoinDukaanItemDelegate(onJoinPartnerShareClicked, onJoinPartnerLearnMoreClicked))
            addDelegate(8, DukaanProductItemsDelegateFactory.createProductRequestItemDelegate(onProductRequestClicked))
            addDelegate(9, DukaanProductItemsDelegateFactory.createAdvertisementItemDelegate())
            addDelegate(11, DukaanProductItemsDelegateFactory.createPlantProtectionCropTargetHeadItemDelegate())
            // This row reports two separate actions: expand or collapse with the crop and the new
            // boolean state, and a pathogen tap with the crop and the pathogen id.
            addDelegate(
                12,
                DukaanProductItemsDelegateFactory.createPlantProtectionCropTargetItemDelegate(
                    onToggleExpandState = onToggleCropTargetExpandState,
                    onTargetPathogenClicked = onCropTargetPathogenClicked
                )
            )
            addDelegate(
                10,
                DukaanProductItemsDelegateFactory.createPlantProtectionInstructionsItemDelegate(onSeePlantProtectionInstructionsClicked)
            )
            // The location permission row and the location service row (next line) both call
            // onRequestLocationClicked, so the caller has to tell the two cases apart from its own
            // state.
            addDelegate(13, DukaanProductItemsDelegateFactory.createLocationPermissionItemDelegate(onRequestLocationClicked))
            addDelegate(14, DukaanProductItemsDelegateFactory.createLocationServiceItemDelegate(onRequestLocationClicked))
            addDelegate(15, DukaanProductItemsDelegateFactory.createVideosItemDelegate(onOpenVideoFullscreen))
            // The show-more button passes a list of crop-to-map pairs, each map keyed by an Int
            // with a String value, to onToggleCropTargetSection.
            addDelegate(17, DukaanProductItemsDelegateFactory.createCropPestsShowMoreButtonItemDelegate(onToggleCropTargetSection))
            addDelegate(16, DukaanProductItemsDelegateFactory.createNoShopsAvailableItemDelegate())
            addDelegate(31, DukaanProductItemsDelegateFactory.createQualityCheckedItemDelegate())

            // New PPP Details:
            addDelegate(18, DukaanProductPPPItemsDelegateFactory.createCropPathogenItemDelegate(onSelectCrop, onSelectPathogen))
            addDelegate(27, DukaanProductPPPItemsDelegateFactory.createSelectCropPathogenHintItemDelegate())
            // This loading delegate comes from the PPP factory and uses type 19, separate from the
            // general loading row under type 2.
            addDelegate(19, DukaanProductPPPItemsDelegateFactory.createLoadingItemDelegate())
            addDelegate(20, DukaanProductPPPItemsDelegateFactory.createApplicationInstructionsHeadItemDelegate())
            addDelegate(21, DukaanProductPPPItemsDelegateFactory.createWeatherInstructionsItemDelegate())
            addDelegate(22, DukaanProductPPPItemsDelegateFactory.createApplicationMethodItemDelegate())
            // The calculator row sends a TreatmentInput when the calculator is opened, and the
            // tapped View when the pre-harvest info icon is pressed.
            addDelegate(
                23,
                DukaanProductPPPItemsDelegateFactory.createCalculatorItemDelegate(onOpenCalculatorClicked, onPreHarvestInfoIconClicked)
            )
            addDelegate(
                24,
                DukaanProductPPPItemsDelegateFactory.createApplicationInstructionsErrorItemDelegate(onApplicationInstructionsRetryLoadButtonClicked)
            )
            addDelegate(25, DukaanProductPPPItemsDelegateFactory.createToxicityDelegate())
            // The safety instructions button only reports a toggle; the title (30) and step (26)
            // rows are separate view types.
            addDelegate(
                29,
                DukaanProductPPPItemsDelegateFactory.createSafetyInstructionsButtonDelegate(onToggleSafetyInstructions)
            )
            addDelegate(
                30,
                DukaanProductPPPItemsDelegateFactory.createSafetyInstructionsTitleDelegate()
            )
            addDelegate(26, DukaanProductPPPItemsDelegateFactory.createSafetyInstructionsStepDelegate())
            addDelegate(28, DukaanProductPPPItemsDelegateFactory.createActiveIngredientsHeadDelegate())
        }
    }

    // Replaces the displayed rows with items and issues fine-grained change notifications instead
    // of a full refresh; the diff is computed synchronously on the calling thread.
    fun updateItems(items: List<DukaanProductItem>) {
        // The old contents are copied because itemList is cleared before dispatchUpdatesTo runs,
        // and the callback must still see the previous rows. For example, old [A, B] and new [A,
        // C] reports only position 1 as changed.
        val diffResult = DiffUtil.calculateDiff(PayloadDiffCallback.Default(itemList.toList(), items))
        // The new contents are put in place before dispatching, so any row rebound because of the
        // notifications reads the new items.
        itemList.clear()
        itemList.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
