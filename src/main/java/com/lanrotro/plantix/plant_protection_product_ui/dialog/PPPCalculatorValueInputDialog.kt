/*
 * Shows a dialog where the user enters one number for a pesticide dosage calculation: an area, a
 * seed weight or a dilution volume. The user can also pick a unit and, optionally, a pump size.
 * The companion show method registers a one-shot fragment result listener and then shows the
 * dialog. onViewCreated reads the view model's input params to pick which of the three bind
 * methods runs. Checkbox listeners that behave like radio groups keep the unit and pump choices in
 * the selected fields. Pressing the calculate button builds new params from the typed value and
 * those fields, stores the choices through the view model and posts the params back as a fragment
 * result.
 */
package com.lanrotro.plantix.plant_protection_product_ui.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.dialog.PesticideValueInputViewModel
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.plant_protection_product_ui.R
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.plant_protection_product_ui.databinding.DialogPppCalculatorBinding
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.unit_ui.AreaUnitPresentation
import com.lanrotro.plantix.unit_ui.UnitFormatUtils
import com.lanrotro.plantix.unit_ui.VolumeUnitPresentation
import com.lanrotro.plantix.unit_ui.WeightUnitPresentation
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point whose generated base class receives the layout id, so the view is inflated from
 * dialog_ppp_calculator and bound lazily through binding.
 */
@AndroidEntryPoint(DialogFragment::class)
class PPPCalculatorValueInputDialog : Hilt_PPPCalculatorValueInputDialog(R.layout.dialog_ppp_calculator) {

    private val viewModel: PesticideValueInputViewModel by viewModels()
    private val binding: DialogPppCalculatorBinding by viewBinding(bindingFactory = DialogPppCalculatorBinding::bind)

    /**
     * Current unit and pump choices; each stays null until the matching bind method or
     * showPumpSizeRadioButtons sets it. publishResult reads them, so area mode relies on
     * selectedAreaUnit and seed weight mode on selectedWeightUnit.
     */
    private var selectedAreaUnit: AreaUnit? = null
    private var selectedPumpSize: Int? = null
    private var selectedWeightUnit: WeightUnit? = null

    init {
        // STYLE_NO_FRAME drops the platform dialog frame, leaving the look to the given theme; it
        // is set in init so it applies before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, UiR.style.Base_Theme_M3_DialogFragmentTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog window exists by the time the view is created, so its width can be stretched
        // to the full screen here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Defaults to false, so the Gunta option stays hidden unless the caller asked for it.
        val showUnitGunta = requireArguments().getBoolean(KEY_SHOW_GUNTA_UNIT, false)
        // Each branch sets the title, the initial value, the input label and which unit group is
        // visible.
        when(val inputParams = viewModel.inputParams) {
            is AreaInputParams -> bindAreaCalculation(inputParams, showUnitGunta)
            is SeedWeightInputParams -> bindSeedWeightCalculation(inputParams)
            is DilutionInputParams -> bindVolumeCalculation(inputParams)
        }
        // Runs after the mode binding, so a pump size from the view model makes the pump group
        // visible and seeds selectedPumpSize whatever that binding set; a null pump size leaves
        // both untouched.
        viewModel
            .pumpSize
            ?.let { showPumpSizeRadioButtons(it.toInt()) }

        // The button starts disabled unless the input already holds a positive number, so a value
        // of 0 keeps it off; the listener on inputView keeps this in sync as the user types.
        binding.calculatorButton.isEnabled = binding.inputView.areaSize > 0
        binding.calculatorButton.setOnClickListener {
            // The result is published before dismissing so parentFragmentManager is still
            // reachable; dismissAllowingStateLoss avoids an exception if the state was already
            // saved.
            publishResult()
            dismissAllowingStateLoss()
        }
        // Closing sets no fragment result, so the caller's callback is not invoked.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.inputView.setOnAreaSizeChanged { binding.calculatorButton.isEnabled = it > 0 }
    }

    private fun publishResult() {
        // A pump size is stored only when one is set, and 0 for no pump is stored like any other
        // value.
        selectedPumpSize?.let(viewModel::storePumpSize)
        // The same input value serves all three modes, read as an area, a seed weight or a litre
        // volume.
        val inputSize = binding.inputView.areaSize
        val result = when (val inputParams = viewModel.inputParams) {
            is AreaInputParams -> {
                // Throws IllegalArgumentException if no area unit was set; bindAreaCalculation
                // seeds it from the input params.
                val areaUnit = requireNotNull(selectedAreaUnit) { "No area unit set." }
                viewModel.storeAreaUnit(areaUnit)
                inputParams.newParams(inputSize, areaUnit, selectedPumpSize)
            }

            is SeedWeightInputParams -> {
                val weightUnit = requireNotNull(selectedWeightUnit) { "No weight unit set." }
                viewModel.storeWeightUnit(weightUnit)
                inputParams.newParams(inputSize, weightUnit)
            }

            is DilutionInputParams -> inputParams.newParams(inputSize, selectedPumpSize)
        }

        // Posted on the manager that showed the dialog, which is the one passed to show, so the
        // listener registered there receives it.
        parentFragmentManager.setFragmentResult(
            CALCULATE_REQUEST_KEY, Bundle().apply {
                putParcelable(CALCULATE_OUTPUT_KEY, result)
            }
        )
    }

