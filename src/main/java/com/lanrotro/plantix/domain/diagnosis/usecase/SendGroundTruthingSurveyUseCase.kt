/*
 * Sends ground truthing survey answers for an image. The local image id is resolved to the server
 * id, then the answers go to the survey repository, all inside withContext on a dispatcher that
 * defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingQuestionAndAnswerKeys
import com.lanrotro.plantix.domain.survey.SurveyCategory
import com.lanrotro.plantix.domain.survey.SurveyQuestionAnswers
import com.lanrotro.plantix.domain.survey.SurveyRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendGroundTruthingSurveyUseCase(
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val surveyRepository: SurveyRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Answers are sent against the server image id; an image the server doesn't know can't
     * have been surveyed, so this throws then.
     */
    suspend operator fun invoke(
        imageId: String,
        cropCase: Crop,
        answers: List<GroundTruthingQuestionAndAnswerKeys>,
        surveyCategory: SurveyCategory,
    ) = withContext(dispatcher) {
        // The lookup comes before sendSurvey, so a failed check sends nothing and the exception
        // reaches the caller.
        val serverImageId = requireNotNull(diagnosisImageRepository.getImageServerId(imageId)) {
            "No server image id for image $imageId."
        }
        // The category's key also serves as the survey name, where the diagnosis flow send uses
        // the flow's own name. The answers keep their order, with one SurveyQuestionAnswers for
        // each question.
        surveyRepository.sendSurvey(
            surveyName = surveyCategory.key,
            category = surveyCategory,
            serverImageId = serverImageId,
            cropKey = cropCase.key,
            answers = answers.map { SurveyQuestionAnswers(it.question, it.answers) }
        )
    }
}
