/*
 * Loads the English diagnosis surveys once when the screen is created and shows them as buttons
 * grouped by question. The Survey chosen through the intent extra decides which of the served
 * surveys are kept. Tapping an option records it in answers and rebuilds the whole list, so the
 * chosen option gets a check mark. Answers live only in this object.
 */
package com.lanrotro.plantix.debug.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.GroundhogAPIService
import com.lanrotro.plantix.data.api.models.groundhog.DiagnosisSurveysResponse
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.adapter.DebugItemsAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Runs a diagnosis survey served by the survey service in a screen of its own. Answers stay on
 * this screen; nothing is sent to the backend.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DebugSurveyUiActivity : Hilt_DebugSurveyUiActivity() {

    /** [surveyId] null stands for every served survey. */
    enum class Survey(val surveyId: String?) {
        /**
         * The null id keeps every served survey when the results are filtered in onCreate.
         */
        REMOTE(null),
        PRODUCT("product_awareness"),
        USA("ground_truthing_usa"),
    }

    @Inject
    lateinit var apiService: GroundhogAPIService

    @Inject
    lateinit var buildInformation: BuildInformation

    private val itemsAdapter = DebugItemsAdapter()
    private var surveys: List<DiagnosisSurveysResponse.Survey> = emptyList()
    private var state = "Loading surveys..."

    /** Chosen option text by question id. */
    private val answers = mutableMapOf<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.adapter = itemsAdapter
            it.layoutManager = LinearLayoutManager(this)
        })
        // The extra holds an enum name written by getStartIntent. If the extra is missing, REMOTE
        // is used. valueOf throws on any name that is not a Survey constant.
        val survey = Survey.valueOf(intent.getStringExtra(EXTRA_SURVEY) ?: Survey.REMOTE.name)
        // Draws the heading and the loading message right away, before the request returns.
        updateList(survey)
        lifecycleScope.launch {
            val response = runCatching { apiService.getDiagnosisSurveys(language = "en") }
            // Null when the call threw, the response was not successful, or the body or its survey
            // list was null.
            val served = response.getOrNull()?.takeIf { it.isSuccessful }?.body()?.surveys
            if (served == null) {
                // Shows the exception message if the call threw, otherwise the HTTP status code,
                // for example "Could not load surveys: 404".
                state = "Could not load surveys: ${response.exceptionOrNull()?.message ?: response.getOrNull()?.code()}"
            } else {
                // For PRODUCT, only surveys with id "product_awareness" are kept. For REMOTE, all
                // served surveys are kept.
                surveys = served.filter { survey.surveyId == null || it.id == survey.surveyId }
                state = if (surveys.isEmpty()) "Survey ${survey.surveyId} is not served." else "Answers are not sent."
            }
            updateList(survey)
        }
    }

    private fun updateList(survey: Survey) {
        itemsAdapter.updateList(DebugItemListBuilder().apply {
            addHead1("Survey ${survey.name}")
            addText("${buildInformation.versionName} (${buildInformation.buildType.typeName})\n$state")
            surveys.forEach { served ->
                addHead2(served.text)
                served.questions.forEach { question ->
                    addHead3(question.text)
                    question.options.forEach { option ->
                        val chosen = answers[question.id] == option.text
                        addButton(if (chosen) "✓ ${option.text}" else option.text) {
                            answers[question.id] = option.text
                            // Rebuilds the list so the check mark moves to the tapped option.
                            updateList(survey)
                        }
                    }
                }
            }
        }.build())
    }

    companion object {
        private const val EXTRA_SURVEY = "survey"

        fun getStartIntent(context: Context, survey: Survey): Intent =
            Intent(context, DebugSurveyUiActivity::class.java).putExtra(EXTRA_SURVEY, survey.name)
    }
}
