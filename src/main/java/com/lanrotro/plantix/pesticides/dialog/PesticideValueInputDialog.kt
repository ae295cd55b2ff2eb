/*
 * A dialog that edits one number for a pesticide dosage calculation: an area, a seed weight or a
 * dilution volume, with a unit and an optional pump size. It returns new params to the caller.
 * show() registers a one-shot fragment result listener and then shows the dialog. onViewCreated
 * picks a bind method by the type of the view model's params; that method preselects the unit
 * checkboxes and wires listeners that keep the selected* fields and the checked boxes in step. The
 * calculator button runs publishResult, which stores the choices through the view model, sets the
 * result under KEY_CALC and then dismisses.
 */
package com.lanrotro.plantix.pesticides.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.R
import com.lanrotro.plantix.pesticides.databinding.FragmentPesticidesCalculatorBinding
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.unit_ui.AreaUnitPresentation
import com.lanrotro.plantix.unit_ui.UnitFormatUtils
import com.lanrotro.plantix.unit_ui.VolumeUnitPresentation
import com.lanrotro.plantix.unit_ui.WeightUnitPresentation
import dagger.hilt.android.AndroidEntryPoint

/**
 * The layout id passed to the Hilt base class is inflated as the dialog's view, and the binding
 * delegate binds to that view.
 */
@AndroidEntryPoint(DialogFragment::class)
class PesticideValueInputDialog : Hilt_PesticideValueInputDialog(R.layout.fragment_pesticides_calculator) {

    private val viewModel: PesticideValueInputViewModel by viewModels()
    private val binding: FragmentPesticidesCalculatorBinding by viewBinding(FragmentPesticidesCalculatorBinding::bind)

    /**
     * These hold the user's current choices, and null means nothing has been chosen.
     * selectedPumpSize stays null unless the view model has a pump size, so publishResult then
     * passes null to newParams.
     */
    private var selectedPumpSize: Int? = null
    private var selectedWeightUnit: WeightUnit? = null
    private var selectedAreaUnit: AreaUnit? = null

