/*
 * Supplies pathogen suggestions for '#'-triggered autocomplete. setItems wraps each
 * PathogenMinimal in a PathogenItem and notifies every registered DataSetChangeListener, and
 * getBehaviour describes how a chosen pathogen is written into the text. setCurrentPrefix stores
 * the typed text in a field that all PathogenItem rows read when they render; each row bolds every
 * case-insensitive occurrence of it in the pathogen name. Rows alternate background colours and
 * show the pathogen class title and a thumbnail image.
 */
package com.lanrotro.plantix.inapplink.impl;

import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteItem;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteItemAdapter;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteTokenizeBehaviour;
import com.lanrotro.plantix.inapplink.linkify.PathogenLinkStyle;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PathogenAutoCompleteItemAdapter implements AutoCompleteItemAdapter {
    private final List<AutoCompleteItem> items;
    /**
     * A set, so adding the same listener twice registers it once; the order of notification is not
     * defined.
     */
    private final Set<DataSetChangeListener> dataSetChangeListeners;
    /**
     * Shared by every PathogenItem; it stays null until setCurrentPrefix is first called, and
     * while null no highlighting is done.
     */
    private String prefix;

    public PathogenAutoCompleteItemAdapter() {
        super();
        this.items = new ArrayList<>();
        this.dataSetChangeListeners = new HashSet<>();
    }

    /**
     * Replaces the whole list rather than merging into it; listeners are notified after the list
     * is rebuilt, even when the new list is empty.
     */
    public void setItems(List<PathogenMinimal> list) {
        items.clear();
        for (PathogenMinimal pathogen : list) {
            this.items.add(new PathogenItem(pathogen));
        }
        for (DataSetChangeListener dataSetChangeListener : dataSetChangeListeners) {
            dataSetChangeListener.onDataSetChanged(this);
        }
    }

    @Override
    public List<AutoCompleteItem> getItems() {
        // The live list is returned, so a later setItems call changes what a caller holding this
        // list sees.
        return items;
    }

    @Override
    public void addDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.dataSetChangeListeners.add(dataSetChangeListener);
    }

    @Override
    public void removeDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.dataSetChangeListeners.remove(dataSetChangeListener);
    }

    @Override
    public AutoCompleteTokenizeBehaviour getBehaviour() {
        // A new behaviour object is built on each call; it holds no state of its own.
        return new AutoCompleteTokenizeBehaviour() {
            @Override
            public char getToken() {
                return '#';
            }

            @Override
            public int getThreshold() {
                return 1;
            }

            @Override
            public boolean removeToken() {
                // True, so the typed '#' is overwritten and the one added by terminateToken is the
                // only one left.
                return true;
            }

            @Override
            public CharSequence terminateToken(CharSequence text) {
                // Example: "Leaf spot" becomes "#Leaf spot "; the trailing space separates the
                // token from whatever is typed next.
                return "" + getToken() + text + " ";
            }

            @Override
            public CharSequence styleToken(CharSequence text) {
                // Called with the already terminated text, so the chip style also covers the
                // trailing space; passing false skips the icon drawable.
                return PathogenLinkStyle.styleText(text, false);
            }

            @Override
            public int getTokenLength(CharSequence token) {
                // Drops the trailing space: "#Leaf spot " (11 chars) gives 10.
                return token.length() - 1;
            }
        };
    }

    @Override
    public void setCurrentPrefix(CharSequence inputText) {
        // A null argument throws NullPointerException from toString.
        prefix = inputText.toString();
    }

    @Override
    public int getItemType() {
        // Type 0 identifies pathogen rows; the user adapter uses 1.
        return 0;
    }

    private class PathogenItem extends AutoCompleteItem {
        private final PathogenMinimal pathogen;

        private PathogenItem(PathogenMinimal pathogen) {
            this.pathogen = pathogen;
        }

        @Override
        public String getUniqueId() {
            return String.valueOf(pathogen.getId());
        }

        @Override
        public String getText() {
            return pathogen.getName();
        }

        @Override
        public int getItemType() {
            return PathogenAutoCompleteItemAdapter.this.getItemType();
        }

        @Override
        public int getLayout() {
            return R.layout.view_auto_complete_disease_item;
        }

        @Override
        public void applyOnLayout(View view, int position) {
            TextView pathogenTitleView = (TextView) view.findViewById(R.id.view_auto_complete_title);
            TextView pathogenClassView = (TextView) view.findViewById(R.id.view_auto_complete_desc);
            String pathogenName = getText();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(pathogenName);

            // Skipping an empty prefix also matters for highlight, whose loop would never advance
            // when the prefix has length 0.
            if (prefix != null && !prefix.isEmpty()) {
                highlight(pathogenName, stringBuilder);
            }

            pathogenTitleView.setText(stringBuilder);
            pathogenClassView.setText(PathogenClassPresentation.INSTANCE.get(pathogen.getPathogenClass()).getTitle());
            int bgColor = (position % 2 == 0) ? R.color.white : R.color.pale_grey;
            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.view_auto_complete_image);
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), bgColor));
            PicassoWrapper
                    .get()
                    .load(ImageUrlProvider.getUrlThumbFor(pathogen.getDefaultImageName()))
                    .fit().centerCrop()
                    .into(imageView);
        }

        private void highlight(String pathogenName, SpannableStringBuilder stringBuilder) {
            // Both strings are lowercased with the default locale so that matching ignores case,
            // while the spans are set on the original-case builder.
            String currPrefixLower = prefix.toLowerCase(Locale.getDefault());
            String pathogenNameLower = pathogenName.toLowerCase(Locale.getDefault());
            int startTag = pathogenNameLower.indexOf(currPrefixLower);
            while (startTag >= 0) {
                int endTag = startTag + prefix.length();
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                stringBuilder.setSpan(styleSpan, startTag, endTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching on from endTag marks each non-overlapping occurrence: prefix "an" in
                // "Banana" bolds indices 1-2 and 3-4.
                startTag = pathogenNameLower.indexOf(currPrefixLower, endTag);
            }
        }
    }
}
