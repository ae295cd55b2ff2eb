/*
 * Debug screen for user-tag tokenization in comment text. Two tag-aware edit texts each get a
 * source that always offers the same fixed set of user names. "showAsText" turns the first edit's
 * trimmed text and tag replacements into a CommunityText, styles it on a background thread and
 * shows it with clickable links. "showAsEdit" copies the text and replacements into the second
 * edit. A text watcher writes every TagSpan in the first edit to resultText after each change.
 */
package com.lanrotro.plantix.debug.activities;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.domain.community.CommunityTagType;
import com.lanrotro.plantix.domain.community.TextReplacement;
import com.lanrotro.plantix.post_ui.databinding.ViewAutoCompleteItemBinding;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.AutoCompleteItem;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagSpan;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class DebugTokenizationActivity extends Activity {

    public AutoCompleteTagEditText createCommentEdit;
    public AutoCompleteTagEditText changeCommentEdit;
    public TextView showCommentTv;
    public TextView resultText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tokenize);
        createCommentEdit = findViewById(R.id.edittext);
        changeCommentEdit = findViewById(R.id.other);
        showCommentTv = findViewById(R.id.autocompleteresult);
        // Needed so the clickable spans in the styled text react to taps.
        showCommentTv.setMovementMethod(LinkMovementMethod.getInstance());
        resultText = findViewById(R.id.result);

        // Each edit gets its own source instance.
        createCommentEdit.addTagSource(new DebugTagSource());
        changeCommentEdit.addTagSource(new DebugTagSource());

        // One single-thread executor per onCreate; styled text creation runs on it, and results
        // come back on the main executor.
        final ExecutorService service = Executors.newSingleThreadExecutor();

        findViewById(R.id.showAsText).setOnClickListener(v -> {
            // The replacement list and the trimmed text are taken from the same edit and passed
            // together into CommunityText; the third argument is passed as is.
            List<TextReplacement> replacementList = createCommentEdit.trimAndGetReplacements();
            String text = createCommentEdit.trimText();
            CommunityText communityText = new CommunityText(text, replacementList, true);
            // Only user links react, with a toast; product and pathogen clicks do nothing.
            communityText.setLinkClickListener(new CommunityText.LinkClickListener() {
                @Override
                public void onUserLinkClick(@NonNull String userName) {
                    Toast.makeText(DebugTokenizationActivity.this, "Clicked User: " + userName, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProductClick(@NonNull String productName) {

                }

                @Override
                public void onPathogenLinkClick(int pathogenId) {

                }
            });
            // Styling runs on the background service, and the callback runs on the main executor,
            // so it can update the view.
            communityText.executeStyledTextCreation(this, service, ContextCompat.getMainExecutor(this), new CommunityText.CreateCallback() {
                @Override
                public void onStyledTextCreated(@NonNull CharSequence sequence) {
                    showCommentTv.setText(sequence, TextView.BufferType.SPANNABLE);
                    // Animates the result view to full opacity after the text is set.
                    ViewCompat.animate(showCommentTv).alpha(1f).start();
                }

                @Override
                public void onStyledTextCreationError(@NonNull Throwable throwable) {
                    Timber.e(throwable);
                }
            });
        });

        findViewById(R.id.showAsEdit).setOnClickListener(v -> {
            // Trims with String.trim rather than trimText, then hands the text and replacements to
            // the second edit's setText.
            String text = createCommentEdit.getText().toString().trim();
            List<TextReplacement> replacementList = createCommentEdit.trimAndGetReplacements();
            changeCommentEdit.setText(text, replacementList);
        });

        createCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Collects every TagSpan across the whole editable; resultText shows the list's
                // toString, one entry per span.
                List<TagSpan> t = Arrays.asList(s.getSpans(0, s.length(), TagSpan.class));
                resultText.setText(t.toString());
            }
        });
    }

    /**
     * Fixed suggestion set of seventeen items; a new list is built on each getItems call, and
     * false is passed to the Tags constructor.
     */
    public static class DebugTagsResult extends TagsSource.Tags {

        public DebugTagsResult() {
            super(false);
        }

        @NonNull
        @Override
        public List<AutoCompleteItem> getItems() {
            ArrayList<AutoCompleteItem> list = new ArrayList<>();
            list.add(new DebugAutoCompleteItem("ABCD e"));
            list.add(new DebugAutoCompleteItem("Benny"));
            list.add(new DebugAutoCompleteItem("Ben"));
            list.add(new DebugAutoCompleteItem("Carlos"));
            list.add(new DebugAutoCompleteItem("Christoph"));
            list.add(new DebugAutoCompleteItem("Sussi"));
            list.add(new DebugAutoCompleteItem("Simon"));
            list.add(new DebugAutoCompleteItem("Kenny"));
            list.add(new DebugAutoCompleteItem("Kevin"));
            list.add(new DebugAutoCompleteItem("Steve"));
            list.add(new DebugAutoCompleteItem("Sebastian"));
            list.add(new DebugAutoCompleteItem("Phil"));
            list.add(new DebugAutoCompleteItem("Papa"));
            list.add(new DebugAutoCompleteItem("Joe"));
            list.add(new DebugAutoCompleteItem("Jim"));
            list.add(new DebugAutoCompleteItem("Zak"));
            list.add(new DebugAutoCompleteItem("Zag"));
            return list;
        }
    }

    /**
     * Tag source for the user token: it hands the callback the fixed result as soon as the
     * callback is bound, and it ignores queries and stop requests.
     */
    public static class DebugTagSource implements TagsSource {

        /**
         * Private constructor, so only this activity creates instances.
         */
        private DebugTagSource() {
        }

        @Override
        public char getTagToken() {
            return CommunityTagType.USER.getToken();
        }

        @Override
        public void bindFilterCallback(final @NonNull OnTagsFilterCallback onTagsFilterCallback) {
            onTagsFilterCallback.onChange(new DebugTagsResult());
        }

        @Override
        public void startQuery(final @NonNull CharSequence query) {
            // don't care
        }

        @Override
        public void stopFiltering() {
            // don't care
        }
    }

    /**
     * Suggestion item whose text is also its unique id and its toString; two items with the same
     * text would share an id.
     */
    public static class DebugAutoCompleteItem implements AutoCompleteItem {

        public final String text;

        private DebugAutoCompleteItem(String text) {
            this.text = text;
        }

        @Override
        public void applyOnLayout(@NonNull final AutoCompleteItemView view, final CharSequence query) {
            // Binds the existing item view, sets the title and a gray-tinted bug icon on a light
            // gray background.
            ViewAutoCompleteItemBinding binding = ViewAutoCompleteItemBinding.bind(view);
            binding.title.setText(text);
            binding.image.setImageResource(com.lanrotro.plantix.res.R.drawable.ic_bug);
            binding.image.setImageTintList(ColorStateList.valueOf(Color.DKGRAY));
            binding.image.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public @NonNull
        String getUniqueId() {
            return text;
        }

        @Override
        public int getItemTypeId() {
            // Reports the USER tag type, the same type whose token the source returns.
            return CommunityTagType.USER.getId();
        }

        @Override
        public @NonNull
        String toString() {
            return text;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }
}
