/*
 * A read-only action-bar search box that shows a query and hint, and opens a full-window
 * SearchHistoryOverlay on demand. openSearch attaches the overlay to the activity's decor view,
 * fills it with the listener's history and seeds it with this box's text. While the overlay
 * closes, it writes the final query back through setText and then calls removeContent to detach
 * itself. removeContent relies on weakWindow, so openSearch must have run at least once before it
 * is called.
 */
package com.lanrotro.plantix.ui.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peat.GartenBank.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActionbarHistorySearchBox extends FrameLayout {
    /**
     * Holds the shown query and hint; getText, getHint and setText read or write this view
     * directly, so the box keeps no text state of its own.
     */
    public final TextView fakeBox;
    /**
     * Held weakly so this box does not keep the activity's decor view alive; set by openSearch and
     * read by removeContent.
     */
    public WeakReference<ViewGroup> weakWindow;
    @Nullable
    public SearchHistoryOverlay overlay;


    public ActionbarHistorySearchBox(Context context) {
        this(context, null);
    }

    public ActionbarHistorySearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionbarHistorySearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.search_fake_box, this);
        fakeBox = findViewById(R.id.searchView);
        // Taps on the click-catcher view are rerouted to this box's performClick, so an
        // OnClickListener set on the box itself receives them.
        View clickCatcher = findViewById(R.id.search_fake_box_clickCatcher);
        clickCatcher.setOnClickListener(v -> performClick());

        if (attrs != null) {
            // Index 0 is the first attribute of the ActionbarHistorySearchBox styleable; only when
            // it is present does it replace the layout's hint, and recycle must follow the last
            // read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.ActionbarHistorySearchBox, defStyleAttr, 0);
            if (typedArray.hasValue(0)) {
                String searchViewHint = typedArray.getString(0);
                fakeBox.setHint(searchViewHint);
            }
            typedArray.recycle();
        }
    }

    /**
     * getHistory is read once per openSearch call to seed the overlay's list.
     */
    public interface QueryListener {
        void onCancelQuerying(CharSequence queryInput);

        void onSendQuery(CharSequence query);

        List<String> getHistory();
    }

    /**
     * Lays the search overlay over the activity's window, starting at this box and filled with the
     * listener's history; it grows to the screen width and shrinks back onto this box on close.
     */
    public void openSearch(Activity activity, QueryListener queryListener) {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        weakWindow = new WeakReference<>(window);
        SearchHistoryOverlay newOverlay = new SearchHistoryOverlay(activity);
        newOverlay.actionbarBox = this;
        newOverlay.queryListener = queryListener;
        // Records the box's on-screen rectangle; ShrinkRunnable later returns the overlay to this
        // width and left edge.
        getGlobalVisibleRect(newOverlay.actionbarBoxRect);
        // originalItems is the unfiltered source for later filtering; dispatching it makes the
        // visible list start with every item.
        newOverlay.adapter.originalItems.addAll(queryListener.getHistory());
        newOverlay.adapter.dispatchChanges(newOverlay.adapter.originalItems);
        // The text is set before the overlay registers as its watcher, so seeding the query runs
        // no filter pass and no close-icon animation.
        newOverlay.searchBox.setText(getText());
        newOverlay.searchBox.addTextChangedListener(newOverlay);
        newOverlay.searchBox.setOnEditorActionListener(newOverlay);
        window.addView(newOverlay);
        overlay = newOverlay;
        // Posted so the grow transition starts on a later pass of the message loop, after addView
        // has attached the overlay.
        newOverlay.post(newOverlay.new GrowRunnable());
        newOverlay.openKeyboard();
    }

    public CharSequence getHint() {
        return fakeBox.getHint();
    }

    public CharSequence getText() {
        return fakeBox.getText();
    }

    /**
     * Called when the overlay's shrink animation ends or is cancelled; it detaches the overlay
     * only if the window still exists, but always forgets it.
     */
    public void removeContent() {
        ViewGroup window = weakWindow.get();
        if (window != null && overlay != null) {
            window.removeView(overlay);
        }
        overlay = null;
    }

    public void setText(CharSequence query) {
        fakeBox.setText(query);
    }

}
