/*
 * Shows a vertical list of reputation rows that can expand and collapse, keeping one row expanded
 * at a time by collapsing the previous one. showItems inflates each ReputationUiItem into the list
 * and gives it onExpandAnItem as its expand listener. Tapping a row toggles it between a closed
 * and an open ConstraintSet with an animated transition. When a row expands, it reports to the
 * list, which collapses the last expanded row. An item's inflate must run before toggle or
 * collapse, because those use the views, root and constraint sets that inflate sets up.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReputationItemListView extends LinearLayout {

    /**
     * Looked up per item before inflating; a hit reuses that view instead of inflating a new one.
     */
    private final Map<ReputationUiItem, View> viewCache = new HashMap<>();
    /**
     * Weak, so the list does not keep a dropped item alive; a cleared reference only means there
     * is nothing to collapse.
     */
    private WeakReference<ReputationUiItem> lastExpandedItem;

    public ReputationItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Draws dividers between rows and after the last row.
        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }


    public ReputationItemListView(Context context) {
        this(context, null, 0);
    }

    public ReputationItemListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showItems(Set<ReputationUiItem> items) {
        // Old rows are removed first, so the list shows exactly the given set, in its iteration
        // order.
        removeAllViews();
        for (ReputationUiItem item : items) {
            View inflatedView = viewCache.get(item);
            if (inflatedView == null) {
                // Every newly inflated item reports its expansions back to this list.
                item.setExpandListener(this::onExpandAnItem);
                inflatedView = item.inflate(this);
            }
            // Rows take the full width and wrap their height, so a row can grow when it expands.
            addView(inflatedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Runs only on expansion. A different previously expanded item is collapsed, and re-expanding
     * the same item leaves it alone. Example: A is open and B is tapped, so A collapses and B
     * becomes the last item.
     */
    private void onExpandAnItem(ReputationUiItem reputationUiItem) {
        Budgie.v();
        if (this.lastExpandedItem != null) {
            final ReputationUiItem lastItem = this.lastExpandedItem.get();
            if (lastItem != null && lastItem != reputationUiItem) {
                lastItem.collapse();
            }
        }
        this.lastExpandedItem = new WeakReference<>(reputationUiItem);
    }

    /**
     * Holds one row's display data, its bound views and its expanded state, and switches the row's
     * layout between the two constraint sets.
     */
    public static class ReputationUiItem {

        private final int points;
        private final int titleRes;
        private final Spannable contentTitleSpan;
        private final int contentTextRes;
        private final int iconRes;
        @BindView(R.id.profile_reputation_overview_item_btnBackground)
        View background;

        @BindView(R.id.profile_reputation_overview_item_points)
        TextView pointsTv;

        @BindView(R.id.profile_reputation_overview_item_topTitle)
        PeatIconifiedTextView topTitleTv;

        @BindView(R.id.profile_reputation_overview_item_contentTitle)
        TextView contentTitleTv;

        @BindView(R.id.profile_reputation_overview_item_contentText)
        TextView contentTextTv;

        @BindView(R.id.profile_reputation_overview_item_arrow)
        ImageView arrow;
        /**
         * closed is copied from the inflated layout and open is loaded from the open layout;
         * applying one of them to root switches the row.
         */
        private ConstraintSet open = new ConstraintSet();
        private ConstraintSet closed = new ConstraintSet();
        private ConstraintLayout root;
        /**
         * Starts false, to match the closed layout that inflate uses.
         */
        private boolean isExpanded;
        /**
         * The container whose layout change is animated; inflate sets it.
         */
        private ViewGroup parent;
        private ExpandListener expandListener;

        ReputationUiItem(int points, int iconRes, int titleRes, Spannable contentTitleSpan, int contentTextRes) {
            this.titleRes = titleRes;
            this.contentTitleSpan = contentTitleSpan;
            this.contentTextRes = contentTextRes;
            this.points = points;
            this.iconRes = iconRes;
        }

        /**
         * Inflates without attaching, so the caller adds the row with its own layout params; then
         * binds, fills the texts and records both constraint sets.
         */
        View inflate(ViewGroup parent) {
            this.parent = parent;
            this.root = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_reputation_overview_item_closed, parent, false);

            // Must come before fillUi, which reads the bound fields.
            ButterKnife.bind(this, root);
            fillUi();

            closed.clone(root);
            // The open layout is read only for its constraints; none of its views are added.
            open.clone(parent.getContext(), R.layout.profile_reputation_overview_item_open);

            return root;
        }

        private void fillUi() {
            pointsTv.setText(pointsTv.getContext().getString(R.string.profile_reputation_points, points));
            // Example: -3 points shows in red, while 0 or more shows in colorSecondary.
            pointsTv.setTextColor(ContextCompat.getColor(App.get(), points < 0 ? R.color.red : R.color.colorSecondary));
            topTitleTv.setPeatDrawableLeft(iconRes);
            topTitleTv.setText(titleRes);
            contentTitleTv.setText(contentTitleSpan);
            contentTextTv.setText(contentTextRes);
        }

        @OnClick(R.id.profile_reputation_overview_item_btnBackground)
        void toggle() {
            isExpanded = !isExpanded;
            updateUi();
        }

        /**
         * Does not call the listener, so a collapse triggered by the list does not report back to
         * it.
         */
        public void collapse() {
            isExpanded = false;
            updateUi();
        }

        private void updateUi() {
            // Animates only when the arrow is on screen; otherwise sets the rotation at once.
            if (arrow.isAttachedToWindow() && arrow.isShown()) {
                arrow.clearAnimation();
                ViewCompat.animate(arrow).rotation(isExpanded ? 180 : 0).start();
            } else {
                arrow.setRotation(isExpanded ? 180 : 0);
            }
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(250);
            // Must begin before a constraint set is applied, so that the change is recorded and
            // animated over 250 ms.
            TransitionManager.beginDelayedTransition(parent, autoTransition);


            // Pivots at the centre of the arrow, for example (12,12) for a 24×24 arrow. Both sets
            // get it, so whichever one is applied turns the arrow in place.
            closed.setTransformPivot(arrow.getId(), arrow.getMeasuredWidth() / 2, arrow.getMeasuredHeight() / 2);
            open.setTransformPivot(arrow.getId(), arrow.getMeasuredWidth() / 2, arrow.getMeasuredHeight() / 2);

            // The listener fires only when the row opens, not when it closes.
            if (isExpanded) {
                open.applyTo(root);
                if (expandListener != null) {
                    expandListener.onExpand(this);
                }
            } else {
                closed.applyTo(root);
            }
        }

        void setExpandListener(ExpandListener expandListener) {
            this.expandListener = expandListener;
        }
    }

    /**
     * Notified by an item each time it expands.
     */
    public interface ExpandListener {
        void onExpand(ReputationUiItem item);
    }
}
