/*
 * Builds the adapter delegates that render a product's plant protection details as a list of rows,
 * one delegate per row model. Each delegate inflates its own view binding. The code in its
 * creation block runs once per view holder and sets static content and click listeners. Its `bind`
 * block runs each time a row is bound or rebound and copies item fields into the views. Factory
 * methods that take lambdas wire them into listeners once, and listeners that read `item` do so at
 * click time, so they act on whichever row the holder currently shows.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import android.view.View
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.error_ui.databinding.ErrorContainerBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPActiveIngredientsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPApplicationInstructionsErrorItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPApplicationMethodItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCalculatorItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCropPathogenItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSafetyInstructionStep
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSafetyInstructionsButton
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPToxicity
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPApplicationInstructionsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPLoadingItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSafetyInstructionsTitle
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSelectCropPathogenHintItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPWeatherInstructionItem
import com.lanrotro.plantix.pesticide_ui.ApplicationMethodPresentation
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.pesticide_ui.ToxicityPresentation
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsActiveIngredientsBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsApplicationInstructionsHeadItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsCropPathogenSelectionItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsDosageCalculatorItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsInstructionsStepBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsInstructionsTextItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsLoadingItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsSafetyInstructionMoreButtonBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsSafetyInstructionTitleBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsSelectCropPathogenHintItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsToxicityBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.getDpToPx
import com.lanrotro.plantix.ui.utils.getStringFromHtml

/**
 * These are adapter delegates for the product's plant protection details list. Each is typed to
 * the base item, takes only its own model's rows by its `on` check and casts in bind to that model.
 */
object DukaanProductPPPItemsDelegateFactory {

    /**
     * Registers no bind block, so every loading row shows the inflated layout unchanged, whatever
     * the item holds.
     */
    internal fun createLoadingItemDelegate() = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsLoadingItemBinding>(
        on = { item, _, _ -> item is DukaanProductPPPLoadingItem },
        viewBinding = { layoutInflater, parent -> PppDetailsLoadingItemBinding.inflate(layoutInflater, parent, false) },
    ) {
        // nothing to do
    }

    internal fun createActiveIngredientsHeadDelegate() = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsActiveIngredientsBinding>(
        on = { item, _, _ -> item is DukaanProductPPPActiveIngredientsHeadItem },
        viewBinding = { layoutInflater, parent -> PppDetailsActiveIngredientsBinding.inflate(layoutInflater, parent, false) },
    ) {
        // Rewrites the text on every bind, so a recycled holder never keeps the previous row's
        // ingredients.
        bind {
            val item = item as DukaanProductPPPActiveIngredientsHeadItem
            binding.activeIngredientsText.text = item.activeIngredients
        }
    }

    internal fun createToxicityDelegate() = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsToxicityBinding>(
        on = { item, _, _ -> item is DukaanProductPPPToxicity },
        viewBinding = { layoutInflater, parent -> PppDetailsToxicityBinding.inflate(layoutInflater, parent, false) },
    ) {
        bind {
            val item = item as DukaanProductPPPToxicity
            binding.productName.text = item.activeIngredient
            // Maps the item's toxicity to a presentation carrying a string resource and an icon
            // resource. Both are applied on each bind so text and symbol always match the same
            // toxicity level.
            val toxicityPresentation = ToxicityPresentation.get(item.toxicity)
            binding.toxicLevel.setText(getString(toxicityPresentation.nameRes))

            binding.symbol.setImageResource(toxicityPresentation.iconRes)
        }
    }

