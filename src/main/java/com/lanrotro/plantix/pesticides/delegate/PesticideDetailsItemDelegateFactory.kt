/*
 * Builds the AdapterDelegates4 view-binding delegates that together render a
 * List<PesticideDetailsItem> in one list adapter, with one delegate per item type. Each factory
 * method inflates a layout binding when a view holder is created, and its bind block pushes the
 * current item into custom views each time a row is bound or rebound. User actions are forwarded
 * to callbacks that the caller passes in. The two section heads keep their expanded flag on the
 * item itself, so a recycled view shows the right state when it is bound again.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.View
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.error_ui.databinding.ErrorContainerBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideApplicationInstructionDetailsWeatherItemBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideApplicationInstructionHeadLayoutBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideApplicationInstructionMethodLayoutBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideApplicationInstructionTextLayoutBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideCalculatorLayoutBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsCropPathogenItemBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsLoadingItemBinding
import com.lanrotro.plantix.pesticides.databinding.PesticideDetailsSelectCropPathogenHintItemBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionHeadItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsErrorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationMethodItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCropPathogenItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsLoadingItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionHeadItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSelectCropPathogenHintItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsWeatherLimitationItem

/**
 * Holds no state of its own. Each call returns a new delegate, and that delegate captures the
 * callbacks given to that call.
 */
object PesticideDetailsItemDelegateFactory {

    /**
     * The bind block is empty, so the hint row always shows the layout exactly as inflated. It is
     * matched by the item type given as the first type parameter.
     */
    internal fun createSelectCropPathogenHintItemDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsSelectCropPathogenHintItem, PesticideDetailsItem, PesticideDetailsSelectCropPathogenHintItemBinding>(
            { layoutInflater, parent ->
                PesticideDetailsSelectCropPathogenHintItemBinding.inflate(layoutInflater, parent, false)
            }
        ) { }

    /**
     * This is a static loading row. Like the hint row, it binds no data from its item.
     */
    internal fun createLoadingItemDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsLoadingItem, PesticideDetailsItem, PesticideDetailsLoadingItemBinding>(
            { layoutInflater, parent ->
                PesticideDetailsLoadingItemBinding.inflate(layoutInflater, parent, false)
            }
        ) { }

