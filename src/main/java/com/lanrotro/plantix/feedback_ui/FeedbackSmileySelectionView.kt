/*
 * Lays out a title and three rating buttons on a grey background, with a minimum height of 136dp.
 * Each button reports its rating through onFeedbackClicked. The view does not change on a click by
 * itself: the host calls showThankYou, which hides the title and buttons and reveals the thank-you
 * text, either animated or at once.
 */
package com.lanrotro.plantix.feedback_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback_ui.databinding.FeedbackSmileySelectionContentBinding
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.getDpToPx

/**
 * A reusable UI component to receive user smiley feedback.
 *
 * Sample usages:
 *
 * <com.lanrotro.plantix.feedback_ui.FeedbackSmileySelectionView
 *   android:id="@+id/smiley_feedback_view"
 *   android:layout_width="wrap_content"
 *   android:layout_height="wrap_content"
 * />
 *
 */
class FeedbackSmileySelectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    /**
     * Invoked when any feedback button was clicked.
     */
    var onFeedbackClicked: (FeedbackUserRating) -> Unit = { }
    /**
     * Passing this as the parent attaches the inflated content directly into this layout.
     */
    private val binding = FeedbackSmileySelectionContentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Exposed so callers can change the shadow view.
     */
    val topShadow = binding.topShadow


    /**
     * The question of the feedback, eg.:
     * "How do you like the new cultivation card?"
     */
    var title: CharSequence? = null
        set(value) {
            field = value
            binding.title.text = value
        }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.neutrals_grey_100))
        // 136dp is converted to pixels for the current screen density.
        minHeight = getDpToPx(136).toInt()
        binding.negativeButton.setOnClickListener { onFeedbackClicked(FeedbackUserRating.NEGATIVE) }
        binding.neutralButton.setOnClickListener { onFeedbackClicked(FeedbackUserRating.NEUTRAL) }
        binding.positiveButton.setOnClickListener { onFeedbackClicked(FeedbackUserRating.POSITIVE) }
    }

    fun showThankYou(animate: Boolean) {
        // Returns early once the thank-you text is visible, so repeated calls neither restart nor
        // cancel a transition.
        if (binding.thanksFeedback.isVisible) return
        if (animate) {
            TransitionManager.beginDelayedTransition(this)
        } else {
            // Ends any running transition so the swap below appears immediately.
            TransitionManager.endTransitions(this)
        }
        binding.negativeButton.isVisible = false
        binding.positiveButton.isVisible = false
        binding.neutralButton.isVisible = false
        binding.title.isVisible = false
        binding.thanksFeedback.isVisible = true
    }
}