    private fun bindAreaCalculation(inputParams: AreaInputParams, showUnitGunta: Boolean) {
        val initialAreaUnit = inputParams.areaUnit
        selectedAreaUnit = initialAreaUnit
        binding.title.setText(ResR.string.pesticide_details_calculator_head_area)
        binding.title.isVisible = true
        // Values of zero or below are passed as null instead of being shown.
        binding.inputView.setAreaSize(inputParams.areaInput.takeIf { it > 0 })
        binding.inputView.setLabel(getString(AreaUnitPresentation[initialAreaUnit].unitNameRes))
        binding.areaUnitGroup.root.isVisible = true
        binding.weightUnitGroup.root.isGone = true
        // Only the checkbox matching the stored unit is checked. The listeners are attached
        // afterwards, so these assignments do not call onAreaUnitSelected.
        binding.areaUnitGroup.acreCheckbox.isChecked = initialAreaUnit == AreaUnit.Acre
        binding.areaUnitGroup.hectareCheckbox.isChecked = initialAreaUnit == AreaUnit.Hectare
        binding.areaUnitGroup.guntaCheckbox.isChecked = initialAreaUnit == AreaUnit.Gunta
        // Hiding the box does not change its checked state.
        binding.areaUnitGroup.guntaCheckbox.isGone = !showUnitGunta

        binding.areaUnitGroup.acreCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onAreaUnitSelected(AreaUnit.Acre)
        }
        binding.areaUnitGroup.hectareCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onAreaUnitSelected(AreaUnit.Hectare)
        }

        binding.areaUnitGroup.guntaCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onAreaUnitSelected(AreaUnit.Gunta)
        }
    }

    private fun bindVolumeCalculation(inputParams: DilutionInputParams) {
        binding.title.setText(ResR.string.pesticide_details_calculator_head_volume)
        binding.title.isVisible = true
        binding.inputView.setAreaSize(inputParams.dilutionInput.takeIf { it > 0 })
        // Volume input is always labelled in litres, and no unit or pump group is offered by this
        // binding.
        binding.inputView.setLabel(getString(VolumeUnitPresentation[VolumeUnit.LITER].unitNameRes))
        binding.areaUnitGroup.root.isGone = true
        binding.pumpSizeGroup.root.isGone = true
        binding.weightUnitGroup.root.isGone = true
    }

    private fun bindSeedWeightCalculation(inputParams: SeedWeightInputParams) {
        val initialWeightUnit = inputParams.seedWeightUnit
        selectedWeightUnit = initialWeightUnit
        binding.title.setText(ResR.string.pesticide_details_calculator_head_seeds)
        binding.title.isVisible = true
        // Values of zero or below are passed as null, as in the area binding.
        binding.inputView.setAreaSize(inputParams.seedWeightInput.takeIf { it > 0 })
        binding.inputView.setLabel(resources.getString(WeightUnitPresentation[initialWeightUnit].unitNameRes))

        binding.areaUnitGroup.root.isGone = true
        binding.weightUnitGroup.root.isVisible = true
        binding.weightUnitGroup.kilogramCheckbox.isChecked = initialWeightUnit == WeightUnit.Kilogram
        binding.weightUnitGroup.gramCheckbox.isChecked = initialWeightUnit == WeightUnit.Gram

        binding.weightUnitGroup.kilogramCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onWeightUnitSelected(WeightUnit.Kilogram)
        }
        binding.weightUnitGroup.gramCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onWeightUnitSelected(WeightUnit.Gram)
        }
    }

    /**
     * Pump sizes are fixed at 15, 20 and 25 litres, plus 0 for no pump. An initial size outside
     * these leaves every box unchecked while selectedPumpSize still holds it.
     */
    private fun showPumpSizeRadioButtons(initialPumpSize: Int) {
        selectedPumpSize = initialPumpSize
        binding.pumpSizeGroup.root.isVisible = true
        // Labels are formatted from the same litre values that the listeners below report, so the
        // text and the stored size match.
        binding.pumpSizeGroup.smallPumpCheckbox.text =
            UnitFormatUtils.format(15.0, VolumeUnit.LITER, numberShort = false, resources = resources)
        binding.pumpSizeGroup.midPumpCheckbox.text =
            UnitFormatUtils.format(20.0, VolumeUnit.LITER, numberShort = false, resources = resources)
        binding.pumpSizeGroup.largePumpCheckbox.text =
            UnitFormatUtils.format(25.0, VolumeUnit.LITER, numberShort = false, resources = resources)
        binding.pumpSizeGroup.noPumpCheckbox.isChecked = selectedPumpSize == 0
        binding.pumpSizeGroup.smallPumpCheckbox.isChecked = selectedPumpSize == 15
        binding.pumpSizeGroup.midPumpCheckbox.isChecked = selectedPumpSize == 20
        binding.pumpSizeGroup.largePumpCheckbox.isChecked = selectedPumpSize == 25

        binding.pumpSizeGroup.noPumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onPumpSizeSelected(0)
        }
        binding.pumpSizeGroup.smallPumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onPumpSizeSelected(15)
        }
        binding.pumpSizeGroup.midPumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onPumpSizeSelected(20)
        }
        binding.pumpSizeGroup.largePumpCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) onPumpSizeSelected(25)
        }
    }

    /**
     * The four pump checkboxes act as one radio group. Picking 20 while 15 was selected sets
     * selectedPumpSize to 20 and unchecks the other three boxes. The small box's listener then
     * fires with false and is ignored. The guard skips all work when the value is already
     * selected.
     */
    private fun onPumpSizeSelected(pumpSize: Int) {
        if (selectedPumpSize != pumpSize) {
            selectedPumpSize = pumpSize
            if (pumpSize != 0) {
                binding.pumpSizeGroup.noPumpCheckbox.isChecked = false
            }
            if (pumpSize != 15) {
                binding.pumpSizeGroup.smallPumpCheckbox.isChecked = false
            }
            if (pumpSize != 20) {
                binding.pumpSizeGroup.midPumpCheckbox.isChecked = false
            }
            if (pumpSize != 25) {
                binding.pumpSizeGroup.largePumpCheckbox.isChecked = false
            }
        }
    }

    /**
     * Works like onPumpSizeSelected for the two weight boxes and also relabels the input. Picking
     * Gram while Kilogram was selected sets the label to the gram name and unchecks the kilogram
     * box, whose listener ignores the false.
     */
    private fun onWeightUnitSelected(weightUnit: WeightUnit) {
        if (selectedWeightUnit != weightUnit) {
            selectedWeightUnit = weightUnit
            binding.inputView.setLabel(getString(WeightUnitPresentation[weightUnit].unitNameRes))

            if (weightUnit != WeightUnit.Gram) {
                binding.weightUnitGroup.gramCheckbox.isChecked = false
            }
            if (weightUnit != WeightUnit.Kilogram) {
                binding.weightUnitGroup.kilogramCheckbox.isChecked = false
            }
        }
    }

    /**
     * Same radio-group handling for the three area boxes. Picking Hectare from Acre relabels the
     * input and unchecks the Acre and Gunta boxes.
     */
    private fun onAreaUnitSelected(areaUnit: AreaUnit) {
        if (selectedAreaUnit != areaUnit) {
            selectedAreaUnit = areaUnit
            binding.inputView.setLabel(getString(AreaUnitPresentation[areaUnit].unitNameRes))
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
        private const val CALCULATE_REQUEST_KEY = "calculate"
        private const val DIALOG_FRAGMENT_TAG = "pesticide_calculator"
        private const val CALCULATE_OUTPUT_KEY = "calculate_output"
        private const val KEY_SHOW_GUNTA_UNIT = "KEY_SHOW_GUNTA_UNIT"
        private const val KEY_INPUT_PARAMS = "KEY_INPUT_PARAMS"

        fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            showGuntaUnit: Boolean,
            inputParams: ProductDosageInputParams,
            outputCallback: (ProductDosageInputParams?) -> Unit
        ) {
            // showNow commits synchronously, so a second call right after the first finds the tag
            // and returns without adding another dialog or listener.
            if (fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
                // Already showing
                return
            }
            // The listener is tied to lifecycleOwner and is removed when that owner is destroyed;
            // setting one again for the same key replaces the earlier listener.
            fragmentManager.setFragmentResultListener(
                CALCULATE_REQUEST_KEY,
                lifecycleOwner,
            ) { requestKey, result ->
                if (CALCULATE_REQUEST_KEY == requestKey) {
                    // Yields null if the bundle has no params under the key, and the callback then
                    // receives that null.
                    val output =
                        BundleCompat.getParcelable(result, CALCULATE_OUTPUT_KEY, ProductDosageInputParams::class.java)
                    outputCallback(output)
                    // Cleared after the first result, so each show call delivers at most one
                    // callback.
                    fragmentManager.clearFragmentResultListener(CALCULATE_REQUEST_KEY)
                }
            }
            PPPCalculatorValueInputDialog()
                .apply {
                    // The Gunta flag stored here is the one onViewCreated reads back, and the
                    // input params travel under KEY_INPUT_PARAMS.
                    arguments = bundleOf(
                        KEY_INPUT_PARAMS to inputParams,
                        KEY_SHOW_GUNTA_UNIT to showGuntaUnit,
                    )
                }
                .showNow(fragmentManager, DIALOG_FRAGMENT_TAG)
        }
    }
}
