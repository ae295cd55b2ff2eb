/*
 * Text input that turns typed text plus mention data into linked replacements and back.
 * setAutoCompleteAdapter must be called first. It builds one combined adapter from the item
 * adapters, binds it to this view and subscribes to each item adapter. Changes from those adapters
 * come back through onDataSetChanged and are forwarded to the combined adapter. initWith or
 * setComment loads existing text with its replacements, and getReplacements or
 * trimAndGetReplacements reads them back as TextReplacement objects. The subscriptions are removed
 * when the view leaves the window.
 */
package com.lanrotro.plantix.inapplink.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteAdapter;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteArrayAdapter;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteItemAdapter;
import com.lanrotro.plantix.inapplink.autocomplete.MultiAutoCompleteEditText;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;
import com.lanrotro.plantix.inapplink.impl.LegacyInAppLinksConverter;
import com.lanrotro.plantix.inapplink.util.EditableUtil;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the fully featured class that can be used for input fields
 * that include links to other peat users
 */
public class PeatCompatAutoCompleteEditText extends MultiAutoCompleteEditText implements AutoCompleteItemAdapter.DataSetChangeListener {
    /**
     * Combined adapter built from itemAdapters; it stays null until setAutoCompleteAdapter runs.
     */
    private AutoCompleteArrayAdapter adapter;
    /**
     * Kept so onDetachedFromWindow can unsubscribe from exactly the adapters that were subscribed.
     */
    private AutoCompleteItemAdapter[] itemAdapters;

    public PeatCompatAutoCompleteEditText(Context context) {
        super(context);
    }

    public PeatCompatAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeatCompatAutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoCompleteAdapter(AutoCompleteItemAdapter... itemAdapters) {
        this.adapter = AutoCompleteAdapter.createMulti(itemAdapters);
        this.itemAdapters = itemAdapters;
        adapter.bind(this);

        for (AutoCompleteItemAdapter singleAdapter : itemAdapters) {
            singleAdapter.addDataSetChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nothing was subscribed if setAutoCompleteAdapter never ran.
        if (itemAdapters == null) {
            return;
        }

        for (AutoCompleteItemAdapter singleAdapter : itemAdapters) {
            singleAdapter.removeDataSetChangeListener(this);
        }

    }

    public void appendUser(UserProfile user) {
        // The key is the capitalized name with a leading @, and the user's uid is the item id
        // handed to the adapter.
        String key = "@" + StringUtils.capitalize(user.getName());
        adapter.append(key, user.getUid(), 1);
    }

    public void initWith(String comment, List<TextReplacement> mentions) {
        // Clearing first keeps old text and replacements from mixing with the new comment.
        clearText();
        try {
            List<Replacement> list = new ArrayList<>();
            for (TextReplacement replacement : mentions) {
                list.add(new Replacement(replacement.getKey(), replacement.getStart(),
                        replacement.getEnd(), replacement.getText(), replacement.getItemId(),
                        replacement.getItemType()));
            }
            adapter.initWith(comment, list);
        } catch (Exception e) {
            CatchedExceptionHandler.printAndReport(e);
            setText(comment);
        }

        // Runs on both the normal and the fallback path, so older link syntax in the text is
        // converted either way.
        setText(LegacyInAppLinksConverter.convert(getText()));
    }

    public List<TextReplacement> trimAndGetReplacements() {
        Budgie.t();
        // The editable itself is trimmed before replacements are read, so they come from the
        // trimmed text.
        EditableUtil.trim(getText());
        return getReplacements();
    }

    public List<TextReplacement> getReplacements() {
        Budgie.t();

        if (adapter != null) {
            // Returns an empty list instead of failing when no adapter was set.
            return Replacement.Factory.from(adapter.getAutoCompleteReplacements());
        } else {
            Budgie.w("Multi Auto Complete null. Can't get replacements");
            return Collections.emptyList();
        }
    }

    public void clearText() {
        getText().clear();
    }

    public String getTrimmedText() {
        return EditableUtil.trim(getText()).toString();
    }

    public void setComment(Comment comment) {
        initWith(comment.getText(), comment.getTextLinks());
    }

    @Override
    public void onDataSetChanged(AutoCompleteItemAdapter changedAdapter) {
        adapter.notifyAdapterDataSetChanged(changedAdapter);
    }
}