    /**
     * The crop and pathogen clicks are forwarded with the whole item, so the caller can tell which
     * row was tapped.
     */
    internal fun createCropPathogenItemDelegate(
        onSelectCrop: (PesticideDetailsCropPathogenItem) -> Unit,
        onSelectPathogen: (PesticideDetailsCropPathogenItem) -> Unit,
    ): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsCropPathogenItem, PesticideDetailsItem, PesticideDetailsCropPathogenItemBinding>(
            { layoutInflater, parent ->
                PesticideDetailsCropPathogenItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            bind {
                binding.pesticideCropItem.bindPesticideSettings(item)
                // The listeners are set inside bind, not once at creation, because they capture
                // item. When a holder is rebound, each click reports the item bound last, not the
                // one the holder first showed.
                binding.pesticideCropItem.setOnCropClickListener {
                    onSelectCrop(item)
                }
                binding.pesticideCropItem.setOnPathogenClickListener {
                    onSelectPathogen(item)
                }
            }
        }

    /**
     * The calculator click hands over only item.treatmentInput. The pre-harvest info click hands
     * over the calculator view, not the item.
     */
    internal fun createCalculatorItemDelegate(
        onOpenCalculatorClicked: (PesticideDetailsCalculatorItem.TreatmentInput) -> Unit,
        onPreHarvestInfoIconClicked: (View) -> Unit,
    ): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsCalculatorItem, PesticideDetailsItem, PesticideCalculatorLayoutBinding>(
            { layoutInflater, parent ->
                PesticideCalculatorLayoutBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            bind {
                binding.pesticideCalculator.bindPesticideSettings(item)
                binding.pesticideCalculator.setOnCalculatorClickedListener {
                    onOpenCalculatorClicked(item.treatmentInput)
                }
                binding.pesticideCalculator.setOnCalculatorPreHarvestInfoClickedListener {
                    // The argument is the bound calculator view, which is taken from the binding
                    // when the click happens.
                    onPreHarvestInfoIconClicked(binding.pesticideCalculator)
                }
            }
        }

    /**
     * The expanded flag lives in the mutable item.isExpanded. Both bind and the click handler
     * apply the same three calls, so a fresh bind and a toggle leave the head looking the same.
     */
    internal fun createApplicationInstructionsHeadItemDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsApplicationInstructionHeadItem, PesticideDetailsItem, PesticideApplicationInstructionHeadLayoutBinding>(
            { layoutInflater, parent ->
                PesticideApplicationInstructionHeadLayoutBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            bind {
                // The stored flag is reapplied on every bind. Without this, a recycled head would
                // keep the expanded look of whatever item it showed before.
                binding.pesticideInstructionHead.bindExpandedState(item.isExpanded)
                binding.pesticideInstructionHead.updateExpandIcon(item.isExpanded)
                binding.pesticideInstructionHead.root.updateRoundedCorner()
                binding.pesticideInstructionHead.root.setOnClickListener {
                    // For example, a head with isExpanded = false becomes true after one tap and
                    // false again after a second tap. The next bind reads that value from the
                    // item.
                    item.isExpanded = !item.isExpanded
                    binding.pesticideInstructionHead.bindExpandedState(item.isExpanded)
                    binding.pesticideInstructionHead.updateExpandIcon(item.isExpanded)
                    // The click handler itself changes only this head view and the item flag. It
                    // does not notify the adapter or change the list.
                    binding.pesticideInstructionHead.root.updateRoundedCorner()
                }
            }
        }

    internal fun createWeatherInstructionsItemDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsWeatherLimitationItem, PesticideDetailsItem, PesticideApplicationInstructionDetailsWeatherItemBinding>(
            { layoutInflater, parent ->
                PesticideApplicationInstructionDetailsWeatherItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // All weather limitation content comes from the item through one call on the row's
            // root view.
            bind {
                binding.itemRoot.bindWeatherLimitationsInstructions(item)
            }
        }

    /**
     * The explicit on predicate checks the same type as the first type parameter. Rows of any
     * other item type are left to other delegates.
     */
    internal fun createApplicationMethodItemDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsApplicationMethodItem, PesticideDetailsItem, PesticideApplicationInstructionMethodLayoutBinding>(
            viewBinding = { layoutInflater, parent ->
                PesticideApplicationInstructionMethodLayoutBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ ->
                item is PesticideDetailsApplicationMethodItem
            }
        ) {
            bind {
                binding.root.bindApplicationMethodInstructions(item)
            }
        }

    /**
     * Rows for this item use the shared error container binding, not a layout from the pesticides
     * module.
     */
    internal fun createApplicationInstructionsErrorItemDelegate(
        onRetryLoadButtonClicked: () -> Unit
    ): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsApplicationInstructionsErrorItem, PesticideDetailsItem, ErrorContainerBinding>(
            { layoutInflater, parent ->
                ErrorContainerBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // This listener is set once per view holder, outside bind, because the retry callback
            // does not depend on which item is bound.
            binding.root.setOnErrorButtonClickListener {
                onRetryLoadButtonClicked()
            }
            bind {
                binding.root.bindError(item.failureType)
                // The retry button is shown for every failure type except FATAL. Rebinding the
                // same holder with a different failure type shows or hides it again.
                binding.root.errorButton.isVisible = item.failureType != FailureType.FATAL
            }
        }

    /**
     * This delegate reuses the application instruction head layout and behaves the same way. It is
     * matched only to the safety head item type, so each head keeps its own isExpanded flag.
     */
    internal fun createSafetyInstructionsHeadDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsSafetyInstructionHeadItem, PesticideDetailsItem, PesticideApplicationInstructionHeadLayoutBinding>(
            viewBinding = { layoutInflater, parent ->
                PesticideApplicationInstructionHeadLayoutBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ ->
                item is PesticideDetailsSafetyInstructionHeadItem
            }
        ) {
            bind {
                binding.pesticideInstructionHead.bindExpandedState(item.isExpanded)
                binding.pesticideInstructionHead.updateExpandIcon(item.isExpanded)
                binding.pesticideInstructionHead.root.updateRoundedCorner()
                binding.pesticideInstructionHead.root.setOnClickListener {
                    // Toggling here changes only the safety head item. The application instruction
                    // head stays as it was.
                    item.isExpanded = !item.isExpanded
                    binding.pesticideInstructionHead.bindExpandedState(item.isExpanded)
                    binding.pesticideInstructionHead.updateExpandIcon(item.isExpanded)
                    binding.pesticideInstructionHead.root.updateRoundedCorner()
                }
            }
        }

    /**
     * Each safety instruction step gets its own text row. The predicate accepts only
     * PesticideDetailsSafetyInstructionItem.
     */
    internal fun createSafetyInstructionsStepDelegate(): AdapterDelegate<List<PesticideDetailsItem>> =
        adapterDelegateViewBinding<PesticideDetailsSafetyInstructionItem, PesticideDetailsItem, PesticideApplicationInstructionTextLayoutBinding>(
            viewBinding = { layoutInflater, parent ->
                PesticideApplicationInstructionTextLayoutBinding.inflate(layoutInflater, parent, false)
            },
            on = { item, _, _ ->
                item is PesticideDetailsSafetyInstructionItem
            }
        ) {
            bind {
                // The whole step item is passed to the root view, which fills in the row's text
                // from it on every bind.
                binding.root.bindInstruction(item)
            }
        }
}
