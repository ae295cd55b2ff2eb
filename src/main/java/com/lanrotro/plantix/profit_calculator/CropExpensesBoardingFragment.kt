/*
 * Shows an onboarding screen for crop expenses before the expenses screen itself. When the view is
 * created, it reads a required CropExpensesArguments from the fragment arguments. The close button
 * only pops the back stack. The get-started button clears a flag in the activity-scoped view
 * model, then navigates on through the injected navigation with the argument's crop.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.lanrotro.plantix.navigation.ProfitCalculatorNavigation
import com.lanrotro.plantix.profit_calculator.databinding.FragmentCropExpenseBoardingVariantBBinding
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CropExpensesBoardingFragment :
    Hilt_CropExpensesBoardingFragment(R.layout.fragment_crop_expense_boarding_variant_b) {

    val binding by viewBinding(FragmentCropExpenseBoardingVariantBBinding::bind)
    @Inject
    lateinit var navigation: ProfitCalculatorNavigation

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * its flag.
     */
    val mainViewModel by activityViewModels<ProfitCalculatorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key matches the one the generated directions write; a missing or absent value fails
        // fast with IllegalStateException.
        val arguments = BundleCompat.getParcelable(
            requireArguments(),
            "profit_calculator_arguments",
            CropExpensesArguments::class.java
        ) ?: error("No arguments set")

        binding.closeButton.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.getStartedButton.setOnClickListener {
            // The flag is set to false before navigating, so the shared model is updated even
            // though this screen is then left.
            mainViewModel.setShowCropExpenseBoardingFragment(false)
            navigation.navigateFromBoardingToCropExpenses(findNavController(), arguments.crop)
        }
    }
}
