/*
 * Shows a thank-you screen after a positive rating. It sets the fragment's toolbar as the host
 * activity's action bar and fills one text view with two HTML-formatted bullet points. Its next
 * button closes the host activity and opens the app's store listing. createBulletPoints builds the
 * text and uses bulletLineSpace to add a small spacer line between items.
 */
package com.lanrotro.plantix.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.feedback.databinding.FragmentPositiveFeedbackBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.getStringFromHtml
import com.lanrotro.plantix.ui.utils.viewBinding

internal class FeedbackPositiveFragment : Fragment(com.lanrotro.plantix.feedback.R.layout.fragment_positive_feedback) {

    private val binding by viewBinding(FragmentPositiveFeedbackBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is an AppCompatActivity; any other host makes this throw
        // ClassCastException.
        val activity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(binding.toolbar)

        binding.text.text = createBulletPoints(
            bulletPoints = listOf(
                activity.getStringFromHtml(R.string.feedback_rate_app_first_bullet),
                activity.getStringFromHtml(R.string.feedback_rate_app_second_bullet)
            )
        )

        binding.nextButton.setOnClickListener {
            // finish() only schedules the activity's end, so the fragment is still attached and
            // requireContext() in goToPlayStore still works after this call.
            activity.finish()
            goToPlayStore()
        }
    }

    private fun goToPlayStore() {
        val applicationContext = requireContext()
        val appPackageName = applicationContext.packageName
        // Tries the market: scheme first, and starts the browser URL with the same package id only
        // when no activity can handle it.
        try {
            applicationContext.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // No store app installed, fall back to the web page.
            applicationContext.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    private fun createBulletPoints(bulletPoints: List<CharSequence>): SpannableStringBuilder {
        var spannable = SpannableStringBuilder()
        // For two items A and B the result is A, a line break, a small spacer line, then B; no
        // separator follows the last item.
        bulletPoints.forEachIndexed { index: Int, text: CharSequence ->
            spannable = spannable.append(text, BulletSpan(15), 0)
            if (index + 1 < bulletPoints.size) {
                spannable.append(System.lineSeparator())
                spannable.append(bulletLineSpace())
            }
        }
        return spannable
    }

    // A small extra line used as spacing between bullet points.
    private fun bulletLineSpace(): SpannableString {
        val spannable = SpannableString(System.lineSeparator())
        // AbsoluteSizeSpan(4, true) sets this newline to 4dp text, so it adds a thin gap instead
        // of a full-height blank line.
        spannable.setSpan(
            AbsoluteSizeSpan(
                4,
                true
            ), 0, spannable.length, 0
        )
        return spannable
    }
}
