/*
 * Shows the occupation question of the partner questionnaire and stores the chosen answer in a
 * view model shared across that navigation graph. Answers 0 to 2 appear in an order shuffled once
 * per process, and answer 3 is always added after them. Picking an answer saves its id and enables
 * Continue, which moves on to the main-use question. When the user comes back, the saved id is
 * checked again, so the choice survives moving through the questionnaire.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.partner.databinding.FragmentPromotionQuestionBinding
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random

@AndroidEntryPoint(Fragment::class)
internal class QuestionOccupationFragment : Hilt_QuestionOccupationFragment(
    R.layout.fragment_promotion_question
) {

    private val binding by viewBinding(FragmentPromotionQuestionBinding::bind)

    // Shared across the questionnaire navigation graph
    private val viewModel by navGraphViewModels<PartnerPromotionViewModel>(
        R.id.questionnaire_navigation,
        factoryProducer = { defaultViewModelProviderFactory }
    )

    @Inject
    lateinit var navigation: PartnerPromotionNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener {
            navigation.navigateToQuestionMainUse(findNavController())
        }
        binding.questionTitle.setText(ResR.string.partner_promotion_question_occupation)
        // The companion array keeps its shuffled order when the fragment is recreated in the same
        // process, so the answers do not reorder on back navigation.
        answerIds.forEach {
            binding.questionGroup.addAnswer(getAnswerTextRes(it), it)
        }
        // "Other" is always the last answer
        binding.questionGroup.addAnswer(
            getAnswerTextRes(3),
            3
        )

        // Any check stores the id in the graph-scoped view model and enables Continue.
        binding.questionGroup.setOnCheckedChanged {
            viewModel.selectedOccupationAnswerId = it
            binding.continueButton.isEnabled = true
        }
        // This is deferred with post so that the check runs on a later pass of the main loop,
        // after the answers added above are in place.
        binding.questionGroup.post {
            viewModel.selectedOccupationAnswerId?.let { selectedId ->
                binding.questionGroup.checkAnswer(selectedId)
            }
        }
        // Continue starts disabled unless a saved answer exists. For example, returning with id 2
        // stored enables it at once.
        binding.continueButton.isEnabled = viewModel.selectedOccupationAnswerId != null
    }

    /**
     * Maps an answer id to its string resource. Any id outside 0 to 3 throws IllegalStateException
     * through error.
     */
    fun getAnswerTextRes(answerId: Int): Int {
        return when (answerId) {
            0 -> ResR.string.partner_promotion_question_option_farmer
            1 -> ResR.string.partner_promotion_question_option_retailer
            2 -> ResR.string.partner_promotion_question_option_retailer_farm
            3 -> ResR.string.partner_promotion_question_option_other
            else -> error("Unknown answer id: $answerId")
        }
    }

    companion object {
        /**
         * The seed is read once, when the class loads, so every instance in the process shares one
         * answer order.
         */
        private var shuffleSeed: Long = System.currentTimeMillis()
        // Answer order is shuffled once per process
        private val answerIds = intArrayOf(
            0,
            1,
            2
        ).apply {
            shuffle(Random(shuffleSeed))
        }
    }

}
