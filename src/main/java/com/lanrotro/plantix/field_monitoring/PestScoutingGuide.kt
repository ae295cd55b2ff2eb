package com.lanrotro.plantix.field_monitoring

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating

/**
 * Fills the article frame with a guide: its title, its sections (layouts, in order) and, after
 * them, the guide rating until the user has given one.
 */
internal fun PestScoutingBaseActivity.showGuide(
    @StringRes title: Int,
    @LayoutRes sections: List<Int>,
    viewModel: FieldMonitoringViewModel,
) {
    supportActionBar?.title = getString(title)
    // The sections go above the rating, which stays the last child of the content.
    sections.forEach { layout ->
        binding.content.addView(layoutInflater.inflate(layout, binding.content, false), binding.content.childCount - 1)
    }
    viewModel.hasUserProvidedFeedback.observe(this) { given -> binding.feedbackContent.isVisible = !given }
    mapOf(
        binding.negativeIcon to FeedbackUserRating.NEGATIVE,
        binding.neutralIcon to FeedbackUserRating.NEUTRAL,
        binding.positiveIcon to FeedbackUserRating.POSITIVE,
    ).forEach { (button, rating) ->
        button.setOnClickListener {
            viewModel.sendFeedbackUserRating(rating)
            binding.feedbackContent.visibility = View.GONE
        }
    }
}
