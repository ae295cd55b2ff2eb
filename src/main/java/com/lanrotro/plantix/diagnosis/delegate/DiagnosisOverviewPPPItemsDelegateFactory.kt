/*
 * Builds the adapter delegates for the plant protection part of the diagnosis overview list. Each
 * delegate pairs one DiagnosisOverviewItem subtype with an inflated view binding. Its setup block
 * runs once per view holder and sets fixed titles and listeners, and its bind block runs for each
 * bound item and fills the parts that change. Click callbacks passed into the factory functions
 * are forwarded from the views. The calculator delegate's listeners read whichever item is bound
 * at click time, and its bind reads the diff payload to choose between a text-only and a full
 * redraw.
 */
package com.lanrotro.plantix.diagnosis.delegate

import android.view.View
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewPppWeatherInstructionItemBinding
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPApplicationInstructionsHeadItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPApplicationMethodItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPCalculatorItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPWeatherInstructionItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.dukaan_ui.ProductDialogSearchItem
import com.lanrotro.plantix.pesticide_ui.ApplicationMethodPresentation
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorView
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsApplicationInstructionsHeadItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsDosageCalculatorItemBinding
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsInstructionsTextItemBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.getStringFromHtml

/**
 * Adapter delegates of the plant protection (dosage calculator) section of the diagnosis overview.
 * The calculator, instruction and head views are the shared plant protection product views.
 */
object DiagnosisOverviewPPPItemsDelegateFactory {

    /**
     * The head layout carries no per-item data, so this delegate only inflates it and registers no
     * bind block; a rebind leaves the view as inflated.
     */
    internal fun createApplicationInstructionsHeadItemDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewPPPApplicationInstructionsHeadItem, DiagnosisOverviewItem, PppDetailsApplicationInstructionsHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> PppDetailsApplicationInstructionsHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Nothing to bind
        }

    internal fun createApplicationMethodItemDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewPPPApplicationMethodItem, DiagnosisOverviewItem, PppDetailsInstructionsTextItemBinding>(
            viewBinding = { layoutInflater, parent -> PppDetailsInstructionsTextItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The title is the same for every item, so it is set once when the holder is created
            // instead of on every bind.
            binding.root.setTitle(getString(R.string.plant_protection_product_application_method))
            bind {
                // Name and icon both come from this one presentation lookup of the item's
                // application method, so text and icon always describe the same method.
                val applicationMethodPresentation = ApplicationMethodPresentation.get(item.applicationMethod)
                binding.root.setText(getString(applicationMethodPresentation.nameRes))
                binding.root.setIconRes(applicationMethodPresentation.iconRes)
            }
        }

    /**
     * The weather hint is fixed; the spray time box shows only when today's spray time is known,
     * and a tap on it opens the weather.
     */
    internal fun createWeatherInstructionsItemDelegate(onWeatherSprayTimeClicked: () -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewPPPWeatherInstructionItem, DiagnosisOverviewItem, DiagnosisOverviewPppWeatherInstructionItemBinding>(
            viewBinding = { layoutInflater, parent ->
                DiagnosisOverviewPppWeatherInstructionItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            binding.title.setText(R.string.plant_protection_product_weather_conditions)
            binding.text.text = context.getStringFromHtml(R.string.pesticide_application_weather_hint)
            // The listener ignores the bound item and just calls the callback, so one listener
            // serves every item this holder shows.
            binding.sprayTimeInfoBox.setOnClickListener { onWeatherSprayTimeClicked() }
            bind {
                // Copied into a local so that the null check below lets it be passed on as
                // non-null.
                val sprayTimeSpan = item.sprayTimeSpan
                // Visibility is set on every bind because a recycled holder may still show the box
                // from an earlier item that had a spray time.
                binding.sprayTimeInfoBox.isVisible = sprayTimeSpan != null
                if (sprayTimeSpan != null) {
                    binding.sprayTimeInfoBox.bindSprayTime(sprayTimeSpan)
                }
            }
        }

    /**
     * Wires the dosage calculator view: product search is always shown, clicks go to the given
     * callbacks, and the view is rebound from the item's content, product and treatment state.
     */
    internal fun createCalculatorItemDelegate(
        onPPPCalculatorClicked: (PPPDosageCalculatorContent.TreatmentInput) -> Unit,
        onPPPSearchClicked: () -> Unit,
        onPPPRetryClicked: () -> Unit,
        onPPPProductCardClicked: (ProductDialogSearchItem, Crop, Int) -> Unit,
        onPPPPreHarvestInfoIconClicked: (View) -> Unit,
    ) = adapterDelegateViewBinding<DiagnosisOverviewPPPCalculatorItem, DiagnosisOverviewItem, PppDetailsDosageCalculatorItemBinding>(
        viewBinding = { layoutInflater, parent -> PppDetailsDosageCalculatorItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        // Listeners are attached once per view holder and read the item bound at click time.
        binding.root.showProductSearch = true
        binding.root.onHarvestInfoIconClicked = onPPPPreHarvestInfoIconClicked
        binding.root.onProductSearchClicked = onPPPSearchClicked
        // With no treatment input in the content, let skips the callback and the tap does nothing.
        binding.root.onCalculateClicked = { item.content.treatmentInput?.let(onPPPCalculatorClicked) }
        // A tap without a shop product on the bound item is dropped; otherwise the product goes
        // out with the item's crop and pathogen id.
        binding.root.onProductCardClicked = {
            item.dukaanProduct?.let { onPPPProductCardClicked(it, item.crop, item.pathogenId) }
        }
        // Payload [[0]] rebinds the text only; any other payload is a full bind.
        bind { payload ->
            @Suppress("UNCHECKED_CAST")
            val changedPayload = payload.getOrNull(0) as? Collection<Any?>
            // Worked cases: no payload, [] or [[]] give no usable collection, so fullBind is true;
            // [[1]] lacks 0, so fullBind is also true; [[0]] gives fullBind false, and the text is
            // still rebound because 0 is in the collection.
            val fullBind = changedPayload.isNullOrEmpty() || 0 !in changedPayload
            if (fullBind || 0 in changedPayload.orEmpty()) {
                binding.root.bindTextContent(item.content)
            }
            // Product fields are redrawn only on a full bind, so a text-only payload leaves the
            // shown product as it is.
            if (fullBind) {
                val product = item.dukaanProduct
                if (product != null) {
                    binding.root.bindProduct(product.productName, product.productCompany, product.productThumbnailUri)
                } else {
                    // Clearing is needed so that a recycled holder doesn't keep showing the
                    // previous item's product.
                    binding.root.clearProduct()
                }
            }
            // Button and treatment state are bound on every bind, whatever the payload.
            binding.root.bindButton(item.content)
            // An error or unsuitable product turns the button into retry, or into a new product search.
            binding.root.bindTreatmentState(item.treatmentState) { state ->
                if (state is PPPDosageCalculatorView.TreatmentState.NotSuitable) {
                    onPPPSearchClicked()
                } else {
                    onPPPRetryClicked()
                }
            }
        }
    }
}
