/*
 * Shows the diagnosis overview screen as a RecyclerView list by handing each DiagnosisOverviewItem
 * to a view delegate that is registered under a fixed integer view type. The constructor takes
 * only click and interaction callbacks. The init block passes them to the delegates built by the
 * two factories, so user actions in any row reach the host through these lambdas. The adapter
 * reads one shared mutable list, and callers push whole new lists through update, which diffs them
 * against it, refills it in place and dispatches fine-grained change notifications.
 */
package com.lanrotro.plantix.diagnosis.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.diagnosis.delegate.DiagnosisOverviewItemDelegateFactory
import com.lanrotro.plantix.diagnosis.delegate.DiagnosisOverviewPPPItemsDelegateFactory
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPesticideItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewTtsItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.dukaan_ui.ProductDialogSearchItem
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

/**
 * Every callback defaults to a lambda that does nothing, so a host can pass only the ones it
 * handles and the other rows still bind but ignore taps. Some callbacks go to more than one
 * delegate: text-to-speech reaches the biological and chemical rows, view-all-products reaches the
 * products head and products row, and view-all-pathogens reaches the crop stage head and pathogens
 * row.
 */
class DiagnosisOverviewItemsAdapter(
    onChangePathogenClicked: () -> Unit = {},
    onOpenDiagnosisClicked: (String, Int) -> Unit = { _, _ -> },
    onPesticideClicked: (DiagnosisOverviewPesticideItem) -> Unit = {},
    onProductClicked: (DukaanProduct, Crop, Int) -> Unit = { _, _, _ -> },
    onChangeProductsCropClicked: (
        Crop,
        List<Crop>,
        List<Crop>
    ) -> Unit = { _, _, _ -> },
    onViewAllProductsClicked: (Crop, Int) -> Unit = { _, _ -> },
    onFeedbackClicked: (FeedbackUserRating) -> Unit = {},
    onSurveySubmitAnswers: (
        SurveyQuestion,
        List<SurveyAnswer>,
        SurveyQuestionFlow
    ) -> Unit = { _, _, _ -> },
    onSelectSurveyAnswerInUi: (
        SurveyQuestion,
        List<SurveyAnswer>,
        SurveyQuestionFlow
    ) -> Unit = { _, _, _ -> },
    onSurveySkipQuestion: (SurveyQuestion, SurveyQuestionFlow) -> Unit = { _, _ -> },
    onSurveyBackQuestion: (SurveyQuestion, SurveyQuestionFlow) -> Unit = { _, _ -> },
    onSurveyClose: (SurveyQuestionFlow) -> Unit = {},
    onPlayTextToSpeechClicked: (DiagnosisOverviewTtsItem) -> Unit = {},
    onCropStageSelected: (CropStage) -> Unit = {},
    onCropStagesPathogenClicked: (Int, String, Crop) -> Unit = { _, _, _ -> },
    onViewAllPathogensInStageClicked: (CropStage, Crop) -> Unit = { _, _ -> },
    onStartChatBotClicked: () -> Unit = {},
    onToggleHealthyRecommendations: (Boolean) -> Unit = {},
    onOpenPPPCalculatorClicked: (PPPDosageCalculatorContent.TreatmentInput) -> Unit = {},
    onPPProductSearchClicked: () -> Unit = {},
    onPPProductCardClicked: (ProductDialogSearchItem, Crop, Int) -> Unit = { _, _, _ -> },
    onPPPPreHarvestInfoIconClicked: ((View) -> Unit) = {},
    onPPPRetryLoadTreatmentClicked: () -> Unit = {},
    onPPPWeatherSprayTimeClicked: () -> Unit = {},
) : ListDelegationAdapter<List<DiagnosisOverviewItem>>() {

    // This is the same list object that the adapter reads as items, so its contents are exactly
    // what is displayed. update changes it in place instead of replacing it.
    val itemList: MutableList<DiagnosisOverviewItem> = ArrayList()

    init {
        // The items property is set once, to itemList, which keeps the two names pointing at one
        // list. If items were later assigned a different list, update would diff and refill a list
        // the adapter no longer shows.
        items = itemList

        // Each delegate is registered with an explicit view type number rather than its position
        // in this block. The 24 registrations use 0 through 23, each once. A new delegate needs a
        // number that is not yet used.
        delegatesManager.addDelegate(
            7,
            DiagnosisOverviewItemDelegateFactory.createHealthyRecommendationDelegate(
                onClick = onToggleHealthyRecommendations
            )
        )
        delegatesManager.addDelegate(
            0,
            DiagnosisOverviewItemDelegateFactory.createLoadingItemDelegate()
        )
        delegatesManager.addDelegate(
            2,
            DiagnosisOverviewItemDelegateFactory.createVectorHintBoxItemDelegate()
        )
        delegatesManager.addDelegate(
            3,
            DiagnosisOverviewItemDelegateFactory.createVectorTreatmentDelegate()
        )
        delegatesManager.addDelegate(
            1,
            DiagnosisOverviewItemDelegateFactory.createDiagnosisResultItemDelegate(
                onChangePathogenClicked = onChangePathogenClicked,
                onOpenDiagnosisClicked = onOpenDiagnosisClicked
            )
        )
        // The biological and chemical rows get the same text-to-speech callback, so the host tells
        // them apart by the DiagnosisOverviewTtsItem it receives.
        delegatesManager.addDelegate(
            5,
            DiagnosisOverviewItemDelegateFactory.createBiologicalItemDelegate(
                onPlayTextToSpeechClicked = onPlayTextToSpeechClicked
            )
        )
        delegatesManager.addDelegate(
            6,
            DiagnosisOverviewItemDelegateFactory.createChemicalItemDelegate(
                onPlayTextToSpeechClicked = onPlayTextToSpeechClicked
            )
        )
        delegatesManager.addDelegate(
            9,
            DiagnosisOverviewItemDelegateFactory.createPesticideItemDelegate(
                onPesticideClicked = onPesticideClicked
            )
        )
        delegatesManager.addDelegate(
            4,
            DiagnosisOverviewItemDelegateFactory.createRecommendationDelegate()
        )
        delegatesManager.addDelegate(
            14,
            DiagnosisOverviewItemDelegateFactory.createProductsCropSelectionItemDelegate(
                onChangeCrop = onChangeProductsCropClicked
            )
        )
        // The products head and products row below both receive onViewAllProductsClicked, so
        // either one can open the full list for a Crop and Int.
        delegatesManager.addDelegate(
            10,
            DiagnosisOverviewItemDelegateFactory.createProductsRecommendationsHeadItemDelegate(
                onViewAllClicked = onViewAllProductsClicked
            )
        )
        delegatesManager.addDelegate(
            11,
            DiagnosisOverviewItemDelegateFactory.createProductsRowItemDelegate(
                onProductClicked = onProductClicked,
                onViewAllProductsClicked = onViewAllProductsClicked
            )
        )
        delegatesManager.addDelegate(
            8,
            DiagnosisOverviewItemDelegateFactory.createPesticidesHeadItemDelegate()
        )
        delegatesManager.addDelegate(
            12,
            DiagnosisOverviewItemDelegateFactory.createFeedbackItemDelegate(
                onFeedbackClicked = onFeedbackClicked
            )
        )
        delegatesManager.addDelegate(
            13,
            DiagnosisOverviewItemDelegateFactory.createSurveyItemDelegate(
                onSubmitAnswers = onSurveySubmitAnswers,
                onSelectAnswerInUi = onSelectSurveyAnswerInUi,
                onSkipQuestion = onSurveySkipQuestion,
                onBackQuestion = onSurveyBackQuestion,
                onCloseSurvey = onSurveyClose
            )
        )
        delegatesManager.addDelegate(
            15,
            DiagnosisOverviewItemDelegateFactory.createCropStageStepHeadItemDelegate()
        )
        // The crop stage head and the pathogens row at type 18 share
        // onViewAllPathogensInStageClicked.
        delegatesManager.addDelegate(
            17,
            DiagnosisOverviewItemDelegateFactory.createCropStageHeadItemDelegate(
                onViewAllPathogensInStageClicked = onViewAllPathogensInStageClicked
            )
        )
        delegatesManager.addDelegate(
            16,
            DiagnosisOverviewItemDelegateFactory.createCropStageSelectionItemDelegate(
                onCropStageSelected = onCropStageSelected
            )
        )
        delegatesManager.addDelegate(
            18,
            DiagnosisOverviewItemDelegateFactory.createCropStagePathogensRowItemDelegate(
                onPathogenClicked = onCropStagesPathogenClicked,
                onViewAllPathogensInStageClicked = onViewAllPathogensInStageClicked
            )
        )
        delegatesManager.addDelegate(
            19,
            DiagnosisOverviewItemDelegateFactory.createStartChatBotButtonItemDelegate(
                onStartChatBotClicked = onStartChatBotClicked
            )
        )
        // Types 20 to 23 come from the plant protection product factory instead of the general
        // one. The numbers are not in the same order as the registrations, since 23 is added
        // before 22.
        delegatesManager.addDelegate(
            20,
            DiagnosisOverviewPPPItemsDelegateFactory.createApplicationInstructionsHeadItemDelegate()
        )
        delegatesManager.addDelegate(
            21,
            DiagnosisOverviewPPPItemsDelegateFactory.createApplicationMethodItemDelegate()
        )
        delegatesManager.addDelegate(
            23,
            DiagnosisOverviewPPPItemsDelegateFactory.createWeatherInstructionsItemDelegate(
                onWeatherSprayTimeClicked = onPPPWeatherSprayTimeClicked
            )
        )
        // The calculator row alone takes five callbacks: open calculator, product search, retry
        // loading treatment, product card tap, and the pre-harvest info icon, which receives the
        // tapped View.
        delegatesManager.addDelegate(
            22,
            DiagnosisOverviewPPPItemsDelegateFactory.createCalculatorItemDelegate(
                onPPPCalculatorClicked = onOpenPPPCalculatorClicked,
                onPPPSearchClicked = onPPProductSearchClicked,
                onPPPRetryClicked = onPPPRetryLoadTreatmentClicked,
                onPPPProductCardClicked = onPPProductCardClicked,
                onPPPPreHarvestInfoIconClicked = onPPPPreHarvestInfoIconClicked
            )
        )
    }

    // Replaces the whole displayed list with newItems. The diff runs synchronously on the calling
    // thread, so large lists cost time on that thread. For example, with old [A, B] and new [A, C,
    // B], assuming the callback matches A and B, it reports one insertion at position 1. An empty
    // newItems is reported as the removal of every row.
    fun update(newItems: List<DiagnosisOverviewItem>) {
        // The diff must be computed while itemList still holds the old contents. The callback is
        // given itemList itself, so clearing it first would leave nothing to compare against.
        val diffResult = DiffUtil.calculateDiff(
            PayloadDiffCallback.Default(oldItems = itemList, newItems = newItems)
        )
        // The contents are swapped before dispatching, so when RecyclerView reacts to the
        // notifications the positions it asks about already refer to the new items.
        itemList.clear()
        itemList.addAll(newItems)
        // Dispatching the diff sends specific insert, remove, move and change events rather than a
        // full refresh, which lets unchanged rows keep their views.
        diffResult.dispatchUpdatesTo(this)
    }
}
