/*
 * Base class for debug screen content. Each subclass supplies a heading and a
 * DebugItemListBuilder. The helpers here build styled text: a heading that can carry an "(Active)"
 * marker, an A/B test variant section that writes the chosen variant into SharedPreferences, and
 * bullet lists with short spacer lines between the points.
 */
package com.lanrotro.plantix.debug.adapter

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.lanrotro.plantix.util.StringUtils
import com.lanrotro.plantix.ui.R

abstract class DebugContentFactory(val context: Context) {

    abstract val listHead: CharSequence
    abstract val itemsBuilder: DebugItemListBuilder

    companion object {
        internal fun capitalizeAndReplaceUnderscores(forVariant: String): CharSequence {
            // Underscores become spaces before the text is capitalized, so "new_flow" is passed on
            // as "new flow".
            return StringUtils.capitalize(forVariant.replace("_", " "))
        }
    }

    fun getHeadSpan(text: String, isSelected: Boolean): CharSequence {
        val headSpannable = SpannableStringBuilder(capitalizeAndReplaceUnderscores(text))
        if (isSelected) {
            // The "(Active)" marker is added last, so the inclusive color span covers only the
            // marker and not the heading text.
            headSpannable.append(" ")
                .append(
                    "(Active)",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.success)),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
        }
        return headSpannable
    }

    /**
     * This is an extension on the builder, so each call adds a spaced heading (through addHead3),
     * the description parsed from HTML, and a set button, all in that order.
     */
    fun DebugItemListBuilder.addAbTestVariantContent(variant: String, abTest: String, title: String, description: String, prefs: SharedPreferences, onChoose: (String, String) -> Unit) {
        // The variant counts as active when the value stored under abTest equals its own key.
        addHead3(getHeadSpan(variant, isSelected = prefs.getString(abTest, "") == variant))
        val text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        addText(text)
        // The "(Active)" marker reflects the stored value at the time the items were built. A
        // click does not rebuild the heading.
        addButton("SET $title", View.OnClickListener {
            // apply() writes the new variant asynchronously. onChoose is then called with the
            // title and the variant.
            prefs.edit()
                .putString(abTest, variant)
                .apply()
            onChoose.invoke(title, variant)
        })
    }

    fun createBulletPoints(bulletPoints: List<String>, lineSpace: Int = 4): SpannableStringBuilder {
        var bulletPointBuilder = SpannableStringBuilder()
        // For ["a", "b"] the result is bullet "a", a line break, a small spacer line, and then
        // bullet "b". Nothing follows the last bullet.
        bulletPoints.forEachIndexed { index, bulletPoint ->
            bulletPointBuilder = bulletPointBuilder.append(
                bulletPoint,
                BulletSpan(15),
                0
            )
            val isNotLastItem = index + 1 < bulletPoints.size
            if (isNotLastItem) {
                bulletPointBuilder.append(System.lineSeparator())
                // When lineSpace is zero or negative, the spacer is skipped and only the plain
                // line break separates the bullets.
                if (lineSpace > 0) {
                    bulletPointBuilder.append(bulletLineSpace(lineSpace))
                }
            }
        }
        return bulletPointBuilder
    }

    fun bulletLineSpace(size: Int): SpannableString {
        val spannableString = SpannableString(System.lineSeparator())
        // The span's size is in dip because of the true flag. This makes the empty line only
        // lineSpace dip tall, which tightens the gap between bullets.
        spannableString.setSpan(
            AbsoluteSizeSpan(size, true),
            0,
            spannableString.length,
            0
        )
        return spannableString
    }
}
