/*
 * Hosts the questionnaire steps in a nested NavHostFragment, under a toolbar installed as the
 * activity's action bar. A progress bar with a maximum of 4 follows the inner controller's current
 * destination. The toolbar's home button first steps back within the questionnaire. When the
 * questionnaire has nothing left to pop, it pops the main navigation controller to leave the flow.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.navigation.findMainNavController
import com.lanrotro.plantix.partner.databinding.FragmentQuestionnaireBinding
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class QuestionnaireFragment : Hilt_QuestionnaireFragment(
    R.layout.fragment_questionnaire
) {

    private lateinit var navController: NavController

    val binding by viewBinding(FragmentQuestionnaireBinding::bind)

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is required for onOptionsItemSelected to receive the toolbar's home click.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.title = " "
            supportActionBar?.setHomeButtonEnabled(true)
        }

        // Pads the root by the top window inset so the toolbar sits below the system bar area.
        binding.root.onApplyWindowTopInsets {
            binding.root.setPadding(0, it, 0, 0)
        }

        // This assumes that nav_host_fragment is a NavHostFragment. navController must be set
        // here, before any menu click, because onOptionsItemSelected reads it.
        navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The steps map to 1 (occupation), 2 (main use), 3 (license) and 4 (either result), and
        // any other destination maps to 0. Entering the license step therefore animates the bar to
        // 3 of 4.
        binding.questionProgress.max = 4
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val progress = when (destination.id) {
                R.id.questionOccupationFragment -> 1
                R.id.questionMainUseFragment -> 2
                R.id.questionLicenseFragment -> 3
                R.id.matchFragment, R.id.noMatchFragment -> 4
                else -> 0
            }
            binding.questionProgress.setProgressCompat(progress, true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStack returns false when the inner stack cannot go back. The main controller
            // is then popped instead, which leaves the whole questionnaire.
            if (!navController.popBackStack()) {
                findMainNavController().popBackStack()
            }
            // Returning true marks the home click as handled.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
