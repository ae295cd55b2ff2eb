/*
 * Drives the fertilizer calculator screen: one RecyclerView shows the crop picker, the input form
 * and the resulting mixes, fed by a view model shared across the navigation graph. Three LiveData
 * streams each replace their own slice of the list, and every change rebuilds the whole list and
 * hands it to the adapter to diff. User actions come back through the adapter's callbacks and
 * reach the view model, while a tapped mix opens the combination screen.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.fertilizer_calculator.adapter.FertilizerCalculatorAdapter
import com.lanrotro.plantix.fertilizer_calculator.databinding.FragmentFertilizerCalculatorBinding
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorLoadingItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorSchemeItem
import com.lanrotro.plantix.fertilizer_calculator.ui.CalculatorInputView
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The calculator: crop, NPK and plot size in, the fertilizer mixes for the plot out.
 */
@AndroidEntryPoint(Fragment::class)
class FertilizerCalculatorFragment : Hilt_FertilizerCalculatorFragment(R.layout.fragment_fertilizer_calculator) {

    private val binding by viewBinding(FragmentFertilizerCalculatorBinding::bind)
    /** Shared with the combination screen, which reads the loaded products from it. */
    private val viewModel: FertilizerCalculatorViewModel by navGraphViewModels(R.id.fertilizer_calculator_navigation) { defaultViewModelProviderFactory }
    /**
     * Created lazily and kept for the fragment's lifetime, so a recreated view gets the same
     * adapter, which still holds the last list it was given.
     */
    private val adapter by lazy {
        FertilizerCalculatorAdapter(
            onCropSelected = { viewModel.setCrop(it) },
            onInputCreated = ::setUpInput,
            onSchemeClicked = ::openScheme,
            onRetry = { viewModel.retryLoadContent() },
        )
    }
    /**
     * The last value of each stream is kept separately, so an update from one stream does not
     * discard the rows of the other two.
     */
    private var cropItems: List<FertilizerCalculatorItem> = emptyList()
    private var inputItems: List<FertilizerCalculatorItem> = emptyList()
    private var schemeItems: List<FertilizerCalculatorItem> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setTitle(ResR.string.npk_calculator_title)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = adapter

        viewModel.cropSelection.observe(viewLifecycleOwner) {
            cropItems = it
            updateItems()
        }
        // Loading shows a single loading row in place of the input. A failure opens the error
        // dialog and leaves the input slice empty, so only crop and mix rows remain.
        viewModel.inputItems.observe(viewLifecycleOwner) { resource: Resource<List<FertilizerCalculatorItem>> ->
            inputItems = when (resource) {
                is Loading -> listOf(FertilizerCalculatorLoadingItem)
                is Failure -> {
                    showError(resource.failureType)
                    emptyList()
                }
                is Success -> resource.data
            }
            updateItems()
        }
        viewModel.schemeItems.observe(viewLifecycleOwner) {
            schemeItems = it
            updateItems()
        }
        viewModel.scrollToResult.observe(viewLifecycleOwner) { scroll ->
            if (!scroll) return@observe
            // Scrolls to the first mix row; indexOfFirst gives -1 when there is none, and then
            // nothing scrolls. The view model is told the request was handled either way.
            val position = adapter.positionOfFirst { it is FertilizerCalculatorSchemeItem }
            if (position >= 0) {
                binding.content.smoothScrollToPosition(position)
            }
            viewModel.onScrolledToResults()
        }
    }

    /**
     * The concatenation order fixes the screen order: crop rows first, then input, then mixes.
     */
    private fun updateItems() {
        adapter.update(cropItems + inputItems + schemeItems)
    }

    /**
     * Called by the adapter with its input view; wires the view's callbacks to the view model and
     * to the NPK dialog.
     */
    private fun setUpInput(inputView: CalculatorInputView) {
        inputView.onCalculate = { viewModel.calculate(it) }
        inputView.onAreaUnitSelected = { viewModel.setAreaUnit(it) }
        inputView.onEditNpk = ::showNpkInput
    }

    /** Lets the user change the N, P and K values the mixes are calculated for. */
    private fun showNpkInput() {
        val current = viewModel.currentNpkCombination
        // One number field per nutrient, in N, P, K order and pre-filled with the current values.
        // The positive button reads them back by that same index.
        val fields = listOf(current.nitrogenValue, current.phosphorusValue, current.potassiumValue).map { value ->
            EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                setText(value.toString())
            }
        }
        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            // A width of 0 with weight 1 splits the row evenly among the three fields.
            fields.forEach { addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(ResR.string.npk_calculator_title)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val values = fields.map { it.text.toString().toIntOrNull() ?: 0 }
                // Empty or unparseable text, including a number too large for Int, becomes 0. For
                // example, fields "12", "" and "40" give N 12, P 0, K 40.
                viewModel.setNpkCombination(object : NpkCombination {
                    override val nitrogenValue: Int = values[0]
                    override val phosphorusValue: Int = values[1]
                    override val potassiumValue: Int = values[2]
                })
            }
            .setNeutralButton(ResR.string.npk_calculator_values_reset) { _, _ ->
                viewModel.setNpkCombination(viewModel.originNpkCombination)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun openScheme(item: FertilizerCalculatorSchemeItem) {
        // Crop and plot size come from the view model at tap time; the scheme id and whether to
        // show products come from the tapped row.
        findNavController().navigate(
            FertilizerCalculatorFragmentDirections.actionToFertilizerCombinationFragment(
                FertilizerCombinationArguments(
                    crop = viewModel.currentCrop,
                    schemeId = item.schemeId,
                    plotSizeHa = viewModel.currentPlotSizeInHectare,
                    showProducts = item.isProductAvailable,
                )
            )
        )
    }

    private fun showError(failureType: FailureType) {
        // The callback given to the dialog finishes the activity on a fatal failure and reloads
        // the content on a retry failure.
        ErrorDialog.show(this, failureType) {
            when (failureType) {
                FailureType.FATAL -> requireActivity().finish()
                FailureType.RETRY -> viewModel.retryLoadContent()
            }
        }
    }
}
