/*
 * Holds a post the user has not sent (title, text, optional crop key, source and tag replacements)
 * and converts it to and from a JSON string. toJson writes every field, storing JSON null for a
 * missing crop key or source and the replacements as an array of objects. fromJson reads that same
 * shape back and returns null instead of throwing when the text cannot be parsed.
 * toTextReplacementDrafts copies any TextReplacement into the draft data class so the list can be
 * serialized.
 */
package com.lanrotro.plantix.community

import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.crop.Crop
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * A post the user started but did not send, kept in the settings as JSON until the next compose.
 */
class PostDraft(
    val postKey: String,
    val title: String,
    val text: String,
    val cropKey: String?,
    private val textReplacements: List<TextReplacementDraft>,
    val source: String?,
) {

    /**
     * Only title, text and crop count: a draft holding just a source or just replacements is still
     * empty, and a title of "  " counts as blank.
     */
    fun isEmpty(): Boolean = title.isBlank() && text.isBlank() && cropKey == null

    /**
     * A key that Crop.contains rejects gives null rather than being passed on to Crop.fromKey.
     */
    fun getCrop(): Crop? = cropKey?.takeIf { Crop.contains(it) }?.let { Crop.fromKey(it) }

    fun getTextReplacements(): List<TextReplacement> = textReplacements

    data class TextReplacementDraft(
        override val key: String,
        override val text: String,
        override val itemId: String,
        override val itemType: Int,
        override val start: Int,
        override val end: Int,
    ) : TextReplacement

    companion object {

        @JvmStatic
        fun toTextReplacementDrafts(replacements: List<TextReplacement>): List<TextReplacementDraft> =
            replacements.map { TextReplacementDraft(it.key, it.text, it.itemId, it.itemType, it.start, it.end) }

        @JvmStatic
        fun toJson(draft: PostDraft): String {
            val replacements = JSONArray()
            draft.textReplacements.forEach { replacement ->
                replacements.put(
                    JSONObject()
                        .put("key", replacement.key)
                        .put("text", replacement.text)
                        .put("itemId", replacement.itemId)
                        .put("itemType", replacement.itemType)
                        .put("start", replacement.start)
                        .put("end", replacement.end)
                )
            }
            return JSONObject()
                .put("postKey", draft.postKey)
                .put("title", draft.title)
                .put("text", draft.text)
                .put("cropKey", draft.cropKey ?: JSONObject.NULL)
                .put("source", draft.source ?: JSONObject.NULL)
                .put("replacements", replacements)
                .toString()
        }

        /** Null when the stored text is no draft. */
        @JvmStatic
        fun fromJson(json: String): PostDraft? = try {
            val draft = JSONObject(json)
            // A missing array reads as no replacements, and missing top-level strings read as ""
            // through optString. So only malformed JSON or a bad replacement entry makes the read
            // fail.
            val replacements = draft.optJSONArray("replacements") ?: JSONArray()
            PostDraft(
                postKey = draft.optString("postKey"),
                title = draft.optString("title"),
                text = draft.optString("text"),
                cropKey = if (draft.isNull("cropKey")) null else draft.optString("cropKey"),
                textReplacements = (0 until replacements.length()).map { index ->
                    val replacement = replacements.getJSONObject(index)
                    // Each field is read with a get call, so one missing or mistyped field throws
                    // JSONException and drops the whole draft, not just that replacement.
                    TextReplacementDraft(
                        key = replacement.getString("key"),
                        text = replacement.getString("text"),
                        itemId = replacement.getString("itemId"),
                        itemType = replacement.getInt("itemType"),
                        start = replacement.getInt("start"),
                        end = replacement.getInt("end"),
                    )
                },
                source = if (draft.isNull("source")) null else draft.optString("source"),
            )
        } catch (e: JSONException) {
            // The exception is logged and swallowed, so the caller sees null and carries on as if
            // no draft was stored.
            Timber.w(e, "Stored post draft is unreadable.")
            null
        }
    }
}
