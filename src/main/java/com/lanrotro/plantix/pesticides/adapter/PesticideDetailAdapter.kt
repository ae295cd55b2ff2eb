/*
 * Turns a list of PesticideDetailsItem into RecyclerView rows by registering one adapter delegate
 * per item class, each under a fixed view type from the companion object. The constructor's click
 * callbacks are handed to the delegates whose rows react to taps: crop and pathogen selection, the
 * calculator and pre-harvest anchor, and the retry on the error row. The current rows live in
 * items, which updateItems replaces after diffing the old list against the new one through the
 * items' own sameness, content and payload checks. Setting items directly would only swap the list
 * and send no change notifications.
 */
package com.lanrotro.plantix.pesticides.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.error_ui.databinding.ErrorContainerBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsInstructionsStepBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsSafetyInstructionBinding
import com.lanrotro.plantix.pesticides.databinding.ProductInstructionsTextItemBinding
import com.lanrotro.plantix.pesticides.databinding.ProductSelectCropPathogenHintBinding
import com.lanrotro.plantix.pesticides.delegate.CalculatorItemBinder
import com.lanrotro.plantix.pesticides.delegate.CalculatorItemBindingFactory
import com.lanrotro.plantix.pesticides.delegate.CalculatorItemInflater
import com.lanrotro.plantix.pesticides.delegate.CalculatorItemMatcher
import com.lanrotro.plantix.pesticides.delegate.CropPathogenBindingInflater
import com.lanrotro.plantix.pesticides.delegate.CropPathogenItemBinder
import com.lanrotro.plantix.pesticides.delegate.CropPathogenItemPredicate
import com.lanrotro.plantix.pesticides.delegate.CropPathogenLayoutInflater
import com.lanrotro.plantix.pesticides.delegate.ErrorItemDelegateInit
import com.lanrotro.plantix.pesticides.delegate.HeadItemBindingFactory
import com.lanrotro.plantix.pesticides.delegate.HeadItemDelegateInit
import com.lanrotro.plantix.pesticides.delegate.HeadItemInflater
import com.lanrotro.plantix.pesticides.delegate.HeadItemMatcher
import com.lanrotro.plantix.pesticides.delegate.LoadingItemBindingFactory
import com.lanrotro.plantix.pesticides.delegate.LoadingItemHolderSetup
import com.lanrotro.plantix.pesticides.delegate.LoadingItemInflater
import com.lanrotro.plantix.pesticides.delegate.LoadingItemMatcher
import com.lanrotro.plantix.pesticides.delegate.MethodItemBindingFactory
import com.lanrotro.plantix.pesticides.delegate.MethodItemDelegateInit
import com.lanrotro.plantix.pesticides.delegate.MethodItemInflater
import com.lanrotro.plantix.pesticides.delegate.MethodItemMatcher
import com.lanrotro.plantix.pesticides.delegate.SafetyHeadBinder
import com.lanrotro.plantix.pesticides.delegate.SafetyHeadBindingFactory
import com.lanrotro.plantix.pesticides.delegate.SafetyHeadInflater
import com.lanrotro.plantix.pesticides.delegate.SafetyHeadMatcher
import com.lanrotro.plantix.pesticides.delegate.StepBinder
import com.lanrotro.plantix.pesticides.delegate.StepBindingFactory
import com.lanrotro.plantix.pesticides.delegate.StepInflater
import com.lanrotro.plantix.pesticides.delegate.StepMatcher
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsErrorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCropPathogenItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSelectCropPathogenHintItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsWeatherInstructionItem
import com.lanrotro.plantix.res.R

/**
 * One section of the pesticide details (head, application instructions or safety instructions).
 * Every instance gives an item class the same view type, so the sections can share one
 * ConcatAdapter with shared view types: the activity's dividers and scrolling rely on
 * [VIEW_TYPE_APPLICATION_HEAD], [VIEW_TYPE_APPLICATION_METHOD], [VIEW_TYPE_CALCULATOR] and
 * [VIEW_TYPE_SAFETY_HEAD].
 */
