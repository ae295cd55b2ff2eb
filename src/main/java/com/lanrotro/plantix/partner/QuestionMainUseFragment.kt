/*
 * Shows the main-use question of the questionnaire and moves on to the license question. The
 * chosen id goes into the graph-scoped shared view model, where the license screen later reads it
 * for analytics. A previously stored answer is restored when the view is recreated.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.partner.databinding.FragmentPromotionQuestionBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class QuestionMainUseFragment : Hilt_QuestionMainUseFragment(com.lanrotro.plantix.partner.R.layout.fragment_promotion_question) {
    private val binding by viewBinding(FragmentPromotionQuestionBinding::bind)
    private val viewModel by navGraphViewModels<PartnerPromotionViewModel>(com.lanrotro.plantix.partner.R.id.questionnaire_navigation)

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Continue goes to the license question whatever answer was picked; only the button's
        // enabled state blocks moving on without an answer.
        binding.continueButton.setOnClickListener {
            navigation.navigateToQuestionLicence(findNavController())
        }

        binding.questionTitle.setText(R.string.partner_promotion_question_plantix_usage)
        binding.questionGroup.addAnswer(R.string.partner_promotion_question_option_diagnosis, 0)
        binding.questionGroup.addAnswer(R.string.partner_promotion_question_option_help_others, 1)
        binding.questionGroup.addAnswer(R.string.partner_promotion_question_option_product_recommendations, 2)
        binding.questionGroup.setOnCheckedChanged { answerId ->
            viewModel.selectedMainUseAnswerId = answerId
            binding.continueButton.isEnabled = true
        }

        // The restore is posted, so it runs after onViewCreated returns.
        binding.questionGroup.post {
            viewModel.selectedMainUseAnswerId?.let { answerId ->
                binding.questionGroup.checkAnswer(answerId)
            }
        }
        // Set at once from the stored answer, so the button is right before the posted restore
        // runs.
        binding.continueButton.isEnabled = viewModel.selectedMainUseAnswerId != null
    }

    companion object
}
