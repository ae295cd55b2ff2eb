/*
 * Converts a survey response from the API into domain DiagnosisSurveyFlow objects and checks the
 * data along the way. map rejects the whole response if any survey id repeats. It then maps each
 * survey through mapSurvey, mapQuestion and mapAnswer, which use require to check ids, texts,
 * question types and id uniqueness at each level. A failed check throws IllegalArgumentException;
 * map catches it, logs it and drops only that survey. The result keeps the valid surveys in
 * response order.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.groundhog.DiagnosisSurveysResponse
import com.lanrotro.plantix.domain.diagnosis.DiagnosisSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object DiagnosisSurveyResponseMapper {
    suspend fun map(
        response: DiagnosisSurveysResponse,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): List<DiagnosisSurveyFlow> {
        return withContext(dispatcher) {
            // Each id is counted against the full list, so the check grows quadratically with the
            // number of surveys. Ids [a, b, a] find a twice and fail.
            val surveys = response.surveys
            surveys
                .map { it.id }
                .forEach { surveyId ->
                    val surveysOfSameId = surveys.count { it.id == surveyId }
                    // This require sits outside the try below, so a duplicate survey id makes map
                    // itself throw instead of skipping a survey.
                    require(surveysOfSameId == 1) {
                        "Response must not contain surveys with same ids, survey '$surveyId' appears $surveysOfSameId times."
                    }
                }

            // Catching only IllegalArgumentException covers every require failure in the nested
            // mappers. Other exception types still leave map.
            surveys.mapNotNull { survey ->
                try {
                    mapSurvey(survey)
                } catch (e: IllegalArgumentException) {
                    Timber.e("Failed to map survey: $survey")
                    null
                }
            }
        }
    }

    /**
     * One invalid question or option anywhere makes the whole survey fail, because nothing below
     * catches the exception.
     */
    fun mapSurvey(
        survey: DiagnosisSurveysResponse.Survey,
    ): DiagnosisSurveyFlow {
        require(survey.id.isNotBlank()) {
            "Can not map survey with blank id."
        }

        val questions = survey.questions
        questions
            .map { it.id }
            .forEach { questionId ->
                val questionsOfSameId = questions.count { it.id == questionId }
                require(questionsOfSameId == 1) {
                    "Survey '${survey.id}' must not contain questions with same ids, question '$questionId' appears $questionsOfSameId times."
                }
            }

        // The survey id becomes the flow's surveyName, and questions keep their response order.
        return DiagnosisSurveyFlow(
            surveyName = survey.id,
            questions = questions.map { question ->
                mapQuestion(
                    question = question,
                    surveyId = survey.id
                )
            }
        )
    }

    fun mapQuestion(
        question: DiagnosisSurveysResponse.Survey.Question,
        surveyId: String
    ): SurveyQuestion {
        require(question.id.isNotBlank()) {
            "Can not map question with blank id in survey: '$surveyId'."
        }
        require(question.text.isNotBlank()) {
            "Can not map question '${question.id}' with blank text in survey: '$surveyId'"
        }
        // Rejects any type string for which SurveyQuestion.QuestionType.contains returns false.
        require(SurveyQuestion.QuestionType.contains(question.type)) {
            "Can not map question '${question.id}' with unknown type '${question.type}' in survey: '$surveyId'."
        }

        val options = question.options
        options
            .map { it.id }
            .forEach { optionId ->
                val optionsOfSameId = options.count { it.id == optionId }
                require(optionsOfSameId == 1) {
                    "Question '${question.id}' must not contain options with same ids, option '$optionId' appears $optionsOfSameId times."
                }
            }

        // Every mapped question is single-choice and cannot be skipped, whatever its type.
        return object : SurveyQuestion {
            override val id: String = question.id
            override val text: String = question.text
            override val answers: List<SurveyAnswer> = options.map {
                mapAnswer(
                    option = it,
                    questionId = question.id,
                    surveyId = surveyId
                )
            }
            override val isSkippable: Boolean = false
            override val isSingleChoice: Boolean = true
        }
    }

    fun mapAnswer(
        option: DiagnosisSurveysResponse.Survey.Question.Option,
        questionId: String,
        surveyId: String,
    ): SurveyAnswer {
        // Option ids only need to be unique within their own question, so two questions may reuse
        // the same option id.
        require(option.id.isNotBlank()) {
            "Can not map option with blank id in question '${questionId}' for survey: '$surveyId'."
        }
        require(option.text.isNotBlank()) {
            "Can not map option '${option.id}' with blank text in question '${questionId}' for survey: '$surveyId'."
        }

        return object : SurveyAnswer {
            override val id: String = option.id
            override val text: String = option.text
            /**
             * Mapped answers are never exclusive.
             */
            override val isExclusiveAnswer: Boolean = false
        }
    }
}