    internal fun createWeatherInstructionsItemDelegate() =
        adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsInstructionsTextItemBinding>(
            on = { item, _, _ -> item is DukaanProductPPPWeatherInstructionItem },
            viewBinding = { layoutInflater, parent -> PppDetailsInstructionsTextItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Set in the creation block instead of `bind` because nothing here depends on the
            // item. Every weather row shows the same icon, title and hint text, which is converted
            // by `getStringFromHtml`.
            binding.root.apply {
                setIconRes(R.drawable.ic_air)
                setTitle(getString(R.string.plant_protection_product_weather_conditions))
                setText(context.getStringFromHtml(R.string.pesticide_application_weather_hint))
            }
        }

    internal fun createApplicationMethodItemDelegate() =
        adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsInstructionsTextItemBinding>(
            on = { item, _, _ -> item is DukaanProductPPPApplicationMethodItem },
            viewBinding = { layoutInflater, parent -> PppDetailsInstructionsTextItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The title is the same for every row, so it is set once per holder. Only the
            // method-dependent text and icon are set in `bind` below.
            binding.root.setTitle(getString(R.string.plant_protection_product_application_method))
            bind {
                val applicationMethodItem = item as DukaanProductPPPApplicationMethodItem
                // Looks up the name and icon resources for the item's application method. Text and
                // icon are both reset on each bind so a recycled holder matches its new item.
                val applicationMethodPresentation = ApplicationMethodPresentation.get(applicationMethodItem.applicationMethod)
                binding.root.setText(getString(applicationMethodPresentation.nameRes))
                binding.root.setIconRes(applicationMethodPresentation.iconRes)
            }
        }

    internal fun createCalculatorItemDelegate(
        onOpenCalculatorClicked: (PPPDosageCalculatorContent.TreatmentInput) -> Unit,
        onPreHarvestInfoIconClicked: (View) -> Unit
    ) = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsDosageCalculatorItemBinding>(
        on = { item, _, _ -> item is DukaanProductPPPCalculatorItem },
        viewBinding = { layoutInflater, parent -> PppDetailsDosageCalculatorItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Hands the caller the clicked `View`, which the callback receives as its only argument.
        binding.root.onHarvestInfoIconClicked = onPreHarvestInfoIconClicked
        // Reads `item` when the button is tapped, not when the holder is created, so the currently
        // bound row's content is used. If `treatmentInput` is null, the callback is not invoked at
        // all.
        binding.root.onCalculateClicked = {
            val item = item as DukaanProductPPPCalculatorItem
            item.content.treatmentInput?.let(onOpenCalculatorClicked)
        }
        // Only the first payload entry is inspected, and only if it is a collection. With payload
        // `[[1]]` the text is left untouched and only the button is rebound. With `[[0, 1]]` both
        // are rebound. With no payload, an empty collection, or a first entry that is not a
        // collection, the branch falls to a full text rebind.
        bind { payload ->
            val item = item as DukaanProductPPPCalculatorItem
            @Suppress("UNCHECKED_CAST")
            val changedPayload = payload.getOrNull(0) as? Collection<Any?>
            if (!changedPayload.isNullOrEmpty()) {
                // Partial update: rebind the text only if the payload marks it as changed
                if (0 in changedPayload) {
                    binding.root.bindTextContent(item.content)
                }
            } else {
                binding.root.bindTextContent(item.content)
            }
            // Runs on every bind, partial or full, so the button state always follows the current
            // content.
            binding.root.bindButton(item.content)
        }
    }

    /**
     * Registers no bind block, so the inflated title layout is shown as is for every row of this
     * type.
     */
    internal fun createSafetyInstructionsTitleDelegate() =
        adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsSafetyInstructionTitleBinding>(
            on = { item, _, _ -> item is DukaanProductPPPSafetyInstructionsTitle },
            viewBinding = { layoutInflater, parent -> PppDetailsSafetyInstructionTitleBinding.inflate(layoutInflater, parent, false) }
        ) {
            // nothing to bind
        }


    internal fun createSafetyInstructionsStepDelegate() =
        adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsInstructionsStepBinding>(
            on = { item, _, _ -> item is DukaanProductPPPSafetyInstructionStep },
            viewBinding = { layoutInflater, parent -> PppDetailsInstructionsStepBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Both resources come from the step object, so text and pictogram always belong to the
            // same step.
            bind {
                val instructionStepItem = item as DukaanProductPPPSafetyInstructionStep
                binding.text.setText(getString(instructionStepItem.step.descriptionRes))
                binding.image.setImageResource(instructionStepItem.step.pictogramRes)
            }
        }

    internal fun createSafetyInstructionsButtonDelegate(
        onToggleSafetyInstructions: () -> Unit
    ) = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsSafetyInstructionMoreButtonBinding>(
        on = { item, _, _ -> item is DukaanProductPPPSafetyInstructionsButton },
        viewBinding = { layoutInflater, parent -> PppDetailsSafetyInstructionMoreButtonBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Forced visible once per holder, and nothing in `bind` changes it afterwards.
        binding.showMoreButton.isVisible = true
        // The click only notifies the caller and does not touch the label. The label flips only
        // when this row is rebound with an item whose `isShowingMore` changed.
        binding.showMoreButton.setOnClickListener {
            onToggleSafetyInstructions.invoke()
        }
        bind {
            val button = item as DukaanProductPPPSafetyInstructionsButton
            // `isShowingMore` true gives the "show less" label, and false gives "show more".
            binding.showMoreButton.setText(
                if (button.isShowingMore) R.string.action_show_less else R.string.action_show_more
            )
        }
    }

    internal fun createApplicationInstructionsHeadItemDelegate() =
        adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsApplicationInstructionsHeadItemBinding>(
            on = { item, _, _ -> item is DukaanProductPPPApplicationInstructionsHeadItem },
            viewBinding = { layoutInflater, parent -> PppDetailsApplicationInstructionsHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Nothing to bind
        }

    internal fun createCropPathogenItemDelegate(
        onSelectCrop: (item: DukaanProductPPPCropPathogenItem) -> Unit,
        onSelectPathogen: (item: DukaanProductPPPCropPathogenItem) -> Unit
    ) = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsCropPathogenSelectionItemBinding>(
        on = { item, _, _ -> item is DukaanProductPPPCropPathogenItem },
        viewBinding = { layoutInflater, parent -> PppDetailsCropPathogenSelectionItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Both listeners cast `item` at click time, so they pass the row that is bound when the
        // tap happens.
        binding.cropSelection.setOnClickListener {
            onSelectCrop(item as DukaanProductPPPCropPathogenItem)
        }
        binding.pathogenSelection.setOnClickListener {
            onSelectPathogen(item as DukaanProductPPPCropPathogenItem)
        }
        bind {
            val item = item as DukaanProductPPPCropPathogenItem
            // Falls back to the "select disease" string when no pathogen is chosen.
            binding.pathogenSelection.text = item.selectedPathogen?.pathogenName
                ?: getString(R.string.action_select_disease)

            // With a crop chosen, the pathogen button follows `isEnabled` alone. Without a crop,
            // it is enabled only if `isEnabled` is true and a pathogen is already chosen. Example:
            // `isEnabled` true, no crop and no pathogen leaves the pathogen button disabled while
            // the crop button stays enabled.
            if (item.selectedCrop != null) {
                binding.cropSelection.bindCrop(item.selectedCrop)
                binding.pathogenSelection.isEnabled = item.isEnabled
            } else {
                binding.cropSelection.showSelectACrop()
                binding.pathogenSelection.isEnabled = item.isEnabled && item.selectedPathogen != null
            }
            // The crop button's enabled state depends only on `isEnabled`, whichever branch ran
            // above.
            binding.cropSelection.isEnabled = item.isEnabled
        }
    }

    /**
     * Registers no bind block, so the hint layout is shown unchanged for every row of this type.
     */
    internal fun createSelectCropPathogenHintItemDelegate() =
        adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, PppDetailsSelectCropPathogenHintItemBinding>(
            on = { item, _, _ -> item is DukaanProductPPPSelectCropPathogenHintItem },
            viewBinding = { layoutInflater, parent -> PppDetailsSelectCropPathogenHintItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Nothing to bind
        }

    internal fun createApplicationInstructionsErrorItemDelegate(
        onRetryLoadButtonClicked: () -> Unit
    ) = adapterDelegateViewBinding<DukaanProductItem, DukaanProductItem, ErrorContainerBinding>(
        on = { item, _, _ -> item is DukaanProductPPPApplicationInstructionsErrorItem },
        viewBinding = { layoutInflater, parent -> ErrorContainerBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Runs once per holder, so the retry listener and padding are not reapplied on rebinds.
        binding.root.apply {
            setOnButtonClicked {
                onRetryLoadButtonClicked()
            }
            // Keeps the layout's left and right padding and replaces top and bottom with 16 dp and
            // 24 dp. `getDpToPx` converts these to pixels and `toInt` truncates any fraction, for
            // example 16 dp at a 2.625 density gives 42.0 and so 42 px.
            setPadding(
                paddingLeft,
                16.getDpToPx().toInt(),
                paddingRight,
                24.getDpToPx().toInt()
            )
        }

        bind {
            val item = item as DukaanProductPPPApplicationInstructionsErrorItem
            // `bindError` receives the failure type first, and the visibility line after it runs
            // last, so its rule decides the final state of the retry button.
            binding.root.bindError(item.failureType)
            // The retry button is hidden only for `FATAL`. Any other failure type shows it, and
            // tapping it calls `onRetryLoadButtonClicked`.
            binding.root.errorButton.isVisible = item.failureType != FailureType.FATAL
        }
    }
}
