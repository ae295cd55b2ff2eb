/*
 * Shows the expense list of one crop and forwards user input to CropExpensesViewModel.
 * onViewCreated sets the toolbar title from the crop, attaches the list adapter, and observes the
 * view model's items and undo flag. The adapter's callbacks route yield edits, the add toggle,
 * date picking, saving and the per-row menu back into this fragment and the view model. Editing
 * navigates to the edit screen with the expense id. Deleting shows an indefinite undo snackbar
 * until the view model clears the flag.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.profit_calculator.adapter.CropExpensesItemsAdapter
import com.lanrotro.plantix.profit_calculator.databinding.FragmentCropExpensesBinding
import com.lanrotro.plantix.profit_calculator.model.CropExpensesViewItem
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseDatePicker
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseInputView
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseItemMenu
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Yield, price and expenses of one crop, and the profit they give.
 */
@AndroidEntryPoint(Fragment::class)
class CropExpensesFragment : Hilt_CropExpensesFragment(R.layout.fragment_crop_expenses) {

    private val binding by viewBinding(FragmentCropExpensesBinding::bind)
    private val viewModel: CropExpensesViewModel by viewModels()
    private var snackbar: Snackbar? = null
    /**
     * Created lazily on first access in onViewCreated. The fragment, not its view, holds this
     * property, so the same adapter is reused when the view is recreated.
     */
    private val adapter by lazy {
        CropExpensesItemsAdapter(
            onYieldChanged = { yieldAmount, pricePerUnit, unit -> viewModel.setYieldAndPrice(yieldAmount, pricePerUnit, unit) },
            onAddClicked = { viewModel.toggleAddExpense() },
            onInputCreated = ::setUpExpenseInput,
            onSaveExpense = ::saveExpense,
            onExpenseClicked = ::showExpenseMenu,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        // The title comes from the display resources of the crop the view model read from its
        // saved arguments.
        activity.supportActionBar?.setTitle(CropPresentation[viewModel.crop].nameRes)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = adapter
        viewModel.items.observe(viewLifecycleOwner) { adapter.update(it) }
        // The snackbar stays until the flag turns false, which the view model does after its
        // deletion delay or on undo. A second true replaces the stored reference, so the false
        // branch dismisses only the snackbar stored last.
        viewModel.showUndoDeleteExpenseSnackBar.observe(viewLifecycleOwner) {
            if (it) {
                snackbar = Snackbar.make(
                    binding.root,
                    ResR.string.profit_calculator_expense_deleted,
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(ResR.string.action_undo) {
                    viewModel.cancelExpenseDeletion()
                }
                snackbar?.show()
            } else {
                snackbar?.dismiss()
            }
        }
    }

    private fun setUpExpenseInput(input: CropExpenseInputView) {
        // The picker receives the input's current date and writes the chosen date back into the
        // same input.
        input.setOnStartSelectExpenseDate { date ->
            CropExpenseDatePicker.show(this, date) { input.setExpenseDate(it) }
        }
    }

    /** A missing type or price is shown on the input and nothing is saved. */
    private fun saveExpense(input: CropExpenseInputView) {
        val saved = viewModel.saveNewExpense(
            type = input.getSelectedExpenseType(),
            name = input.getExpenseName(),
            price = input.getExpensePrice(),
            date = input.getExpenseDate(),
        )
        // saveNewExpense returns false without saving when the type is missing or the price is
        // missing or negative. The user then sees the price hint as a short snackbar.
        if (!saved) {
            Snackbar.make(binding.root, ResR.string.profit_calculator_expense_price_hint, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun showExpenseMenu(anchor: View, item: CropExpensesViewItem) {
        CropExpenseItemMenu(anchor).show { menuItem ->
            when (menuItem.itemId) {
                // Only the expense id travels in the navigation arguments.
                R.id.action_edit -> findNavController().navigate(
                    CropExpensesFragmentDirections.actionToEditCropExpensesFragment(EditCropExpensesArguments(item.id))
                )
                // Deletion is delayed in the view model, so the row disappears now while the undo
                // snackbar can still restore it.
                R.id.action_delete -> viewModel.deleteExpense(item.id)
            }
        }
    }
}
