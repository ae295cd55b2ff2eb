/*
 * Shows one step-by-step survey on the diagnosis overview, sends its answers when it ends, and
 * records survey analytics. The init block starts a load that suspends until the host calls
 * bindUiState. It then asks GetDiagnosisSurveyUseCase for a survey flow; product awareness surveys
 * also wait for bindProducts. The chosen flow is published as one DiagnosisOverviewSurveyItem in
 * surveyItemsStateFlow, which storeSurveyAnswers and showPreviousSurveyQuestion rewrite to move
 * between questions. When a flow has no next question, sendSurvey picks a send path by flow type,
 * and the item is marked finished.
 */
package com.lanrotro.plantix.diagnosis

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewSurveyItem
import com.lanrotro.plantix.domain.diagnosis.DiagnosisSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingQuestionAndAnswerKeys
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingSurveyQuestionFlow
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingUsaSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.ProductAwarenessSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.SendDiagnosisSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.SendGroundTruthingSurveyUseCase
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class DiagnosisOverviewSurveyViewModel @Inject constructor(
    private val getSurvey: GetDiagnosisSurveyUseCase,
    private val sendDiagnosisSurvey: SendDiagnosisSurveyUseCase,
    private val sendGroundTruthingSurvey: SendGroundTruthingSurveyUseCase,
    private val analyticsService: AnalyticsService,
    private val locationStorage: LocationStorage,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Construction fails with IllegalStateException when the saved state has no entry under this
     * key.
     */
    private val arguments = savedStateHandle.get<DiagnosisOverviewArguments>("diagnosis_arguments")
        ?: throw IllegalStateException("No arguments set.")

    private val imageId = arguments.imageId
    /**
     * Null until bindProducts is called; only the product awareness branch of showSurveyIfNeeded
     * reads it.
     */
    private val productsUiStateFlow = MutableStateFlow<ProductsUiState?>(null)
    /**
     * Holds the bound ui state and the saved flag, null until bindUiState. loadSurvey uses only
     * the first non-null pair, but storeSurveyAnswers reads the latest value each time.
     */
    private val overviewUiStateFlow = MutableStateFlow<Pair<DiagnosisOverviewUiState, Boolean>?>(null)
    /**
     * Empty means no survey is shown; showSurvey sets it to a single survey item and onCloseSurvey
     * clears it.
     */
    private val surveyItemsStateFlow = MutableStateFlow<List<DiagnosisOverviewItem>>(emptyList())

    val surveyItemsLiveData: LiveData<List<DiagnosisOverviewItem>> =
            surveyItemsStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Kept so a new load can cancel one still waiting for ui state.
     */
    private var loadSurveyJob: Job? = null

    init {
        // Does not block construction: the launched job suspends until bindUiState supplies a
        // value.
        loadSurvey()
    }

    fun bindUiState(uiState: DiagnosisOverviewUiState, isDiagnosisSaved: Boolean) {
        viewModelScope.launch {
            overviewUiStateFlow.emit(uiState to isDiagnosisSaved)
        }
    }

    fun bindProducts(productsUiState: ProductsUiState) {
        viewModelScope.launch {
            productsUiStateFlow.emit(productsUiState)
        }
    }

    /**
     * Advances the survey past question and returns a LiveData that emits true once the survey has
     * finished and been sent, or false once the next question is shown. Example: if the flow has
     * no question after this one, the survey is sent, the item gets isFinished = true, and true is
     * emitted.
     */
    fun storeSurveyAnswers(
            question: SurveyQuestion,
            answers: List<SurveyAnswer>,
            surveyFlow: SurveyQuestionFlow,
    ): LiveData<Boolean> {
        val surveyState = MutableStateFlow<Boolean?>(null)
        viewModelScope.launch {
            // bindUiState must have been called before answers are stored, or this throws inside
            // the launched coroutine.
            val uiState = overviewUiStateFlow.value?.first ?: throw IllegalStateException("No ui state set.")
            val nextQuestion = surveyFlow.getNextQuestion(question, answers)
            val surveyFinished = nextQuestion == null

            if (surveyFinished) {
                // The send runs before the items change, so the finished state shows only after it
                // returns; if it throws, the items stay unchanged and the returned LiveData never
                // emits.
                sendSurvey(surveyFlow, uiState)
            }

            val surveyItems = surveyItemsStateFlow.value.map { item ->
                when (item) {
                    is DiagnosisOverviewSurveyItem -> {
                        if (nextQuestion != null) {
                            // Selected answers come back from the flow, so an earlier choice for
                            // that question is shown again.
                            item.copy(question = nextQuestion, selectedAnswers = surveyFlow.getSelectedAnswersOfQuestion(nextQuestion))
                        } else {
                            item.copy(isFinished = true)
                        }
                    }

                    else -> item
                }
            }
            surveyItemsStateFlow.emit(surveyItems)
            if (nextQuestion != null) {
                // trackShownSurveyAnswers logs only product awareness brand and product questions;
                // other questions log nothing.
                trackShownSurveyAnswers(nextQuestion, nextQuestion.answers)
            }
            surveyState.emit(surveyFinished)
        }
        // A new state flow is made for each call; filterNotNull hides its initial null so
        // observers see only the result.
        return surveyState.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    }

    fun showPreviousSurveyQuestion(question: SurveyQuestion, surveyFlow: SurveyQuestionFlow) {
        viewModelScope.launch {
            // Nothing happens when the flow has no earlier question, for example on the first
            // question.
            val prevQuestion = surveyFlow.getPrevQuestion(question) ?: return@launch
            val surveyItems = surveyItemsStateFlow.value.map { item ->
                when (item) {
                    is DiagnosisOverviewSurveyItem -> {
                        item.copy(question = prevQuestion, selectedAnswers = surveyFlow.getSelectedAnswersOfQuestion(prevQuestion))
                    }

                    else -> item
                }
            }
            surveyItemsStateFlow.emit(surveyItems)
        }
    }

    /**
     * Each selected question becomes its id plus the ids of its chosen answers, e.g. question q1
     * with answers a and b becomes (q1, [a, b]).
     */
    private suspend fun sendDiagnosisSurvey(uiState: DiagnosisOverviewUiState, surveyFlow: DiagnosisSurveyFlow) {
        sendDiagnosisSurvey(
                imageId = imageId,
                diagnosisSurveyFlow = surveyFlow,
                cropCase = uiState.diagnosisImage.crop,
                answers = surveyFlow.getAllSelectedAnswers().map { (question, answers) ->
                    GroundTruthingQuestionAndAnswerKeys(
                            question.id,
                            answers = answers.map { it.id }
                    )
                }
        )
    }

    /**
     * Builds the same id pairs as sendDiagnosisSurvey and adds the flow's survey category.
     */
    private suspend fun sendGroundTruthingSurvey(uiState: DiagnosisOverviewUiState, surveyFlow: SurveyQuestionFlow) {
        sendGroundTruthingSurvey(
                imageId = imageId,
                cropCase = uiState.diagnosisImage.crop,
                answers = surveyFlow.getAllSelectedAnswers().map { (question, answers) ->
                    GroundTruthingQuestionAndAnswerKeys(
                            question.id,
                            answers = answers.map { it.id }
                    )
                },
                surveyCategory = surveyFlow.surveyCategory,
        )
    }

    /**
     * Only hides the survey; nothing is sent and the flow's answers are not reset.
     */
    fun onCloseSurvey() {
        viewModelScope.launch {
            surveyItemsStateFlow.emit(emptyList())
        }
    }

    private fun loadSurvey() {
        loadSurveyJob?.cancel()
        loadSurveyJob = viewModelScope.launch {
            // first() means later bindUiState calls do not load a survey again.
            val (uiState, isDiagnosisSaved) = overviewUiStateFlow.filterNotNull().first()
            showSurveyIfNeeded(uiState, isDiagnosisSaved)
        }
    }

    private suspend fun showSurveyIfNeeded(uiState: DiagnosisOverviewUiState, isDiagnosisSaved: Boolean) {
        // A null result from the use case means no survey is shown.
        val surveyFlow = getSurvey(uiState.diagnosisImage, locationStorage.location, isDiagnosisSaved) ?: return
        when (surveyFlow) {
            is ProductAwarenessSurveyFlow -> {
                // Suspends until bindProducts has supplied a value; this local shadows the field
                // of the same name.
                val productsUiStateFlow = productsUiStateFlow.filterNotNull().first()
                when (productsUiStateFlow) {
                    is ProductsUiState.DukaanProducts -> {
                        surveyFlow.init(
                                localProducts = productsUiStateFlow.shownProductsInUi,
                                newStoreProducts = productsUiStateFlow.allProducts,
                                prioritizedBrands = PRIORITIZED_PRODUCT_AWARENESS_BRANDS
                        )
                        showSurvey(surveyFlow, uiState.surveyStepNumber)
                    }

                    // These product states show no product awareness survey.
                    ProductsUiState.NoProducts, ProductsUiState.PlantProtectionProducts -> Unit
                }
            }

            is GroundTruthingUsaSurveyFlow,
            is GroundTruthingSurveyQuestionFlow,
            is DiagnosisSurveyFlow,
            -> {
                showSurvey(surveyFlow, uiState.surveyStepNumber)
            }
        }
    }

    /**
     * Replaces any current items with a single item at the first question, then records the
     * discover event and the shown answers.
     */
    private suspend fun showSurvey(surveyFlow: SurveyQuestionFlow, surveyStepNumber: Int) {
        val firstQuestion = surveyFlow.getFirstQuestion()
        surveyItemsStateFlow.emit(
                listOf(
                        DiagnosisOverviewSurveyItem(
                                stepNumber = surveyStepNumber,
                                question = firstQuestion,
                                selectedAnswers = surveyFlow.getSelectedAnswersOfQuestion(firstQuestion),
                                flow = surveyFlow,
                        )
                )
        )
        analyticsService.onSurveyDiscover(surveyFlow.surveyCategory.key)
        trackShownSurveyAnswers(question = firstQuestion, answers = firstQuestion.answers)
    }

    /**
     * Chooses the send path by flow type; the completion event is logged only after that path
     * returns.
     */
    private suspend fun sendSurvey(surveyFlow: SurveyQuestionFlow, uiState: DiagnosisOverviewUiState) {
        when (surveyFlow) {
            is ProductAwarenessSurveyFlow -> {
                sendProductSurvey(uiState, surveyFlow.getAllSelectedAnswers())
            }

            is GroundTruthingUsaSurveyFlow, is GroundTruthingSurveyQuestionFlow -> {
                sendGroundTruthingSurvey(uiState, surveyFlow)
            }

            is DiagnosisSurveyFlow -> {
                sendDiagnosisSurvey(uiState, surveyFlow)
            }
        }
        analyticsService.onSurveyComplete(surveyFlow.surveyCategory.key)
    }

    /**
     * Logs one select-item event per chosen answer rather than calling a send use case. Brands
     * questions log every Answer, NoneOfAbove included, while Products questions log only Product
     * answers. Any other question type fails.
     */
    private fun sendProductSurvey(
            uiState: DiagnosisOverviewUiState,
            answers: Map<SurveyQuestion, List<SurveyAnswer>>
    ) {
        val cropKey = uiState.diagnosisImage.crop.key
        val pathogenKey = uiState.diagnosisImage.pathogenId
        for ((question, selectedAnswers) in answers) {
            if (question is ProductAwarenessSurveyFlow.Question.Brands) {
                for (brand: ProductAwarenessSurveyFlow.Answer
                in selectedAnswers.filterIsInstance<ProductAwarenessSurveyFlow.Answer>()) {
                    analyticsService.onSurveySelectItem(
                            surveyId = "survey_awareness_brand",
                            crop = cropKey,
                            pathogen = pathogenKey,
                            item = mapToSurveyECommerceItem(brand)
                    )
                }
            } else if (question is ProductAwarenessSurveyFlow.Question.Products) {
                for (product: ProductAwarenessSurveyFlow.Answer.Product
                in selectedAnswers.filterIsInstance<ProductAwarenessSurveyFlow.Answer.Product>()) {
                    analyticsService.onSurveySelectItem(
                            surveyId = "survey_awareness_product",
                            crop = cropKey,
                            pathogen = pathogenKey,
                            item = mapToSurveyECommerceItem(product)
                    )
                }
            } else {
                // error throws an IllegalStateException, ending the coroutine that called
                // storeSurveyAnswers.
                error("Unknown question: $question")
            }
        }
    }

    private fun trackShownSurveyAnswers(question: SurveyQuestion, answers: List<SurveyAnswer>) {
        if (question is ProductAwarenessSurveyFlow.Question.Brands) {
            analyticsService.onShowSurveyQuestionAnswers(
                    surveyId = "survey_awareness_brand",
                    items = answers.filterIsInstance<ProductAwarenessSurveyFlow.Answer>()
                            .map(::mapToSurveyECommerceItem)
            )
        } else if (question is ProductAwarenessSurveyFlow.Question.Products) {
            analyticsService.onShowSurveyQuestionAnswers(
                    surveyId = "survey_awareness_product",
                    items = answers.filterIsInstance<ProductAwarenessSurveyFlow.Answer>()
                            .map(::mapToSurveyECommerceItem)
            )
        }
    }

    /**
     * Brands map to a brand field and products to name and id. NoneOfAbove puts its own id in the
     * brand field.
     */
    private fun mapToSurveyECommerceItem(answer: ProductAwarenessSurveyFlow.Answer): AnalyticsService.SurveyECommerceItem {
        return when (answer) {
            is ProductAwarenessSurveyFlow.Answer.Brand -> {
                AnalyticsService.SurveyECommerceItem(
                        brand = answer.brand
                )
            }

            is ProductAwarenessSurveyFlow.Answer.Product -> {
                AnalyticsService.SurveyECommerceItem(
                        itemName = answer.productName,
                        itemId = answer.productId,
                )

            }

            ProductAwarenessSurveyFlow.Answer.NoneOfAbove -> {
                AnalyticsService.SurveyECommerceItem(
                        brand = answer.id
                )
            }
        }
    }

    companion object {

        /**
         * Passed as prioritizedBrands when a product awareness flow is initialised; the set holds
         * one brand.
         */
        private val PRIORITIZED_PRODUCT_AWARENESS_BRANDS = setOf(
                ProductAwarenessSurveyFlow.SurveyBrand(
                        brandId = "Agro Life Science Corporation Pvt. Ltd.",
                        brandTitle = "Cultivo - Agro Life Science"
                )
        )
    }
}
