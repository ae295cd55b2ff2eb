/*
 * Supplies user-profile suggestions for '@'-triggered autocomplete. setProfiles wraps each
 * UserProfileMinimal in a UserItem and notifies every registered DataSetChangeListener, and
 * getBehaviour describes how a chosen name is written into the text. The prefix stored by
 * setCurrentPrefix is shared by all UserItem rows, which bold and recolour each case-insensitive
 * occurrence of it in the user name. Rows alternate background colours and load a circular avatar,
 * with a profile placeholder drawable passed for both the loading and error images.
 */
package com.lanrotro.plantix.inapplink.impl;

import android.graphics.Typeface;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.base.repos.UserProfileMinimal;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteItem;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteItemAdapter;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteTokenizeBehaviour;
import com.lanrotro.plantix.inapplink.linkify.UserLinkStyle;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UserAutoCompleteItemAdapter implements AutoCompleteItemAdapter {

    private final List<AutoCompleteItem> items;
    /**
     * Set semantics: a listener added twice is held only once, and the order of notification is
     * unspecified.
     */
    private final Set<DataSetChangeListener> changeListeners;
    /**
     * Null until setCurrentPrefix runs; every UserItem reads it when it binds a row.
     */
    private String prefix;

    public UserAutoCompleteItemAdapter() {
        this.items = new ArrayList<>();
        this.changeListeners = new HashSet<>();
    }

    /**
     * Clears and rebuilds the list, then notifies the listeners even when the new list is empty.
     */
    public void setProfiles(List<UserProfileMinimal> completionProfiles) {
        items.clear();
        for (UserProfileMinimal completionProfile : completionProfiles) {
            items.add(new UserItem(completionProfile));
        }
        for (DataSetChangeListener changeListener : changeListeners) {
            changeListener.onDataSetChanged(this);
        }
    }

    @Override
    public List<AutoCompleteItem> getItems() {
        // Returns the internal list itself, which setProfiles later clears and refills in place.
        return items;
    }

    @Override
    public void addDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.changeListeners.add(dataSetChangeListener);
    }

    @Override
    public void removeDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.changeListeners.remove(dataSetChangeListener);
    }

    @Override
    public void setCurrentPrefix(CharSequence inputText) {
        // A null argument throws NullPointerException from toString.
        prefix = inputText.toString();
    }

    @Override
    public AutoCompleteTokenizeBehaviour getBehaviour() {
        return new AutoCompleteTokenizeBehaviour() {

            @Override
            public char getToken() {
                // The '@' trigger, which terminateToken prepends to the chosen name.
                return '@';
            }

            @Override
            public int getThreshold() {
                return 1;
            }

            @Override
            public boolean removeToken() {
                // True, so replaceText widens the range by one and the typed '@' is replaced by
                // the one that terminateToken adds.
                return true;
            }

            @Override
            public CharSequence terminateToken(CharSequence text) {
                // Example: "Ana" becomes "@Ana ", and getTokenLength reports 4 for it, leaving out
                // the trailing space.
                return "" + getToken() + text + " ";
            }

            @Override
            public CharSequence styleToken(CharSequence text) {
                // Receives the terminated text, so the chip appearance spans the whole "@name "
                // including its space.
                return UserLinkStyle.styleText(text);
            }

            @Override
            public int getTokenLength(CharSequence token) {
                return token.length() - 1;
            }
        };
    }

    @Override
    public int getItemType() {
        // Type 1 marks user rows, distinct from the pathogen adapter's 0.
        return 1;
    }

    private class UserItem extends AutoCompleteItem {
        private final UserProfileMinimal userProfile;
        private final int placeholder;
        /**
         * Starts at -1 as a not-yet-resolved marker; highlight fetches the dark grey colour from
         * the row's context whenever the value is still negative.
         */
        private int highlightColor;

        private UserItem(UserProfileMinimal userProfile) {
            super();
            this.placeholder = R.drawable.ic_profile_circle;
            this.highlightColor = -1;
            this.userProfile = userProfile;
        }

        @Override
        public String getUniqueId() {
            return userProfile.getUid();
        }

        @Override
        public String getText() {
            return userProfile.getName();
        }

        @Override
        public int getItemType() {
            return UserAutoCompleteItemAdapter.this.getItemType();
        }

        @Override
        public int getLayout() {
            return com.peat.GartenBank.R.layout.view_auto_complete_user_item;
        }

        @Override
        public void applyOnLayout(View itemView, int position) {
            TextView userNameView = (TextView) itemView.findViewById(com.peat.GartenBank.R.id.view_auto_complete_title);
            int bgColor = (position % 2 == 0) ? com.peat.GartenBank.R.color.white : com.peat.GartenBank.R.color.pale_grey;
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), bgColor));

            String userName = getText();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(userName);

            // An empty prefix is skipped, which also keeps highlight's search loop from repeating
            // at the same index forever.
            if (prefix != null && !prefix.isEmpty()) {
                highlight(userNameView, userName, stringBuilder);
            }
            userNameView.setText(stringBuilder);

            AppCompatImageView avatarImageView = (AppCompatImageView) itemView.findViewById(com.peat.GartenBank.R.id.view_auto_complete_image);
            Uri imageUri = userProfile.getImage().getThumbUri();
            // The placeholder resource is passed to both error and placeholder, so one image
            // covers both the loading state and a failed load.
            PicassoWrapper.get()
                    .load(imageUri)
                    .transform(new PicassoCircleTransformation(imageUri))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(avatarImageView);
        }

        private void highlight(TextView usernameView, String usernameText, SpannableStringBuilder stringBuilder) {
            String currPrefixLower = prefix.toLowerCase(Locale.getDefault());
            // Lowercasing both strings with the default locale makes the match case-insensitive,
            // while the spans are set on the original-case builder.
            String usernameTextLower = usernameText.toLowerCase(Locale.getDefault());
            int startTag = usernameTextLower.indexOf(currPrefixLower);

            if (highlightColor < 0) {
                highlightColor = ContextCompat.getColor(usernameView.getContext(), com.peat.GartenBank.R.color.dark_grey);
            }

            // Each occurrence gets bold plus the highlight colour, with the search continuing from
            // endTag: prefix "an" in "Anna" marks only 0-1, because the search from 2 finds
            // nothing.
            while (startTag >= 0) {
                int endTag = startTag + prefix.length();
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                stringBuilder.setSpan(styleSpan, startTag, endTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan toPrefixSpan = new ForegroundColorSpan(highlightColor);
                stringBuilder.setSpan(toPrefixSpan, startTag, endTag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startTag = usernameTextLower.indexOf(currPrefixLower, endTag);
            }
        }

    }
}