    init {
        // setStyle only takes effect before the dialog is created, which is why it runs in init.
        setStyle(STYLE_NO_FRAME, UiR.style.Base_Theme_M3_DialogFragmentTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is stretched to full width while its height follows the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        val inputParams = viewModel.inputParams
        // For any other params type, no bind method runs and the layout stays as inflated.
        if (inputParams is AreaInputParams) {
            bindAreaCalculation(inputParams)
        } else if (inputParams is SeedWeightInputParams) {
            bindSeedWeightCalculation(inputParams)
        } else if (inputParams is DilutionInputParams) {
            bindVolumeCalculation(inputParams)
        }
        // This runs after the bind methods. For DilutionInputParams, bindVolumeCalculation hides
        // the pump row, and this step shows it again whenever the view model has a pump size.
        viewModel.pumpSize?.let { pumpSize ->
            showPumpSizeRadioButtons(pumpSize)
        }

        with(binding.calculatorButton) {
            // The same numeric field serves all three kinds of input. The button is enabled only
            // for a positive value, so 0.0 keeps it disabled.
            isEnabled = binding.inputView.areaSize > 0.0
            setOnClickListener {
                // The result is set before the dismiss, while parentFragmentManager is still
                // reachable.
                publishResult()
                dismissAllowingStateLoss()
            }
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.inputView.setOnAreaSizeChanged { areaSize ->
            binding.calculatorButton.isEnabled = areaSize > 0.0
        }
    }

    private fun publishResult() {
        // The pump size is stored whenever it is non-null, even if the user never changed it.
        selectedPumpSize?.let { pumpSize -> viewModel.storePumpSize(pumpSize) }
        val inputValue = binding.inputView.areaSize
        // This when has no else branch, so the compiler accepts these three types as covering
        // every possible inputParams.
        val output: Parcelable = when (val inputParams = viewModel.inputParams) {
            is AreaInputParams -> {
                // bindAreaCalculation seeds this field from the params, so it is set whenever the
                // area branch was bound.
                val selectedAreaUnit = selectedAreaUnit ?: throw IllegalArgumentException("No area unit set.")
                viewModel.storeAreaUnit(selectedAreaUnit)
                inputParams.newParams(
                    areaInput = inputValue,
                    areaUnit = selectedAreaUnit,
                    pumpSize = selectedPumpSize,
                )
            }

            is DilutionInputParams -> {
                // Dilution keeps no unit of its own; the field's label shows litres.
                inputParams.newParams(dilutionInput = inputValue, pumpSize = selectedPumpSize)
            }

            is SeedWeightInputParams -> {
                // bindSeedWeightCalculation seeds this field, in the same way as the area unit.
                val selectedWeightUnit = selectedWeightUnit ?: throw IllegalArgumentException("No weight unit set.")
                viewModel.storeWeightUnit(selectedWeightUnit)
                inputParams.newParams(
                    seedWeightInput = inputValue,
                    seedWeightUnit = selectedWeightUnit,
                )
            }
        }
        val parentFragmentManager = parentFragmentManager
        val result = Bundle()
        // show() reads the result back with this key as a ProductDosageInputParams.
        result.putParcelable(KEY_CALC_OUTPUT, output)
        parentFragmentManager.setFragmentResult(KEY_CALC, result)
    }

    private fun bindAreaCalculation(areaInputParams: AreaInputParams) {
        val areaUnit = areaInputParams.areaUnit
        selectedAreaUnit = areaUnit
        binding.title.setText(ResR.string.pesticide_details_calculator_head_area)
        binding.title.isVisible = true
        // takeIf turns zero or a negative value into null, so the field starts blank instead of
        // showing 0.
        binding.inputView.areaSize = areaInputParams.areaInput.takeIf { it > 0 }
        binding.inputView.setLabel(getString(AreaUnitPresentation.get(areaUnit).unitNameRes))

        binding.areaUnitGroup.root.isVisible = true
        binding.weightUnitGroup.root.isVisible = false
        // Only the box matching the unit is checked. No listener fires here because the listeners
        // are attached further down.
        binding.areaUnitGroup.acreCheckbox.isChecked = AreaUnit.Acre == areaUnit
        binding.areaUnitGroup.hectareCheckbox.isChecked = AreaUnit.Hectare == areaUnit
        binding.areaUnitGroup.guntaCheckbox.isChecked = AreaUnit.Gunta == areaUnit
        // If the params unit is Gunta and the user is outside India, that box is checked but
        // hidden.
        binding.areaUnitGroup.guntaCheckbox.isVisible = viewModel.isUserCountryIndia()

        // Each listener acts only on a check. The unchecks that onAreaUnitSelected makes on the
        // other boxes arrive with checked false and are ignored.
        binding.areaUnitGroup.acreCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onAreaUnitSelected(AreaUnit.Acre)
            }
        }
        binding.areaUnitGroup.hectareCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onAreaUnitSelected(AreaUnit.Hectare)
            }
        }
        binding.areaUnitGroup.guntaCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onAreaUnitSelected(AreaUnit.Gunta)
            }
        }
    }

    private fun bindVolumeCalculation(volumeInputParams: DilutionInputParams) {
        binding.title.setText(ResR.string.pesticide_details_calculator_head_volume)
        binding.title.isVisible = true
        binding.inputView.areaSize = volumeInputParams.dilutionInput.takeIf { it > 0 }
        // The label is always litres for this input.
        binding.inputView.setLabel(getString(VolumeUnitPresentation.get(VolumeUnit.LITER).unitNameRes))

        binding.areaUnitGroup.root.isVisible = false
        // onViewCreated may show this row again afterwards.
        binding.pumpSizeGroup.root.isVisible = false
        binding.weightUnitGroup.root.isVisible = false
    }

    private fun bindSeedWeightCalculation(seedWeightInputParams: SeedWeightInputParams) {
        val weightUnit = seedWeightInputParams.seedWeightUnit
        selectedWeightUnit = weightUnit
        binding.title.setText(ResR.string.pesticide_details_calculator_head_seeds)
        binding.title.isVisible = true
        binding.inputView.areaSize = seedWeightInputParams.seedWeightInput.takeIf { it > 0 }
        binding.inputView.setLabel(resources.getString(WeightUnitPresentation.get(weightUnit).unitNameRes))

        binding.areaUnitGroup.root.isVisible = false
        binding.weightUnitGroup.root.isVisible = true
        binding.weightUnitGroup.kilogramCheckbox.isChecked = WeightUnit.Kilogram == weightUnit
        binding.weightUnitGroup.gramCheckbox.isChecked = WeightUnit.Gram == weightUnit

        binding.weightUnitGroup.kilogramCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onWeightUnitSelected(WeightUnit.Kilogram)
            }
        }
        binding.weightUnitGroup.gramCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onWeightUnitSelected(WeightUnit.Gram)
            }
        }
    }

    private fun showPumpSizeRadioButtons(pumpSize: Int) {
        selectedPumpSize = pumpSize
        binding.pumpSizeGroup.root.isVisible = true

        // The three fixed pump sizes, 15, 20 and 25 litres, are formatted as labels for their
        // boxes.
        binding.pumpSizeGroup.smallPumpCheckbox.text =
            UnitFormatUtils.format(15.0, VolumeUnit.LITER, false, resources)
        binding.pumpSizeGroup.midPumpCheckbox.text =
            UnitFormatUtils.format(20.0, VolumeUnit.LITER, false, resources)
        binding.pumpSizeGroup.largePumpCheckbox.text =
            UnitFormatUtils.format(25.0, VolumeUnit.LITER, false, resources)

        // selectedPumpSize was just set to a non-null value, so the null checks always pass. A
        // stored size other than 0, 15, 20 or 25, for example 18, leaves every box unchecked, yet
        // 18 is still published if the user does not pick another size.
        binding.pumpSizeGroup.noPumpCheckbox.isChecked = selectedPumpSize != null && selectedPumpSize == 0
        binding.pumpSizeGroup.smallPumpCheckbox.isChecked = selectedPumpSize != null && selectedPumpSize == 15
        binding.pumpSizeGroup.midPumpCheckbox.isChecked = selectedPumpSize != null && selectedPumpSize == 20
        binding.pumpSizeGroup.largePumpCheckbox.isChecked = selectedPumpSize != null && selectedPumpSize == 25

        binding.pumpSizeGroup.noPumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onPumpSizeSelected(0)
            }
        }
        binding.pumpSizeGroup.smallPumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onPumpSizeSelected(15)
            }
        }
        binding.pumpSizeGroup.midPumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onPumpSizeSelected(20)
            }
        }
        binding.pumpSizeGroup.largePumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                onPumpSizeSelected(25)
            }
        }
    }

    private fun onPumpSizeSelected(pumSize: Int) {
        // Trace: with 15 selected, checking 20 sets selectedPumpSize to 20 and clears the 0, 15
        // and 25 boxes. The 15 box's listener then gets false and does nothing. Checking the
        // current size again changes nothing. Unchecking the current box leaves selectedPumpSize
        // unchanged.
        if (selectedPumpSize == null || selectedPumpSize != pumSize) {
            selectedPumpSize = pumSize
            if (pumSize != 0) {
                binding.pumpSizeGroup.noPumpCheckbox.isChecked = false
            }
            if (pumSize != 15) {
                binding.pumpSizeGroup.smallPumpCheckbox.isChecked = false
            }
            if (pumSize != 20) {
                binding.pumpSizeGroup.midPumpCheckbox.isChecked = false
            }
            if (pumSize != 25) {
                binding.pumpSizeGroup.largePumpCheckbox.isChecked = false
            }
        }
    }

    private fun onWeightUnitSelected(weightUnit: WeightUnit) {
        // This follows the same pattern as the pump sizes and also relabels the input field with
        // the new unit's name.
        if (selectedWeightUnit != weightUnit) {
            selectedWeightUnit = weightUnit
            binding.inputView.setLabel(getString(WeightUnitPresentation.get(weightUnit).unitNameRes))
            if (weightUnit != WeightUnit.Gram) {
                binding.weightUnitGroup.gramCheckbox.isChecked = false
            }
            if (weightUnit != WeightUnit.Kilogram) {
                binding.weightUnitGroup.kilogramCheckbox.isChecked = false
            }
        }
    }

    private fun onAreaUnitSelected(areaUnit: AreaUnit) {
        // This follows the same pattern as the weight units, over the three area boxes.
        if (selectedAreaUnit != areaUnit) {
            selectedAreaUnit = areaUnit
            binding.inputView.setLabel(getString(AreaUnitPresentation.get(areaUnit).unitNameRes))
            if (areaUnit != AreaUnit.Acre) {
                binding.areaUnitGroup.acreCheckbox.isChecked = false
            }
            if (areaUnit != AreaUnit.Hectare) {
                binding.areaUnitGroup.hectareCheckbox.isChecked = false
            }
            if (areaUnit != AreaUnit.Gunta) {
                binding.areaUnitGroup.guntaCheckbox.isChecked = false
            }
        }
    }

    companion object {
        /**
         * publishResult and the listener in show() must agree on these two keys.
         */
        private const val KEY_CALC = "calculate"
        private const val KEY_CALC_OUTPUT = "calculate_output"

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            inputParams: ProductDosageInputParams,
            outputCallback: (ProductDosageInputParams?) -> Unit
        ) {
            // A dialog already showing under this tag blocks a second one, for example after a
            // double tap.
            if (fragmentManager.findFragmentByTag("pesticide_calculator") != null) return
            // FragmentManager delivers this result only while lifecycleOwner is at least started
            // and drops the listener when the owner is destroyed. The close button sets no result,
            // so the callback is not called and the listener stays registered until a later call
            // replaces it for the same key.
            fragmentManager.setFragmentResultListener(
                KEY_CALC,
                lifecycleOwner,
                FragmentResultListener { requestKey, bundle ->
                    if (KEY_CALC == requestKey) {
                        // BundleCompat returns null when the key is missing or holds another type,
                        // which is why the callback takes a nullable value.
                        outputCallback(BundleCompat.getParcelable(bundle, KEY_CALC_OUTPUT, ProductDosageInputParams::class.java))
                        // The listener is cleared after the first matching result, which makes it
                        // one-shot.
                        fragmentManager.clearFragmentResultListener(KEY_CALC)
                    }
                })
            PesticideValueInputDialog().apply {
                // showNow commits at once, so the tag check in a following call already sees this
                // dialog.
                arguments = bundleOf("KEY_INPUT_PARAMS" to inputParams)
            }.showNow(fragmentManager, "pesticide_calculator")
        }
    }
}