class PesticideDetailAdapter(
    cropSelectionDialogClick: (PesticideDetailsCropPathogenItem) -> Unit = {},
    pathogenSelectionDialogClick: (PesticideDetailsCropPathogenItem) -> Unit = {},
    calculatorClick: (PesticideDetailsCalculatorItem.TreatmentInput) -> Unit = {},
    preHarvestClick: (anchorView: View) -> Unit = {},
    retryProductAdaptionsClick: () -> Unit = {},
) : ListDelegationAdapter<List<PesticideDetailsItem>>() {

    // Each delegate is kept under the view type it is added with, and getItemViewType returns that
    // number for every item the delegate's predicate matches.
    init {
        // Starts with an empty list rather than null, so the adapter shows no rows until the first
        // updateItems call.
        items = emptyList()
        // addDelegate with an explicit view type rejects a second delegate under the same number
        // with IllegalArgumentException, so each constant below may be used only once.
        delegatesManager.addDelegate(
            VIEW_TYPE_CROP_PATHOGEN,
            adapterDelegateViewBinding(
                CropPathogenBindingInflater, CropPathogenItemPredicate(), CropPathogenLayoutInflater,
                CropPathogenItemBinder(cropSelectionDialogClick, pathogenSelectionDialogClick),
            )
        )
        // The block is empty because the hint row shows only what its layout holds; nothing from
        // the item is bound.
        delegatesManager.addDelegate(
            VIEW_TYPE_SELECT_HINT,
            adapterDelegateViewBinding<PesticideDetailsSelectCropPathogenHintItem, PesticideDetailsItem, ProductSelectCropPathogenHintBinding>(
                viewBinding = { inflater, parent -> ProductSelectCropPathogenHintBinding.inflate(inflater, parent, false) },
                on = { item, _, _ -> item is PesticideDetailsSelectCropPathogenHintItem },
            ) { }
        )
        delegatesManager.addDelegate(
            VIEW_TYPE_APPLICATION_HEAD,
            adapterDelegateViewBinding(HeadItemBindingFactory, HeadItemMatcher, HeadItemInflater, HeadItemDelegateInit)
        )
        delegatesManager.addDelegate(
            VIEW_TYPE_APPLICATION_METHOD,
            adapterDelegateViewBinding(MethodItemBindingFactory, MethodItemMatcher, MethodItemInflater, MethodItemDelegateInit)
        )
        // The DSL block runs once when a view holder is created, not on each bind, which is enough
        // here because both title and text are fixed strings with nothing taken from the item.
        delegatesManager.addDelegate(
            VIEW_TYPE_WEATHER,
            adapterDelegateViewBinding<PesticideDetailsWeatherInstructionItem, PesticideDetailsItem, ProductInstructionsTextItemBinding>(
                viewBinding = { inflater, parent -> ProductInstructionsTextItemBinding.inflate(inflater, parent, false) },
                on = { item, _, _ -> item is PesticideDetailsWeatherInstructionItem },
            ) {
                binding.root.setTitle(getString(R.string.plant_protection_product_weather_conditions))
                binding.root.setText(getString(R.string.pesticide_application_weather_hint))
            }
        )
        // Both callbacks reach the calculator row through its binder; with the defaults, taps
        // there do nothing.
        delegatesManager.addDelegate(
            VIEW_TYPE_CALCULATOR,
            adapterDelegateViewBinding(
                CalculatorItemBindingFactory, CalculatorItemMatcher, CalculatorItemInflater,
                CalculatorItemBinder(calculatorClick, preHarvestClick),
            )
        )
        delegatesManager.addDelegate(
            VIEW_TYPE_LOADING,
            adapterDelegateViewBinding(LoadingItemBindingFactory, LoadingItemMatcher(), LoadingItemInflater, LoadingItemHolderSetup)
        )
        delegatesManager.addDelegate(
            VIEW_TYPE_SAFETY_HEAD,
            adapterDelegateViewBinding(SafetyHeadBindingFactory, SafetyHeadMatcher, SafetyHeadInflater, SafetyHeadBinder)
        )
        delegatesManager.addDelegate(
            VIEW_TYPE_SAFETY_STEP,
            adapterDelegateViewBinding(StepBindingFactory, StepMatcher, StepInflater, StepBinder)
        )
        // The retry callback goes to the error row's initializer, so the error row can ask for the
        // product data again.
        delegatesManager.addDelegate(
            VIEW_TYPE_ERROR,
            adapterDelegateViewBinding<PesticideDetailsApplicationInstructionsErrorItem, PesticideDetailsItem, ErrorContainerBinding>(
                viewBinding = { inflater, parent -> ErrorContainerBinding.inflate(inflater, parent, false) },
                on = { item, _, _ -> item is PesticideDetailsApplicationInstructionsErrorItem },
                block = ErrorItemDelegateInit(retryProductAdaptionsClick),
            )
        )
    }

    /** Shows [newItems], animating what changed as the items tell it. */
    fun updateItems(newItems: List<PesticideDetailsItem>) {
        // items is a Java list that can be null by type, so orEmpty gives DiffUtil an empty old
        // list in that case instead of failing.
        val oldItems = items.orEmpty()
        // The diff runs synchronously on the calling thread. Example: old [head, loading], new
        // [head, method, calculator]; if the heads are the same item with the same content, the
        // head row is left alone, loading is removed at position 1 and two rows are inserted from
        // position 1.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameItem(newItems[newPosition])
            // DiffUtil asks this only for pairs that areItemsTheSame already matched.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameContent(newItems[newPosition])
            // Called only when an item stayed but its content changed; a non-null payload reaches
            // the delegate's bind, so it can update just part of the row, while null means a full
            // rebind.
            override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? =
                oldItems[oldPosition].generatePayloadFor(newItems[newPosition])
        })
        // The new list must be in place before dispatching, because the notifyItem calls let
        // RecyclerView query item count and bind rows at once; with the old list still set, the
        // counts would disagree with the notified changes.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    // Distinct values from 0 to 9, one per delegate registered in init; a new row kind needs a
    // number not yet taken here.
    companion object {
        const val VIEW_TYPE_CROP_PATHOGEN = 0
        const val VIEW_TYPE_SELECT_HINT = 1
        const val VIEW_TYPE_APPLICATION_HEAD = 2
        const val VIEW_TYPE_APPLICATION_METHOD = 3
        const val VIEW_TYPE_WEATHER = 4
        const val VIEW_TYPE_CALCULATOR = 5
        const val VIEW_TYPE_LOADING = 6
        const val VIEW_TYPE_SAFETY_HEAD = 7
        const val VIEW_TYPE_SAFETY_STEP = 8
        const val VIEW_TYPE_ERROR = 9
    }
}
