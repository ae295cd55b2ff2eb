package com.lanrotro.plantix.fertilizer_calculator.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lanrotro.plantix.fertilizer_calculator.databinding.FertilizerCalculatorViewBinding
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorInputItem
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.domain.unit.AreaUnit

/**
 * The calculator's input: the NPK values to reach, the plot size and its unit, and the calculate
 * button. An empty or zero plot size is not calculated: the input shows why instead.
 */
class CalculatorInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: FertilizerCalculatorViewBinding
    private var isBinding = false

    var onCalculate: (plotSize: Double) -> Unit = {}
    var onAreaUnitSelected: (AreaUnit) -> Unit = {}
    var onEditNpk: () -> Unit = {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = FertilizerCalculatorViewBinding.bind(this)
        binding.areaInputTitle.setText(R.string.npk_calculator_title)
        binding.calculateButton.setOnClickListener { calculate() }
        binding.npkValues.editButton.setOnClickListener { onEditNpk() }
        binding.areaUnitGroup.setOnCheckedChangeListener { _, checkedId ->
            if (isBinding) return@setOnCheckedChangeListener
            when (checkedId) {
                binding.areaUnitButtonAcre.id -> AreaUnit.Acre
                binding.areaUnitButtonGunta.id -> AreaUnit.Gunta
                binding.areaUnitButtonHectare.id -> AreaUnit.Hectare
                else -> null
            }?.let(onAreaUnitSelected)
        }
    }

    fun bind(item: FertilizerCalculatorInputItem) {
        isBinding = true
        binding.npkValues.nValue.text = item.npkCombination.nitrogenValue.toString()
        binding.npkValues.pValue.text = item.npkCombination.phosphorusValue.toString()
        binding.npkValues.kValue.text = item.npkCombination.potassiumValue.toString()
        binding.npkValuesErrorText.isVisible = item.npkState == NpkCombinationState.INVALID
        binding.npkValuesErrorText.setText(R.string.npk_calculator_error_ratio)
        // Tree crops are counted in trees: no area unit to choose.
        binding.areaUnitGroup.isVisible = item.plotSizeUnit != AreaUnit.Tree
        binding.areaUnitButtonGunta.isVisible = item.isGuntaAvailable
        when (item.plotSizeUnit) {
            AreaUnit.Acre -> binding.areaUnitGroup.check(binding.areaUnitButtonAcre.id)
            AreaUnit.Gunta -> binding.areaUnitGroup.check(binding.areaUnitButtonGunta.id)
            AreaUnit.Hectare -> binding.areaUnitGroup.check(binding.areaUnitButtonHectare.id)
            else -> binding.areaUnitGroup.clearCheck()
        }
        binding.unitTitle.setText(
            when (item.plotSizeUnit) {
                AreaUnit.Acre -> R.string.unit_acre
                AreaUnit.Gunta -> R.string.unit_gunta
                AreaUnit.Hectare -> R.string.unit_hectare
                AreaUnit.Tree -> R.string.unit_tree
            }
        )
        if (binding.inputLayout.value != item.originPlotSize) {
            binding.inputLayout.value = item.originPlotSize
        }
        // The view model passes isCalculating = true once a load or calculation is done and false
        // while one runs, so the input takes new values only when it is true.
        binding.calculateButton.isEnabled = item.isCalculating
        binding.npkValues.editButton.isEnabled = item.isCalculating
        isBinding = false
    }

    /** Checks the plot size; only a size above zero is calculated. */
    fun calculate() {
        val plotSize = binding.inputLayout.value
        if (plotSize == null || plotSize <= 0.0) {
            binding.inputLayout.setError(R.string.npk_calculator_error_plot_size)
            return
        }
        binding.inputLayout.setError(null)
        onCalculate(plotSize)
    }
}
