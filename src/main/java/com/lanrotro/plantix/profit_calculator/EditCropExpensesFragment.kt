/*
 * Lets the user edit one stored crop expense and save or delete it. The view model's expense
 * LiveData fills the shared input view, while a flag stops its change callbacks from recomputing
 * the save button's state during that fill. A save click passes the inputs to the view model and
 * reacts once to the result. Delete goes through a confirmation dialog, hands the expense id to
 * the previous back stack entry, and leaves the screen. A root insets listener and a touch
 * listener keep the inputs above the keyboard and close it when the user touches outside.
 */
package com.lanrotro.plantix.profit_calculator

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.profit_calculator.databinding.FragmentEditCropExpensesBinding
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseDatePicker
import com.lanrotro.plantix.profit_calculator.ui.ExpenseTypePresentation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.asSuccessBar
import com.lanrotro.plantix.ui.utils.hideKeyboard
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class EditCropExpensesFragment : Hilt_EditCropExpensesFragment(com.lanrotro.plantix.profit_calculator.R.layout.fragment_edit_crop_expenses) {

    val binding by viewBinding(FragmentEditCropExpensesBinding::bind)
    val viewModel: EditCropExpensesViewModel by viewModels()
    /**
     * Holds the EditText that had focus at the last touch down, so that a later touch event can
     * hide its keyboard. Cleared once the keyboard is hidden.
     */
    private var currentKeyboardFocus: View? = null
    /**
     * Created when the fragment is built but registered per view lifecycle. Its menu stays empty
     * until the expense has loaded.
     */
    private val overflowMenuProvider = OverflowMenuProvider()
    /**
     * True only while the observer writes loaded values into the inputs. The price and name
     * callbacks check it to skip recomputing the button state.
     */
    private var isBinding = false
    /**
     * Optional external hook, called on every insets pass with whether the keyboard is visible.
     */
    var windowInsetUpdateListener: ((keyboardVisible: Boolean) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setHomeButtonEnabled(true)
        requireActivity().addMenuProvider(overflowMenuProvider, viewLifecycleOwner)

        setupHideKeyboardOnOuterTouch()

        // Returning CONSUMED stops the insets from reaching child views, so the root padding is
        // the only keyboard adjustment.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _: View, insets: WindowInsetsCompat ->
            updateRootViewInsets(insets)
            WindowInsetsCompat.CONSUMED
        }

        binding.cropExpenseInputContent.setOnStartSelectExpenseDate { date ->
            CropExpenseDatePicker.show(this, date) { selectedDate ->
                binding.cropExpenseInputContent.setExpenseDate(selectedDate)
            }
        }

        binding.saveButton.setOnClickListener {
            hideKeyboard(binding.root)
            binding.root.clearFocus()
            // The price checks hold when the button is pressed, because checkButtonState enables
            // it only for a price above 0. Otherwise require throws.
            val saveResult = viewModel.saveExpense(
                requireNotNull(binding.cropExpenseInputContent.getSelectedExpenseType()) { "Expense type must not be null." },
                binding.cropExpenseInputContent.getExpenseName(),
                requireNotNull(binding.cropExpenseInputContent.getExpensePrice()) { "Price must not be null." }
                    .also { require(it > 0) { "Price must be greater 0." } },
                binding.cropExpenseInputContent.getExpenseDate()
            )
            // Each click creates and observes a new result. The observer removes itself on its
            // first value, so one save shows only one snackbar.
            saveResult.observe(viewLifecycleOwner) { isSuccess ->
                saveResult.removeObservers(viewLifecycleOwner)
                if (isSuccess) {
                    Snackbar.make(binding.root, R.string.action_saved, Snackbar.LENGTH_SHORT)
                        .asSuccessBar()
                        .show()
                    // The screen closes only on success. On failure it stays open with its inputs
                    // kept.
                    findNavController().popBackStack()
                } else {
                    Snackbar.make(binding.root, R.string.error_unexpected, Snackbar.LENGTH_LONG)
                        .apply {
                            setAction(R.string.action_ok) { dismiss() }
                        }.show()
                }
            }
        }
        binding.cropExpenseInputContent.setOnExpenseTypeSelected {
            checkButtonState()
        }
        binding.cropExpenseInputContent.setOnExpensePriceChanged {
            if (!isBinding) {
                checkButtonState()
            }
        }
        binding.cropExpenseInputContent.setOnExpenseNameChanged {
            if (!isBinding) {
                checkButtonState()
            }
        }
        binding.cropExpenseInputContent.setExpenseCurrency(viewModel.currencySymbol)
        binding.cropExpenseInputContent.setExpenseTypes(viewModel.expenseTypes)
        // Content and the save button stay hidden until the first expense arrives.
        showLoading()
        viewModel.expense.observe(viewLifecycleOwner) { expense ->
            isBinding = true
            // Setting this invalidates the activity menu, so the delete action appears only once
            // an expense has loaded.
            overflowMenuProvider.isVisible = true
            val expensePresentation = ExpenseTypePresentation[expense.type]
            val cropPresentation = CropPresentation[expense.crop]
            // The title is the expense type's name and the crop's name, joined by a space.
            activity.supportActionBar?.title = getString(expensePresentation.nameRes) + " " +
                    getString(cropPresentation.nameRes)
            binding.cropExpenseInputContent.setExpenseName(expense.name)
            binding.cropExpenseInputContent.setExpensePrice(expense.price)
            binding.cropExpenseInputContent.setExpenseDate(expense.date)
            binding.cropExpenseInputContent.setSelectedExpenseType(expense.type)
            // Called once after all fields are set, because the per-field callbacks are suppressed
            // while isBinding is true.
            checkButtonState()
            isBinding = false
            showContent()
        }
    }

    private fun showLoading() {
        binding.cropExpenseInputContent.isVisible = false
        binding.saveButton.isVisible = false
        binding.progress.isVisible = true
    }

    private fun showContent() {
        binding.cropExpenseInputContent.isVisible = true
        binding.saveButton.isVisible = true
        binding.progress.isVisible = false
    }

    // Pads the root above the keyboard while it is shown.
    private fun updateRootViewInsets(insets: WindowInsetsCompat) {
        // For example, with an IME bottom inset of 900 and a system bar inset of 48, the bottom
        // padding becomes 852. This subtraction keeps the system bar height from being counted
        // twice. With the keyboard hidden, the padding resets to 0.
        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        windowInsetUpdateListener?.invoke(isKeyboardVisible)
        binding.root.updatePadding(
            bottom = if (isKeyboardVisible) {
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - systemInsets.bottom
            } else {
                0
            }
        )
    }

    // Remembers the focused input on touch down and hides its keyboard on the following touch events.
    private fun setupHideKeyboardOnOuterTouch() {
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                (binding.root.findFocus() as? EditText)?.let {
                    currentKeyboardFocus = it
                }
            } else {
                // Any event other than ACTION_DOWN, such as a move or an up, hides the keyboard of
                // the remembered view, and does so only once per touch.
                currentKeyboardFocus?.let { focusView ->
                    hideKeyboard(focusView)
                    currentKeyboardFocus = null
                }
            }
            // Returning false leaves the event unconsumed, so normal touch handling still runs.
            false
        }
    }

    fun showDeleteExpenseDialog() {
        // The keyboard is closed first so that it does not stay open over the dialog.
        closeKeyboard()
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profit_calculator_dialog_delete_crop_expenses_text)
            .setPositiveButton(R.string.action_delete) { _: DialogInterface, _: Int ->
                publishDeletion()
                // Publishing must come before the pop, while previousBackStackEntry is still the
                // screen being returned to.
                findNavController().popBackStack()
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    /**
     * Stores the expense id under a fixed key in the previous entry's saved state. The expense is
     * not deleted here.
     */
    fun publishDeletion() {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "REQUEST_KEY_DELETE_CROP_EXPENSE",
            viewModel.expenseId
        )
    }

    private fun closeKeyboard() {
        binding.root.findFocus()?.let(::hideKeyboard)
        currentKeyboardFocus = null
    }

    /**
     * Reads only the price. The name and the expense type do not affect whether save is enabled.
     */
    fun checkButtonState() {
        val price = binding.cropExpenseInputContent.getExpensePrice()
        // Save is enabled only while a price value greater than 0 is present.
        binding.saveButton.isEnabled = price != null && price > 0
    }

    inner class OverflowMenuProvider : MenuProvider {
        var isVisible = false
            set(value) {
                field = value
                requireActivity().invalidateMenu()
            }

        /**
         * The inflate call returns nothing while isVisible is false. The setter's invalidateMenu
         * makes this method run again once the value changes.
         */
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            if (isVisible) {
                menuInflater.inflate(com.lanrotro.plantix.profit_calculator.R.menu.menu_edit_crop_expenses, menu)
            }
        }

        /**
         * Returning false for other items lets other menu providers or the activity handle them.
         */
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                com.lanrotro.plantix.profit_calculator.R.id.action_delete -> {
                    showDeleteExpenseDialog()
                    true
                }

                else -> false
            }
        }
    }
}
