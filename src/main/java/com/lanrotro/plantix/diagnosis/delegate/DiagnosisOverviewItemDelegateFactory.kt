/*
 * Builds the AdapterDelegates4 view-binding delegates that draw each kind of diagnosis overview
 * row. Each delegate matches one DiagnosisOverviewItem subtype and inflates its own binding. In
 * each builder block, the code before bind runs once when a view holder is created and sets fixed
 * texts and listeners; the bind block runs on every bind and writes the fields of the current
 * item. Actions leave through the lambdas passed to each create function, so the caller owns
 * navigation and state changes. The two text-to-speech delegates share bindTtsText, and the survey
 * delegate keeps its answer selection per holder.
 */
package com.lanrotro.plantix.diagnosis.delegate

import android.widget.CheckBox
import androidx.core.view.isVisible
import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropStagePresentation
import com.lanrotro.plantix.diagnosis.adapter.DiagnosisSurveyFlowAdapter
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewCropStageHeadItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewCropStageSelectionItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewFeedbackItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewLoadingItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewPesticideItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewProductsCropSelectionItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewProductsRowItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewResultItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewStartChatBotButtonItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewStepHeadItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewSurveyItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewTextItemBinding
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewTtsTextItemBinding
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewBiologicalItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewChemicalItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStageHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStagePathogensRowItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStageSelectionItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStageStepHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewFeedbackItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewHealthyRecommendationsItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewLoadingItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPathogenRecommendationsTextItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPesticideItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPesticidesHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsCropSelectionItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRecommendationHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRowItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewResultItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewStartChatBotButtonItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewSurveyItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewTtsItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewVectorHintBoxItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewVectorTreatmentItem
import com.lanrotro.plantix.diagnosis.ui.CropStageSelectionMenu
import com.lanrotro.plantix.diagnosis.ui.SurveyFlowAdapter
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.pathogen_ui.databinding.PathogensRowViewBinding
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItemDelegateHelper
import com.lanrotro.plantix.ui.databinding.HighPriorityBoxM3Binding

/**
 * Adapter delegates of the diagnosis overview list, one per item kind. Callbacks are set once per
 * view holder and read the item bound at click time.
 */
object DiagnosisOverviewItemDelegateFactory {

