/*
 * Shows a teaser for a feedback survey and opens the survey in a Custom Tab. The survey comes from
 * the view model once, in onCreate. Its teaser title and text are used when not blank, and bundled
 * strings are used otherwise. The system back action, the toolbar home button and the go-back
 * button all route through navigateBack, so every exit plays the same transition.
 */
package com.lanrotro.plantix.partner_dukaan

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import com.lanrotro.plantix.chrome_tabs.CustomTabsHelper
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.partner_dukaan.databinding.ActivityDukaanFeedbackBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DukaanFeedbackActivity : Hilt_DukaanFeedbackActivity() {
    private lateinit var binding: ActivityDukaanFeedbackBinding

    private val viewModel by viewModels<DukaanFeedbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        binding = ActivityDukaanFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Registering this callback replaces the default back behaviour, so back presses also get
        // the exit transition.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }
        viewModel.feedbackSurvey.let { survey ->
            if (survey.teaserTitle.isNotBlank()) {
                binding.title.text = survey.teaserTitle
            } else {
                binding.title.setText(R.string.dukaan_feedback_title)
            }
            if (survey.teaserText.isNotBlank()) {
                binding.text.text = survey.teaserText
            } else {
                binding.text.setText(R.string.dukaan_feedback_text)
            }
            binding.giveFeedbackButton.setOnClickListener {
                // A toast is shown only when openCustomTab returns false. The survey URL is parsed
                // on each click without validation.
                if (
                    CustomTabsHelper.openCustomTab(this, Uri.parse(survey.surveyUrl)).not()
                ) {
                    showToast(getString(R.string.error_generic_no_application))
                }
            }
        }
        binding.goBackButton.setOnClickListener {
            navigateBack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home once it is the support action bar.
        if (item.itemId == android.R.id.home) {
            navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun navigateBack() {
        // The activity finishes through the transition framework, so any shared-element return
        // transition plays before the custom exit animation is applied.
        supportFinishAfterTransition()
        doExitActivityTransition()
    }

    companion object
}
