/*
 * An editable action-bar search field that reports typing, search submission and clearing to a
 * QueryListener. The box registers itself as text watcher and editor-action listener on the bound
 * SearchEditText. afterTextChanged also shows or hides an animated close icon. Clicking that icon
 * runs stopQuery, which notifies the listener and then empties the field; emptying it fires one
 * more afterTextChanged with an empty query. The @BindView fields are filled by ButterKnife.bind
 * in the constructor and are only usable after that call.
 */
package com.lanrotro.plantix.ui.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.KeyboardUtil;

public class ActionbarSearchBox extends FrameLayout implements
        TextWatcher,
        TextView.OnEditorActionListener {
    @BindView(R.id.searchView)
    public SearchEditText searchBox;
    @BindView(R.id.searchCloseIcon)
    public View closeIcon;
    @BindView(R.id.searchViewContainer)
    public View searchBoxContainer;

    /**
     * True while the close icon is shown and clickable, so the grow or shrink animation runs only
     * when the text switches between empty and non-empty.
     */
    public boolean closeVisible;
    /**
     * May be null for typing and search actions, which check it; stopQuery requires it to be set.
     */
    public QueryListener queryListener;


    public ActionbarSearchBox(Context context) {
        this(context, null);
    }

    public ActionbarSearchBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionbarSearchBox(@NonNull Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
        inflate(context, R.layout.search_box, this);
        // Binding must come before the attribute block below, which calls setHint on searchBox.
        ButterKnife.bind(this, this);

        if (attrs != null) {
            // Index 0 is the first attribute of the ActionbarSearchBox styleable; when it is
            // absent, the layout's hint stays.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.ActionbarSearchBox, defStyleAttr, 0);
            if (typedArray.hasValue(0)) {
                String searchViewHint = typedArray.getString(0);
                searchBox.setHint(searchViewHint);
            }
            typedArray.recycle();
        }

        // A tap anywhere on the container moves focus into the text field.
        searchBoxContainer.setOnClickListener(v -> {
            searchBox.requestFocus();
        });
        searchBox.setOnEditorActionListener(this);
        searchBox.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing 'a' into an empty field gives length 1 with closeVisible false, so the
        // icon scales to 1 with an overshoot over 400 ms. Further letters skip both branches.
        // Deleting the last letter takes the else branch and scales it to 0 over 250 ms.
        if (s != null && s.length() > 0 && !closeVisible) {
            closeVisible = true;
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(closeIcon);
            animation.scaleX(1.0f);
            animation.scaleY(1.0f);
            animation.setDuration(400);
            animation.setInterpolator(new OvershootInterpolator());
            animation.start();

            // The click handler exists only while text is present; the other branch removes it so
            // the hidden icon does nothing.
            closeIcon.setOnClickListener(v -> stopQuery());
            closeIcon.setClickable(true);
        } else if (s == null || (s.length() == 0 && closeVisible)) {
            closeVisible = false;
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(closeIcon);
            animation.scaleX(0.0f);
            animation.scaleY(0.0f);
            animation.setDuration(250);
            animation.setInterpolator(null);
            animation.start();

            closeIcon.setOnClickListener(null);
            closeIcon.setClickable(false);
        }

        // The listener hears every change, with null reported as an empty string.
        if (queryListener != null) {
            queryListener.afterQueryChanged(searchBox, s == null ? "" : s.toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed: the listener gets the current text, the keyboard
        // closes and true is returned. Other actions return false, leaving them to the framework.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (queryListener != null) {
                queryListener.onSendQuery(searchBox, v.getText().toString());
            }
            KeyboardUtil.closeKeyboard(v);
            return true;
        }
        return false;
    }

    /**
     * Notifies the listener while the field still holds the query, then clears it; clearing fires
     * afterTextChanged, which hides the icon and reports an empty query.
     */
    public void stopQuery() {
        queryListener.onStopQuerying(searchBox);
        searchBox.setText(null);
    }

    public void setQueryListener(QueryListener listener) {
        this.queryListener = listener;
    }

    /**
     * Every callback also receives the field, so the listener can act on it directly.
     */
    public interface QueryListener {
        void onStopQuerying(SearchEditText searchBox);

        void onSendQuery(SearchEditText searchBox, CharSequence query);

        void afterQueryChanged(SearchEditText searchBox, CharSequence query);
    }
}
