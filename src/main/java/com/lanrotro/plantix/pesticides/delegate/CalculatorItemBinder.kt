/*
 * Binds a pesticide dosage calculator list item to its views. When invoked once per view holder,
 * it wires click listeners that read the holder's current item and registers a bind block that
 * runs on every bind. On a full bind, or on a partial bind whose change set contains 0, that block
 * refreshes the text groups, dividers and placeholder through bindTextGroups; the partial case
 * also animates the change. Every bind then sets the calculator button's label from the item's
 * treatment input.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pesticides.databinding.ProductDosageCalculatorItemBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductInstructionsTextGroupView
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.res.R

class CalculatorItemBinder(
    private val onOpenCalculatorClicked: (PesticideDetailsCalculatorItem.TreatmentInput) -> Unit,
    private val onPreHarvestInfoIconClicked: (view: View) -> Unit,
) : (AdapterDelegateViewBindingViewHolder<PesticideDetailsCalculatorItem, ProductDosageCalculatorItemBinding>) -> Unit {
    override fun invoke(
        holder: AdapterDelegateViewBindingViewHolder<PesticideDetailsCalculatorItem, ProductDosageCalculatorItemBinding>
    ) {
        val dosageOutputTextGroup = holder.binding.calculatorDosageOutput
        val applicationFrequencyTextGroup = holder.binding.calculatorApplicationFrequency
        val preHarvestTextGroup = holder.binding.calculatorPreHarvest

        // Registered once per holder; holder.item is read at click time, so the item bound last is
        // passed, and a null treatment input makes the click do nothing.
        holder.binding.calculatorButton.setOnClickListener {
            holder.item.treatmentInput?.let(onOpenCalculatorClicked)
        }
        holder.binding.calculatorPreHarvest.setOnInfoIconClick { onPreHarvestInfoIconClicked(it) }
        holder.bind { payload ->
            val changePayload = payload.getOrNull(0) as? Collection<Any?>
            when {
                changePayload == null || changePayload.isEmpty() -> {
                    // We do not have any payloads
                    bindTextGroups(
                        dosageOutputTextGroup = dosageOutputTextGroup,
                        applicationFrequencyTextGroup = applicationFrequencyTextGroup,
                        preHarvestTextGroup = preHarvestTextGroup,
                        holder = holder,
                        item = holder.item,
                    )
                }

                // A non-empty change set without 0 matches no branch, so the text groups keep
                // their old content and only the button label below is refreshed.
                changePayload.contains(0) -> {
                    // The transition is started on the item's parent so the visibility changes
                    // made next are animated; if the view is not attached, the parent is null and
                    // the views change without animation.
                    val rootViewGroup = holder.binding.root.parent as? ViewGroup
                    if (rootViewGroup != null) {
                        val transition = AutoTransition()
                        TransitionManager.beginDelayedTransition(rootViewGroup, transition)
                    }
                    bindTextGroups(
                        dosageOutputTextGroup = dosageOutputTextGroup,
                        applicationFrequencyTextGroup = applicationFrequencyTextGroup,
                        preHarvestTextGroup = preHarvestTextGroup,
                        holder = holder,
                        item = holder.item,
                    )
                }
            }
            // A treatment input without user input counts as none, so the button shows the
            // calculate label instead of a change label.
            val treatmentInput = holder.item.treatmentInput?.takeIf {
                it.hasUserInput
            }

            holder.binding.calculatorButton.setText(
                when (treatmentInput?.inputParams) {
                    is SeedWeightInputParams -> R.string.action_change_seeds
                    is AreaInputParams -> R.string.action_change_plot_size
                    is DilutionInputParams -> R.string.action_change_volume
                    null -> R.string.action_calculate_dosage
                }
            )
        }
    }

    companion object {
        private fun bindTextGroups(
            dosageOutputTextGroup: ProductInstructionsTextGroupView,
            applicationFrequencyTextGroup: ProductInstructionsTextGroupView,
            preHarvestTextGroup: ProductInstructionsTextGroupView,
            holder: AdapterDelegateViewBindingViewHolder<PesticideDetailsCalculatorItem, ProductDosageCalculatorItemBinding>,
            item: PesticideDetailsCalculatorItem
        ) {
            // Each group is shown only when its text is non-null, so hidden groups still receive
            // the null text.
            dosageOutputTextGroup.isVisible = item.dosageMessage != null
            dosageOutputTextGroup.setText(item.dosageMessage)

            applicationFrequencyTextGroup.isVisible = item.applicationText != null
            applicationFrequencyTextGroup.setText(item.applicationText)

            preHarvestTextGroup.isVisible = item.preHarvestText != null
            preHarvestTextGroup.setText(item.preHarvestText)

            // A divider follows the dosage group only if something comes after it: with dosage and
            // pre-harvest shown and frequency hidden, this divider shows and the frequency divider
            // hides.
            holder.binding.calculatorDosageOutputDivider.isVisible =
                dosageOutputTextGroup.isVisible && (applicationFrequencyTextGroup.isVisible || preHarvestTextGroup.isVisible)

            holder.binding.calculatorApplicationFrequencyDivider.isVisible =
                applicationFrequencyTextGroup.isVisible && preHarvestTextGroup.isVisible

            holder.binding.calculatorTotalAmountText.isVisible = item.totalAmountText != null
            holder.binding.calculatorTotalAmountText.setText(item.totalAmountText)

            // The input prompt is shown only when all four outputs are hidden, for example for an
            // item whose texts are all null.
            holder.binding.calculatorInputText.isVisible = !dosageOutputTextGroup.isVisible
                    && !applicationFrequencyTextGroup.isVisible
                    && !preHarvestTextGroup.isVisible
                    && !holder.binding.calculatorTotalAmountText.isVisible
            // This matches the click guard: without a treatment input the calculator cannot be
            // opened.
            holder.binding.calculatorButton.isEnabled = item.treatmentInput != null
        }
    }
}
