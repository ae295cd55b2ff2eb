/*
 * Sends a diagnosis survey's answers to the survey repository on a coroutine dispatcher. The local
 * image id is first resolved to the server's image id, and the flow supplies both the survey name
 * and the category.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.DiagnosisSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingQuestionAndAnswerKeys
import com.lanrotro.plantix.domain.survey.SurveyQuestionAnswers
import com.lanrotro.plantix.domain.survey.SurveyRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendDiagnosisSurveyUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val surveyRepository: SurveyRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Like the ground truthing send, but the survey is named by the flow's own survey name.
     */
    suspend operator fun invoke(
        imageId: String,
        diagnosisSurveyFlow: DiagnosisSurveyFlow,
        cropCase: Crop,
        answers: List<GroundTruthingQuestionAndAnswerKeys>,
    ) = withContext(dispatcher) {
        // requireNotNull throws IllegalArgumentException with this message when the repository has
        // no server id, so nothing reaches sendSurvey for that image.
        val serverImageId = requireNotNull(diagnosisImageRepository.getImageServerId(imageId)) {
            "No server image id for image $imageId."
        }
        // Each question-and-answer-keys pair becomes one SurveyQuestionAnswers, in the given
        // order, and the crop is sent by its key.
        surveyRepository.sendSurvey(
            surveyName = diagnosisSurveyFlow.surveyName,
            category = diagnosisSurveyFlow.surveyCategory,
            serverImageId = serverImageId,
            cropKey = cropCase.key,
            answers = answers.map { SurveyQuestionAnswers(it.question, it.answers) }
        )
    }
}