    /**
     * The first type argument decides which list items this delegate takes; the loading row is
     * shown exactly as inflated.
     */
    internal fun createLoadingItemDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewLoadingItem, DiagnosisOverviewItem, DiagnosisOverviewLoadingItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewLoadingItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // nothing to bind
        }

    internal fun createDiagnosisResultItemDelegate(
        onChangePathogenClicked: () -> Unit,
        onOpenDiagnosisClicked: (imageId: String, pathogenId: Int) -> Unit,
    ) = adapterDelegateViewBinding<DiagnosisOverviewResultItem, DiagnosisOverviewItem, DiagnosisOverviewResultItemBinding>(
        viewBinding = { layoutInflater, parent -> DiagnosisOverviewResultItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        binding.changePathogenButton.setText(R.string.diagnosis_feedback_option_diagnosis_wrong)
        binding.changePathogenButton.setOnClickListener { onChangePathogenClicked() }
        // The image click sends the diagnosis's image id and pathogen id, not imageUri, which is
        // used only for loading the picture below.
        binding.image.setOnClickListener { onOpenDiagnosisClicked(item.diagnosis.imageId, item.diagnosis.pathogenId) }
        bind {
            binding.stepNumber.text = item.step.toString()
            // Coil's load on an ImageView replaces any earlier request for the same view when a
            // recycled holder is rebound.
            binding.image.load(item.diagnosis.imageUri)
            // A healthy plant is named with its crop; a detected pathogen by its own name.
            binding.pathogenName.text = if (item.diagnosis is DiagnosisImagePathogenDetected.HealthyDetected) {
                // The crop's display name comes from CropPresentation as a string resource and
                // fills the healthy title's format argument.
                getString(R.string.diagnosis_result_healthy_title, getString(CropPresentation.get(item.diagnosis.crop).nameRes))
            } else {
                item.pathogen.name
            }
        }
    }

    internal fun createVectorHintBoxItemDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewVectorHintBoxItem, DiagnosisOverviewItem, HighPriorityBoxM3Binding>(
            viewBinding = { layoutInflater, parent -> HighPriorityBoxM3Binding.inflate(layoutInflater, parent, false) }
        ) {
            // The icon is fixed per holder; only the text depends on the item, formatted with
            // vectorName.
            binding.root.iconRes = R.drawable.ic_info_outline
            bind {
                binding.root.text = getString(R.string.diagnosis_virus_caused_by, item.vectorName)
            }
        }

    internal fun createVectorTreatmentDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewVectorTreatmentItem, DiagnosisOverviewItem, DiagnosisOverviewStepHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewStepHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The step-head layout is reused without its action button, which this row never
            // shows.
            binding.actionButton.isVisible = false
            bind {
                binding.stepNumber.text = item.step.toString()
                binding.title.text = getString(R.string.diagnosis_virus_vector_title, item.vectorName)
                // The body text is formatted with the pathogen's name, while the title above uses
                // the vector's name.
                binding.text.text = getString(R.string.pathogen_vectors_pesticide_no_pest_recommendation, item.pathogenName)
            }
        }

    internal fun createHealthyRecommendationDelegate(onClick: (expanded: Boolean) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewHealthyRecommendationsItem, DiagnosisOverviewItem, DiagnosisOverviewStepHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewStepHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            binding.title.setText(R.string.pathogen_healthy_bullet_points_title)
            // The button reports the wanted state; the list comes back with the item toggled.
            binding.actionButton.setOnClickListener { onClick(!item.isExpanded) }
            bind {
                binding.stepNumber.text = item.step.toString()
                // Example: with points ["a", "b", "c"] collapsed, the text is "• a"; expanded, it
                // shows three bulleted lines. With no points the text is empty.
                val points = if (item.isExpanded) item.points else item.points.take(1)
                binding.text.text = points.joinToString("\n") { "• $it" }
                // The full list size decides the button, not the shown list: with one point or
                // none there is nothing more to reveal, so the button is hidden.
                binding.actionButton.isVisible = item.points.size > 1
                binding.actionButton.setText(if (item.isExpanded) R.string.diagnosis_read_less else R.string.diagnosis_read_more)
            }
        }

    internal fun createBiologicalItemDelegate(onPlayTextToSpeechClicked: (DiagnosisOverviewTtsItem) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewBiologicalItem, DiagnosisOverviewItem, DiagnosisOverviewTtsTextItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewTtsTextItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            binding.title.setText(R.string.pathogen_alternative_treatment)
            // The item is passed as DiagnosisOverviewTtsItem, so one callback type serves both
            // this and the chemical delegate.
            binding.ttsButton.setOnClickListener { onPlayTextToSpeechClicked(item) }
            // The payload-aware bind lets a partial update leave the text untouched; see
            // bindTtsText.
            bind { payloads -> bindTtsText(binding, item, payloads) }
        }

    internal fun createChemicalItemDelegate(onPlayTextToSpeechClicked: (DiagnosisOverviewTtsItem) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewChemicalItem, DiagnosisOverviewItem, DiagnosisOverviewTtsTextItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewTtsTextItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Same layout and flow as the biological delegate; only the title resource differs.
            binding.title.setText(R.string.pathogen_chemical_treatment)
            binding.ttsButton.setOnClickListener { onPlayTextToSpeechClicked(item) }
            bind { payloads -> bindTtsText(binding, item, payloads) }
        }

    /**
     * A payload list carries the changed TTS parts (see the items' generatePayloadFor); the text
     * is set again only on a full bind.
     */
    private fun bindTtsText(binding: DiagnosisOverviewTtsTextItemBinding, item: DiagnosisOverviewTtsItem, payloads: List<Any>) {
        // Only the first payload is read as the change set. A first entry that is not a Collection
        // counts as a full bind.
        @Suppress("UNCHECKED_CAST")
        val changes = payloads.getOrNull(0) as? Collection<Any>
        // Example: a full bind has an empty payloads list, so changes is null and the text is
        // written. A partial bind with a non-empty change set keeps the current text.
        if (changes.isNullOrEmpty()) {
            binding.text.text = item.text
        }
        // Runs on both full and partial binds. It gets the current TTS state, the button, the
        // change set (null on a full bind) and the title and text views, each paired with a key
        // string.
        TtsMediaUiItemDelegateHelper.bindTtsMediaUiItemPayload(
            item.ttsUiState,
            binding.ttsButton,
            changes,
            binding.title to "KEY_TITLE",
            binding.text to "KEY_TEXT"
        )
    }

    internal fun createRecommendationDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewPathogenRecommendationsTextItem, DiagnosisOverviewItem, DiagnosisOverviewTextItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewTextItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // There is no bind block: the text is fixed per holder, so every item of this type
            // looks the same.
            binding.root.setText(R.string.pathogen_recommendations)
        }

    internal fun createPesticidesHeadItemDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewPesticidesHeadItem, DiagnosisOverviewItem, DiagnosisOverviewStepHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewStepHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Step number and action button stay hidden. The empty-list text is set once, and only
            // its visibility follows the item.
            binding.stepNumber.isVisible = false
            binding.actionButton.isVisible = false
            binding.title.setText(R.string.pathogen_pesticides_head__chemical_recommendations)
            binding.text.setText(R.string.diagnosis_overview_pesticides_empty)
            bind {
                // hasItems false shows the empty hint; true hides it, so the pesticide rows follow
                // the head directly.
                binding.text.isVisible = !item.hasItems
            }
        }

    internal fun createPesticideItemDelegate(onPesticideClicked: (DiagnosisOverviewPesticideItem) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewPesticideItem, DiagnosisOverviewItem, DiagnosisOverviewPesticideItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewPesticideItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            binding.root.setOnClickListener { onPesticideClicked(item) }
            bind {
                binding.name.text = item.product.name
                // type.key is shown as it is, not mapped to a string resource.
                binding.type.text = item.product.type.key
            }
        }

    internal fun createProductsCropSelectionItemDelegate(
        onChangeCrop: (selectedCrop: Crop, cropsToSelect: List<Crop>, cropsToSuggest: List<Crop>) -> Unit
    ) = adapterDelegateViewBinding<DiagnosisOverviewProductsCropSelectionItem, DiagnosisOverviewItem, DiagnosisOverviewProductsCropSelectionItemBinding>(
        viewBinding = { layoutInflater, parent -> DiagnosisOverviewProductsCropSelectionItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        // All three values come from the item bound at click time: the current crop, the crops
        // offered for selection and the suggested ones.
        binding.cropSelection.setOnClickListener { onChangeCrop(item.selectedCrop, item.cropsToSelect, item.cropsToSuggest) }
        bind {
            // CropPresentation gives both the name resource and the icon for the chosen crop, so
            // the button's text and icon always match.
            val cropPresentation = CropPresentation.get(item.selectedCrop)
            binding.cropSelection.setText(cropPresentation.nameRes)
            binding.cropSelection.setIconResource(cropPresentation.drawableRes)
        }
    }

    internal fun createProductsRecommendationsHeadItemDelegate(onViewAllClicked: (crop: Crop, pathogenId: Int) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewProductsRecommendationHeadItem, DiagnosisOverviewItem, DiagnosisOverviewStepHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewStepHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The body text is hidden, and the action button becomes a view-all link whose
            // visibility bind sets per item.
            binding.text.isVisible = false
            binding.actionButton.setText(R.string.home_gallery_view_all)
            binding.actionButton.setOnClickListener { onViewAllClicked(item.selectedCrop, item.pathogenId) }
            bind {
                binding.stepNumber.text = item.treatmentStepNumber.toString()
                binding.title.setText(item.title)
                binding.actionButton.isVisible = item.hasSeeMoreProducts
            }
        }

    internal fun createProductsRowItemDelegate(
        onProductClicked: (product: DukaanProduct, crop: Crop, pathogenId: Int) -> Unit,
        onViewAllProductsClicked: (crop: Crop, pathogenId: Int) -> Unit,
    ) = adapterDelegateViewBinding<DiagnosisOverviewProductsRowItem, DiagnosisOverviewItem, DiagnosisOverviewProductsRowItemBinding>(
        viewBinding = { layoutInflater, parent -> DiagnosisOverviewProductsRowItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        // The row reports a UI item; only its product is passed on, joined with the crop and
        // pathogen id of the bound item.
        binding.productsRow.setOnRowItemClick { uiItem -> onProductClicked(uiItem.product, item.selectedCrop, item.pathogenId) }
        binding.productsRow.setOnViewAllClicked { onViewAllProductsClicked(item.selectedCrop, item.pathogenId) }
        bind {
            // hasSeeMore decides whether the row shows its own view-all button, whose click
            // reaches onViewAllProductsClicked.
            binding.productsRow.bindProducts(products = item.productRowItems, bindViewAllButton = item.hasSeeMore)
        }
    }

    internal fun createFeedbackItemDelegate(onFeedbackClicked: (FeedbackUserRating) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewFeedbackItem, DiagnosisOverviewItem, DiagnosisOverviewFeedbackItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewFeedbackItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            binding.title.setText(R.string.feedback_diagnosis_question_head)
            binding.positiveButton.setText(R.string.action_yes)
            binding.negativeButton.setText(R.string.action_no)
            // Each button reports a fixed rating. Once isGiven is true, bind hides both buttons,
            // so the row offers no second answer.
            binding.positiveButton.setOnClickListener { onFeedbackClicked(FeedbackUserRating.POSITIVE) }
            binding.negativeButton.setOnClickListener { onFeedbackClicked(FeedbackUserRating.NEGATIVE) }
            bind {
                // Once feedback is given the question closes with the thanks text.
                binding.positiveButton.isVisible = !item.isGiven
                binding.negativeButton.isVisible = !item.isGiven
                // The title is set on every bind, in both directions, so a recycled holder never
                // keeps the thanks text for an unanswered item.
                binding.title.setText(if (item.isGiven) R.string.feedback_answer_sent else R.string.feedback_diagnosis_question_head)
            }
        }

    /**
     * The survey question is drawn through DiagnosisSurveyFlowAdapter: it maps answers to item ids
     * and reports submit, skip, back and selection with the question; the flow of the bound item is
     * added here.
     */
    internal fun createSurveyItemDelegate(
        onSubmitAnswers: (SurveyQuestion, List<SurveyAnswer>, SurveyQuestionFlow) -> Unit,
        onSelectAnswerInUi: (SurveyQuestion, List<SurveyAnswer>, SurveyQuestionFlow) -> Unit,
        onSkipQuestion: (SurveyQuestion, SurveyQuestionFlow) -> Unit,
        onBackQuestion: (SurveyQuestion, SurveyQuestionFlow) -> Unit,
        onCloseSurvey: (SurveyQuestionFlow) -> Unit,
    ) = adapterDelegateViewBinding<DiagnosisOverviewSurveyItem, DiagnosisOverviewItem, DiagnosisOverviewSurveyItemBinding>(
        viewBinding = { layoutInflater, parent -> DiagnosisOverviewSurveyItemBinding.inflate(layoutInflater, parent, false) }
    ) {
        // One flow adapter and one selection list live per view holder and are shared by the
        // update listener, the check boxes and the submit button.
        val flowAdapter = DiagnosisSurveyFlowAdapter(context.resources)
        val selectedIds = mutableListOf<String>()
        // Each adapter callback adds the flow of the bound item, so the caller gets the question,
        // the answers and the flow together.
        flowAdapter.onSubmitAnswers = { question, answers -> onSubmitAnswers(question, answers, item.flow) }
        flowAdapter.onAnswerSelectedInUi = { question, answers -> onSelectAnswerInUi(question, answers, item.flow) }
        flowAdapter.onSkipQuestion = { question -> onSkipQuestion(question, item.flow) }
        flowAdapter.onBack = { question -> onBackQuestion(question, item.flow) }
        // The flow adapter calls this with a question to draw; the last argument is not used here.
        flowAdapter.updateListener = SurveyFlowAdapter.OnUpdateSurveyItemsListener { questionItem, answerItems, selectedAnswerIds,
                                                                                     questionNumber, questionsMaxNumber, isSingleChoice,
                                                                                     isSkippable, isFirstQuestion, _ ->
            binding.question.text = questionItem.text
            // Example: question 3 of 7 shows "3/7".
            binding.stepNumber.text = "$questionNumber/$questionsMaxNumber"
            // The selection is replaced by the ids the adapter gives for this question, so picks
            // from an earlier question do not carry over.
            selectedIds.clear()
            selectedIds.addAll(selectedAnswerIds)
            // The old boxes go first; without this, each redraw would add another set of answers.
            binding.answers.removeAllViews()
            // boxes keeps the order of answerItems, so an index in one finds its answer in the
            // other.
            val boxes = answerItems.map { answer ->
                CheckBox(context).apply {
                    text = answer.text
                    isChecked = answer.id in selectedIds
                    binding.answers.addView(this)
                }
            }
            // A single choice question and an exclusive answer keep only the answer just checked.
            boxes.forEachIndexed { index, box ->
                box.setOnClickListener {
                    val answer = answerItems[index]
                    if (box.isChecked) {
                        // Example with answers A, B and an exclusive N in a multiple-choice
                        // question. With [A] selected, checking B gives [A, B]. Checking N clears
                        // everything and gives [N]. Checking A then drops the exclusive N and
                        // gives [A]. Ids not among answerItems are never removed by the second
                        // line.
                        if (isSingleChoice || answer.isExclusiveAnswer) selectedIds.clear()
                        selectedIds.removeAll { id -> answerItems.firstOrNull { it.id == id }?.isExclusiveAnswer == true }
                        selectedIds.add(answer.id)
                    } else {
                        selectedIds.remove(answer.id)
                    }
                    // Every box is redrawn from selectedIds, because the clearing above can drop
                    // answers whose boxes are still checked.
                    boxes.forEachIndexed { i, other -> other.isChecked = answerItems[i].id in selectedIds }
                    // Submit works only with at least one answer selected, both after a click and
                    // after a redraw.
                    binding.submitButton.isEnabled = selectedIds.isNotEmpty()
                    // The adapter gets a copy, so later changes to selectedIds do not alter what
                    // it was given.
                    flowAdapter.answerSelected(selectedIds.toList())
                }
            }
            binding.submitButton.isEnabled = selectedIds.isNotEmpty()
            binding.skipButton.isVisible = isSkippable
            binding.backButton.isVisible = !isFirstQuestion
        }
        binding.submitButton.setText(R.string.action_send)
        binding.skipButton.setText(R.string.action_skip)
        binding.backButton.setText(R.string.action_back)
        binding.closeButton.setText(R.string.action_close)
        // Sends a copy of the current selection for the question on screen.
        binding.submitButton.setOnClickListener { flowAdapter.submitAnswers(selectedIds.toList()) }
        binding.skipButton.setOnClickListener { flowAdapter.skipQuestion() }
        binding.backButton.setOnClickListener { flowAdapter.showPreviousQuestion() }
        // Close reports the flow of the item bound at click time.
        binding.closeButton.setOnClickListener { onCloseSurvey(item.flow) }
        bind {
            // A finished survey shows only the thanks text and the close button. Skip and back are
            // hidden here, because on this path the update listener does not set them.
            binding.closeButton.isVisible = item.isFinished
            binding.answers.isVisible = !item.isFinished
            binding.submitButton.isVisible = !item.isFinished
            if (item.isFinished) {
                binding.question.setText(R.string.feedback_answer_sent)
                binding.skipButton.isVisible = false
                binding.backButton.isVisible = false
            } else {
                // An unfinished item hands its question, its earlier selection and its flow to the
                // adapter, which redraws the row through updateListener.
                flowAdapter.showQuestion(item.question, item.selectedAnswers, item.flow)
            }
        }
    }

    internal fun createCropStageStepHeadItemDelegate() =
        adapterDelegateViewBinding<DiagnosisOverviewCropStageStepHeadItem, DiagnosisOverviewItem, DiagnosisOverviewStepHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewStepHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // This row shows only a numbered, fixed title; text and action button stay hidden.
            binding.text.isVisible = false
            binding.actionButton.isVisible = false
            binding.title.setText(R.string.diagnosis_overview_crop_stage_step_title)
            bind {
                binding.stepNumber.text = item.step.toString()
            }
        }

    internal fun createCropStageHeadItemDelegate(onViewAllPathogensInStageClicked: (CropStage, Crop) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewCropStageHeadItem, DiagnosisOverviewItem, DiagnosisOverviewCropStageHeadItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewCropStageHeadItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // setOnClickListener makes the root clickable, so bind must set isClickable per item
            // afterwards. The guard also keeps a click from acting when see-all is off.
            binding.root.setOnClickListener {
                if (item.showSeeAllButton) onViewAllPathogensInStageClicked(item.cropStage, item.crop)
            }
            bind {
                val presentation = CropStagePresentation[item.cropStage]
                binding.stageName.setText(presentation.nameRes)
                // The active icon is shown whether or not the row is clickable.
                binding.stageIcon.setImageResource(presentation.iconResActive)
                binding.root.isClickable = item.showSeeAllButton
            }
        }

    internal fun createCropStageSelectionItemDelegate(onCropStageSelected: (CropStage) -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewCropStageSelectionItem, DiagnosisOverviewItem, DiagnosisOverviewCropStageSelectionItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewCropStageSelectionItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // The menu is anchored on the clicked button and lists all crop stages of the bound
            // item; the chosen stage goes straight to onCropStageSelected.
            binding.cropStageSelection.setOnClickListener { anchor ->
                CropStageSelectionMenu(anchor).show(item.allCropStages, onCropStageSelected)
            }
            bind {
                binding.cropStageSelection.setText(CropStagePresentation[item.selectedCropStage].nameRes)
            }
        }

    internal fun createCropStagePathogensRowItemDelegate(
        onPathogenClicked: (pathogenId: Int, previewImage: String, crop: Crop) -> Unit,
        onViewAllPathogensInStageClicked: (CropStage, Crop) -> Unit,
    ) = adapterDelegateViewBinding<DiagnosisOverviewCropStagePathogensRowItem, DiagnosisOverviewItem, PathogensRowViewBinding>(
        viewBinding = { layoutInflater, parent -> PathogensRowViewBinding.inflate(layoutInflater, parent, false) }
    ) {
        // The clicked row item gives the pathogen id and its default image name, joined with the
        // crop of the bound item.
        binding.root.setOnRowItemClick { pathogen: PathogenRowItem ->
            onPathogenClicked(pathogen.pathogen.id, pathogen.pathogen.defaultImageName, item.crop)
        }
        binding.root.setOnViewAllClicked { onViewAllPathogensInStageClicked(item.cropStage, item.crop) }
        bind {
            // isShowMoreButtonEnabled decides the row's view-all button, whose click reaches
            // onViewAllPathogensInStageClicked.
            binding.root.bindPathogens(item.pathogens, item.isShowMoreButtonEnabled) {}
        }
    }

    internal fun createStartChatBotButtonItemDelegate(onStartChatBotClicked: () -> Unit) =
        adapterDelegateViewBinding<DiagnosisOverviewStartChatBotButtonItem, DiagnosisOverviewItem, DiagnosisOverviewStartChatBotButtonItemBinding>(
            viewBinding = { layoutInflater, parent -> DiagnosisOverviewStartChatBotButtonItemBinding.inflate(layoutInflater, parent, false) }
        ) {
            // Text and listener are fixed, so the row needs no bind block.
            binding.root.setText(R.string.diagnosis_overview_start_chat_bot)
            binding.root.setOnClickListener { onStartChatBotClicked() }
        }
}
