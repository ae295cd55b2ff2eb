/*
 * Holds a forum post draft and persists it as Moshi JSON in a single preference. load reads that
 * preference and falls back to a blank draft when nothing is stored or parsing throws. save writes
 * the JSON, or clears storage and fields when the draft has no key, title or text. clear wipes
 * both the stored value and the in-memory fields.
 */
package com.lanrotro.plantix.forum.backend.post;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostDraft {
    public String postKey = "";
    public String title = "";
    public String text = "";
    public String cropKey = null;
    public final List<Replacement> replacements = new ArrayList<>();

    public static PostDraft load(CaughtExceptionHandler caughtExceptionHandler) {
        PostDraft draft;
        // The empty default means that no draft has been saved.
        String draftJson = PeatPreferences.POST_DRAFT.get("");
        if (!draftJson.isEmpty()) {
            JsonAdapter<PostDraft> draftParser = new Moshi.Builder().build().adapter(PostDraft.class);
            try {
                draft = draftParser.fromJson(draftJson);
            } catch (IOException e) {
                ((CaughtExceptionHandlerImpl) caughtExceptionHandler).report(e);
                // A parse failure is reported and replaced by a blank draft, so a corrupt
                // preference does not fail the caller.
                draft = new PostDraft();
            }
        } else {
            draft = new PostDraft();
        }
        return draft;
    }

    public void clear() {
        ((PeatPreferences.PreferenceImpl) PeatPreferences.POST_DRAFT).remove();
        postKey = "";
        title = "";
        text = "";
        cropKey = null;
        replacements.clear();
    }

    public boolean isEmpty() {
        // cropKey and replacements are ignored, so a draft holding only a crop or replacements
        // counts as empty.
        return postKey.isEmpty() && title.isEmpty() && text.isEmpty();
    }

    public void save() {
        // An empty draft removes the stored value instead of writing JSON, and it also resets
        // cropKey and replacements.
        if (isEmpty()) {
            clear();
            return;
        }
        JsonAdapter<PostDraft> draftParser = new Moshi.Builder().build().adapter(PostDraft.class);
        String draftJson = draftParser.toJson(this);
        ((PeatPreferences.PreferenceImpl) PeatPreferences.POST_DRAFT).set(draftJson);
    }

    @Override
    public String toString() {
        // cropKey is printed under the label "tags".
        return "PostDraft{" +
                "postKey='" + postKey + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", tags=" + cropKey +
                ", replacements=" + replacements +
                '}';
    }
}
