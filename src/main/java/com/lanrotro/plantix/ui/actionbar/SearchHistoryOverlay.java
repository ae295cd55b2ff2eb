/*
 * A full-window overlay that shows a search field above a filtered history list, growing out of an
 * ActionbarHistorySearchBox and shrinking back into it. ActionbarHistorySearchBox.openSearch
 * creates it, records the box's rectangle, fills the adapter and posts GrowRunnable; from then on,
 * typing filters the list through afterTextChanged. Each of four paths ends in close, which posts
 * ShrinkRunnable: picking a history row, the search action, the field's key-close callback and
 * cancelQuery. The animation's end or cancel then calls the box's removeContent to detach this
 * view. Before closing, placeQuery or sendQuery copies the query onto the box.
 */
package com.lanrotro.plantix.ui.actionbar;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;

public class SearchHistoryOverlay extends FrameLayout implements
        TextWatcher,
        TextView.OnEditorActionListener {
    @Nullable
    public ActionbarHistorySearchBox.QueryListener queryListener;
    @BindView(R.id.searchView)
    public SearchEditText searchBox;
    @BindView(R.id.searchCloseIcon)
    public View closeIcon;
    @BindView(R.id.searchViewContainer)
    public View searchBoxContainer;
    @BindView(R.id.searchHistoryList)
    public RecyclerView history;

    /**
     * Shared by grow and shrink, so both size changes animate with the same AutoTransition.
     */
    public final Transition uiTransition = new AutoTransition();
    /**
     * Filled by openSearch with the box's global visible rectangle; ShrinkRunnable returns the
     * field and list to its width and left edge.
     */
    public final Rect actionbarBoxRect = new Rect();
    public final SearchHistoryAdapter adapter;

    public boolean closeVisible;
    /**
     * Must be set before any close path runs, since placeQuery, sendQuery, the close icon and
     * ShrinkRunnable all dereference it.
     */
    public ActionbarHistorySearchBox actionbarBox;


    public SearchHistoryOverlay(Context context) {
        this(context, null);
    }

    public SearchHistoryOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryOverlay(@NonNull Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.search_overlay, this);
        ButterKnife.bind(this, this);
        // A translucent dark backdrop sized to match the parent it is added to.
        setBackgroundColor(ContextCompat.getColor(context, R.color.alpha_black_dark));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The typed text is kept on the box, and the watcher is removed before shrinking, so later
        // text changes no longer filter the list or toggle the close icon.
        searchBox.setOnClosedByKeyListener(s -> {
            placeQuery();
            searchBox.removeTextChangedListener(this);
            close();
        });
        searchBoxContainer.setOnClickListener(v -> {
            searchBox.requestFocus();
        });

        // The watcher is removed before setText, so writing the chosen item into the field does
        // not refilter the list just before it closes.
        adapter = new SearchHistoryAdapter(historyItem -> {
            searchBox.removeTextChangedListener(this);
            searchBox.setText(historyItem);
            sendQuery(historyItem);
        });
        history.setLayoutManager(new NpaLinearLayoutManager(context));
        history.setAdapter(adapter);
        // Any scroll state other than idle closes the keyboard.
        history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtil.closeKeyboard(searchBox);
                }
            }
        });

        ((FrameLayout.LayoutParams) history.getLayoutParams()).bottomMargin = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every close path ends here; shrinking starts 20 ms later rather than at once.
     */
    public final void close() {
        postDelayed(new ShrinkRunnable(), 20);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s == null ? "" : s.toString();
        // With no stored history nothing is filtered. An empty query, which matches every item,
        // goes through the filter too, so a pending result of an earlier query cannot replace it.
        if (!adapter.originalItems.isEmpty()) {
            adapter.filterer.filter(query);
        }
        if (s != null && s.length() > 0 && !closeVisible) {
            closeVisible = true;
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(closeIcon);
            animation.scaleX(1.0f);
            animation.scaleY(1.0f);
            animation.setDuration(400);
            animation.setInterpolator(new OvershootInterpolator());
            animation.start();

            // Here the close icon clears both the field and the box's text, and the overlay stays
            // open.
            closeIcon.setOnClickListener(v -> {
                searchBox.setText(null);
                actionbarBox.setText(null);
            });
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
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action sends the field's text and closes the overlay; returning true tells
        // the editor that the action was handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            sendQuery(v.getText().toString());
            return true;
        }
        return false;
    }

    public void openKeyboard() {
        FcmExecutors.openKeyboard(searchBox, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Keeps the typed text on the box and stops watching the field. When a listener is set, it
     * shows a short toast with the text, then closes. Its signature matches a View click callback.
     */
    public void cancelQuery(View view) {
        placeQuery();
        searchBox.removeTextChangedListener(this);
        if (queryListener != null) {
            CharSequence query = searchBox.getText();
            Toast.makeText(getContext(), "Cancel querying. Last query: " + query, Toast.LENGTH_SHORT).show();
        }
        close();
    }

    /**
     * Copies the field's text onto the box as a plain String, dropping any spans; a null text
     * stays null.
     */
    public final void placeQuery() {
        CharSequence query = searchBox.getText();
        actionbarBox.setText(query == null ? null : query.toString());
    }

    /**
     * Sets the box's text to the query, shows it in a short toast, then closes.
     */
    public final void sendQuery(String query) {
        actionbarBox.setText(query);
        if (query != null) {
            Toast.makeText(getContext(), query.toString(), Toast.LENGTH_SHORT).show();
        }
        close();
    }

    public class ShrinkRunnable implements Runnable {

        @Override
        public void run() {
            // The keyboard is hidden first. The new sizes are applied after
            // beginDelayedTransition, so the change animates from the grown sizes to the box's
            // width with a zero-height list.
            KeyboardUtil.closeKeyboard(searchBox);
            FrameLayout.LayoutParams layoutParams = (LayoutParams) searchBoxContainer.getLayoutParams();
            layoutParams.width = actionbarBoxRect.width();
            ViewGroup.LayoutParams rvLayout = history.getLayoutParams();
            rvLayout.width = actionbarBoxRect.width();
            rvLayout.height = 0;
            TransitionManager.beginDelayedTransition(SearchHistoryOverlay.this, uiTransition);
            searchBoxContainer.setLayoutParams(layoutParams);
            history.setLayoutParams(rvLayout);

            // Both views slide to the box's left edge while the whole overlay fades to
            // transparent.
            int offset = actionbarBoxRect.left;
            ViewCompat.animate(history).x(offset).start();
            ViewCompat.animate(searchBoxContainer).x(offset).start();
            final ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(SearchHistoryOverlay.this);
            animatorCompat.alpha(0f);
            ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    // The listener is cleared before removeContent so a later animation on this
                    // view won't reuse it; cancel is treated like end, so the overlay is detached
                    // either way.
                    animatorCompat.setListener(null);
                    actionbarBox.removeContent();
                }

                @Override
                public void onAnimationCancel(View view) {
                    animatorCompat.setListener(null);
                    actionbarBox.removeContent();
                }
            };
            animatorCompat.setListener(listener).start();
        }
    }

    public class GrowRunnable implements Runnable {

        @Override
        public void run() {
            // Example: on a screen 1080 px wide, if d_24dp is 72 px, both the field and the list
            // become 1080 - 144 = 936 px wide at x = 72, leaving equal margins on both sides.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            FrameLayout.LayoutParams layoutParams = (LayoutParams) searchBoxContainer.getLayoutParams();
            int padding = getResources().getDimensionPixelSize(R.dimen.d_24dp);
            layoutParams.width = dm.widthPixels - 2 * padding;
            ViewGroup.LayoutParams rvLayout = history.getLayoutParams();
            rvLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rvLayout.width = layoutParams.width;
            // As in shrinking, the transition begins before the new sizes are set, so the field
            // and list animate from the box's size.
            TransitionManager.beginDelayedTransition(SearchHistoryOverlay.this, uiTransition);
            searchBoxContainer.setLayoutParams(layoutParams);
            history.setLayoutParams(rvLayout);
            ViewCompat.animate(searchBoxContainer).x(padding).start();
            ViewCompat.animate(history).x(padding).start();
        }
    }
}
