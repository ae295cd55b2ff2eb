/*
 * Builds a prefilled title and body for a community post from a diagnosis. It looks up names for
 * the given pathogen ids and formats a localized template with the crop name and literal
 * placeholders. Those placeholders are then swapped for pathogen tags marked with
 * PathogenPrefillSpan. The spans are read back as TextReplacement ranges, so callers know where
 * each tag sits in the final text. invoke wraps the work in a LiveData that emits a single result.
 */
package com.lanrotro.plantix.domain.community.usecase

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.community.CommunityPostPrefillText
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class GetDiagnosisPostPrefillTextUseCase(
    private val localizedResourcesProvider: LocalizedResourcesProvider,
    private val getPathogenNames: GetPathogenNamesUseCase
) {

    /**
     * The builder block runs on the given context once the LiveData gets an active observer, and
     * emits one prefill value.
     */
    operator fun invoke(
        @StringRes titleTextRes: Int,
        @StringRes baseTextWithoutHealthyRes: Int,
        @StringRes baseTextWithHealthyRes: Int,
        @StringRes cropNameRes: Int,
        pathogens: List<Int>,
        context: CoroutineContext
    ): LiveData<CommunityPostPrefillText> = liveData(context) {
        emit(
            createDiagnosisPrefillText(
                titleTextRes = titleTextRes,
                baseTextWithoutHealthyRes = baseTextWithoutHealthyRes,
                baseTextWithHealthyRes = baseTextWithHealthyRes,
                cropNameRes = cropNameRes,
                pathogens = pathogens,
            )
        )
    }

    /**
     * With the healthy id present alongside at least one other pathogen, the with-healthy template
     * is used and healthy is kept out of the enumeration. Otherwise every name, healthy included,
     * is enumerated. Example: {12: A, 999999: H} takes the healthy path, while {999999: H} alone
     * takes the plain path.
     */
    internal suspend fun createDiagnosisPrefillText(
        @StringRes titleTextRes: Int,
        @StringRes baseTextWithoutHealthyRes: Int,
        @StringRes baseTextWithHealthyRes: Int,
        @StringRes cropNameRes: Int,
        pathogens: List<Int>
    ): CommunityPostPrefillText {
        // No ids gives an empty title, text and replacement list rather than an error.
        if (pathogens.isEmpty()) {
            return CommunityPostPrefillText("", "", emptyList())
        }
        val pathogenNames = getPathogenNames(pathogens)
        // Ids that resolve to no names are logged as an error and yield the same empty result.
        if (pathogenNames.isEmpty()) {
            Timber.e(IllegalStateException("Received empty pathogen names list for ids: $pathogens"))
            return CommunityPostPrefillText("", "", emptyList())
        }

        val resources = localizedResourcesProvider.localizedResources
        val cropName = resources.getString(cropNameRes)
        // Names are keyed by pathogen id, so this lookup tells whether the healthy marker was
        // resolved.
        val healthyPathogenName = pathogenNames[HEALTHY_PATHOGEN_ID]
        return if (healthyPathogenName != null && pathogenNames.size > 1) {
            createHealthyPrefillText(
                resources = resources,
                title = resources.getString(titleTextRes, cropName),
                cropName = cropName,
                pathogenNames = pathogenNames.filterKeys { id ->
                    id != HEALTHY_PATHOGEN_ID
                },
                healthyPathogenName = healthyPathogenName,
                textResId = baseTextWithHealthyRes
            )
        } else {
            createPrefillText(
                resources = resources,
                title = resources.getString(titleTextRes, cropName),
                cropName = cropName,
                pathogenNames = pathogenNames,
                textResId = baseTextWithoutHealthyRes
            )
        }
    }


    private fun createHealthyPrefillText(
        resources: Resources,
        title: String,
        cropName: String,
        pathogenNames: Map<Int, String>,
        healthyPathogenName: String,
        @StringRes textResId: Int
    ): CommunityPostPrefillText {
        // The placeholders are passed as their own arguments, so they survive formatting literally
        // and can be located and replaced afterwards; the template must contain both.
        val text = resources.getString(textResId, cropName, REPLACEMENT_PROBLEM_NAME, REPLACEMENT_HEALTHY_PLANT_NAME)
        val pathogenEnumeration = createPathogenEnumeration(pathogenNames)
        val builder = SpannableStringBuilder(text)
        fillInPathogenEnumeration(builder, pathogenEnumeration)
        // The problem placeholder is filled first; each fill searches the current builder text for
        // its own placeholder.
        fillInHealthyPathogen(builder, tokenText = CommunityTagType.PATHOGEN.token + healthyPathogenName, healthyPathogenName)


        return CommunityPostPrefillText(
            title = title,
            text = builder.toString(),
            replacements = findReplacements(builder)
        )
    }

    private fun createPrefillText(
        resources: Resources,
        title: String,
        cropName: String,
        pathogenNames: Map<Int, String>,
        @StringRes textResId: Int
    ): CommunityPostPrefillText {
        // The crop name fills argument 1, while argument 2 stays as literal placeholder text for
        // the enumeration.
        val text = resources.getString(textResId, cropName, REPLACEMENT_PROBLEM_NAME)
        val pathogenEnumeration = createPathogenEnumeration(pathogenNames)
        val builder = SpannableStringBuilder(text)
        fillInPathogenEnumeration(builder, pathogenEnumeration)

        return CommunityPostPrefillText(
            title = title,
            text = builder.toString(),
            replacements = findReplacements(builder)
        )
    }

    /**
     * The span's exclusive end is made inclusive by subtracting one. Example: a span over
     * characters 10 up to 15 gives start 10 and end 14.
     */
    internal fun findReplacements(source: Spannable): List<TextReplacement> {
        return source.getSpans(0, source.length, PathogenPrefillSpan::class.java).map { span ->
            mapToReplacement(start = source.getSpanStart(span), end = source.getSpanEnd(span) - 1, span = span)
        }
    }

    /**
     * The key joins pathogen id and start offset, so the same pathogen tagged twice gets distinct
     * keys. Example: id 42 at offset 7 gives "42_7".
     */
    internal fun mapToReplacement(start: Int, end: Int, span: PathogenPrefillSpan): TextReplacement {
        return object : TextReplacement {
            override val key: String = "${span.pathogenId}_$start"
            override val start: Int = start
            override val end: Int = end
            override val text: String = span.text
            override val itemId: String = span.pathogenId.toString()
            override val itemType: Int = span.typeId
        }
    }

    private fun fillInPathogenEnumeration(
        builder: SpannableStringBuilder,
        pathogenEnumeration: SpannableStringBuilder
    ) {
        // Replacing with a spanned builder copies its spans into the target, shifted to the
        // insertion offset.
        val start = builder.indexOf(REPLACEMENT_PROBLEM_NAME)
        builder.replace(
            start,
            start + REPLACEMENT_PROBLEM_NAME.length,
            pathogenEnumeration
        )
    }

    private fun fillInHealthyPathogen(
        builder: SpannableStringBuilder,
        tokenText: String,
        pathogenName: String
    ) {
        // Inserts a single tag spanned with HEALTHY_PATHOGEN_ID in place of the third placeholder.
        val start = builder.indexOf(REPLACEMENT_HEALTHY_PLANT_NAME)
        builder.replace(
            start,
            start + REPLACEMENT_HEALTHY_PLANT_NAME.length,
            SpannableStringBuilder().append(
                tokenText,
                PathogenPrefillSpan(
                    pathogenId = HEALTHY_PATHOGEN_ID,
                    text = pathogenName,
                    typeId = CommunityTagType.PATHOGEN.id
                ),
                0
            )
        )
    }


    /**
     * Joins tags with ", " in map iteration order, spanning each tag alone so separators fall
     * outside the spans. Example: {1: A, 2: B} gives token+A, ", ", token+B with two spans.
     */
    internal fun createPathogenEnumeration(pathogenNames: Map<Int, String>): SpannableStringBuilder {
        val pathogenEnumeration = SpannableStringBuilder()
        pathogenNames.forEach { (pathogenId, pathogenName) ->
            val tokenText = CommunityTagType.PATHOGEN.token + pathogenName
            val span = PathogenPrefillSpan(
                pathogenId = pathogenId,
                text = pathogenName,
                typeId = CommunityTagType.PATHOGEN.id
            )
            pathogenEnumeration.append(tokenText, span, 0)
            // Ids are unique map keys, so comparing with the last key leaves the separator off
            // only the final entry.
            if (pathogenNames.keys.last() != pathogenId) {
                pathogenEnumeration.append(", ")
            }
        }
        return pathogenEnumeration
    }

    /**
     * Marker attached as a span: text keeps the bare name, while the spanned characters also
     * include the tag token prefix.
     */
    data class PathogenPrefillSpan(
        val pathogenId: Int,
        val text: String,
        val typeId: Int
    )

    private companion object {
        /**
         * Positional format specifiers for arguments 2 and 3, fed back into getString as
         * themselves.
         */
        const val REPLACEMENT_PROBLEM_NAME = "%2\$s"
        const val REPLACEMENT_HEALTHY_PLANT_NAME = "%3\$s"

        // Pathogen id that stands for a healthy plant.
        const val HEALTHY_PATHOGEN_ID = 999999
    }

}
