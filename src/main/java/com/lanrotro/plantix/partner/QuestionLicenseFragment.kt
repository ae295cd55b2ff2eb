/*
 * Shows the license-ownership question and sends the user to the match or no-match screen. Answers
 * live in a view model scoped to the questionnaire graph, so a selection made here or on earlier
 * screens survives navigating back and forth. On continue, all three stored answers are turned
 * into analytics values before navigating.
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
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class QuestionLicenseFragment : Hilt_QuestionLicenseFragment(com.lanrotro.plantix.partner.R.layout.fragment_promotion_question) {
    val binding by viewBinding(FragmentPromotionQuestionBinding::bind)
    /**
     * Scoped to the questionnaire graph id, so it is the same instance the other question
     * fragments using that id read and write.
     */
    val viewModel by navGraphViewModels<PartnerPromotionViewModel>(com.lanrotro.plantix.partner.R.id.questionnaire_navigation)

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionTitle.setText(R.string.partner_promotion_question_have_license)
        binding.questionGroup.addAnswer(R.string.partner_promotion_question_option_license, 0)
        binding.questionGroup.addAnswer(R.string.partner_promotion_question_option_no_license, 1)
        binding.questionGroup.setOnCheckedChanged { answerId ->
            viewModel.selectedLicenseAnswerId = answerId
            onAnswerSelected(answerId)
        }
        // Continue stays disabled until an answer is picked or a stored one is restored below.
        binding.continueButton.isEnabled = false

        val id = viewModel.selectedLicenseAnswerId
        // A stored answer is rechecked later through post, while onAnswerSelected enables the
        // button right away.
        id?.let { answerId ->
            binding.questionGroup.post {
                binding.questionGroup.checkAnswer(answerId)
            }
            onAnswerSelected(answerId)
        }
    }

    /**
     * Replaces the click listener on every selection, so the last chosen answer decides the
     * target: 0 goes to match, any other id to no match.
     */
    fun onAnswerSelected(answerId: Int) {
        binding.continueButton.isEnabled = true
        binding.continueButton.setOnClickListener {
            trackQuestionnaireResult()
            if (answerId == 0) {
                navigation.navigateToMatch(findNavController())
            } else {
                navigation.navigateToNoMatch(findNavController())
            }
        }
    }


    /**
     * Maps stored ids to analytics values; for example occupation 2, main use 0 and license 1 give
     * ("retailer_with_farm", "diagnosis", false). Any unanswered question throws, and because this
     * runs before navigation the user then does not move on.
     */
    fun trackQuestionnaireResult() {
        val occupation = when (viewModel.selectedOccupationAnswerId) {
            0 -> "farmer"
            1 -> "retailer"
            2 -> "retailer_with_farm"
            3 -> "other"
            else -> throw IllegalStateException("No occupation selected.")
        }
        val mainUse = when (viewModel.selectedMainUseAnswerId) {
            0 -> "diagnosis"
            1 -> "help_other_diagnosis"
            2 -> "give_product_recommendation"
            else -> throw IllegalStateException("No main usage selected.")
        }
        val ownsLicense = when (viewModel.selectedLicenseAnswerId) {
            0 -> true
            1 -> false
            else -> throw IllegalStateException("No license ownership selected.")
        }
        analyticsService.onPartnerPromotionCompleteQuestions(occupation, mainUse, ownsLicense)
    }

    companion object
}
