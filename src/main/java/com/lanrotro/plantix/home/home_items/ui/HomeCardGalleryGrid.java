/*
 * Lays out up to four adapter views inside a ConstraintLayout. One item fills the grid, two sit
 * side by side, three put a half-width item on the left with two stacked on the right, and four or
 * more show the first four in a 2x2 grid. Children use the fixed ids 1 to 4, and the same ids let
 * findViewById hand existing children back to the adapter as convert views. Adapter changes reach
 * updateView() through a DataSetObserver. updateView() posts the render, can wrap it in an
 * AutoTransition, and calls the RenderListener once the render or the transition is done.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;

import com.lanrotro.plantix.ui.animation.TransitionListenerAdapter;

/**
 * The plain ints 1 to 4 are used as view ids and constraint targets, not resource ids.
 */
@SuppressLint("ResourceType")
public class HomeCardGalleryGrid extends ConstraintLayout {
    private BaseAdapter adapter;
    /**
     * A change and an invalidation both re-render from the adapter's current count.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateView();
        }

        @Override
        public void onInvalidated() {
            updateView();
        }
    };
    private RenderListener renderListener;
    private boolean isTransitionsActive;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public HomeCardGalleryGrid(Context context) {
        super(context);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public HomeCardGalleryGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public HomeCardGalleryGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
    public void setAdapter(BaseAdapter adapter) {
        // Detaches the old adapter first, so its later changes no longer trigger renders.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // With a null adapter, updateView() returns at once and the current children stay in
        // place.
        updateView();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unused")
    public void setTransitionsActive(boolean transitionsActive) {
        this.isTransitionsActive = transitionsActive;
    }

    @SuppressWarnings("unused")
    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    private void updateView() {
        if (adapter == null)
            return;
        // Both values are read when updateView() is called, so changes made before the posted
        // render runs apply only to the next render.
        final boolean isTransitionsActive = this.isTransitionsActive;
        final RenderListener renderListener = this.renderListener;
        post(() -> {
            // Checked again because the adapter may be cleared between posting and running.
            if (adapter == null)
                return;
            if (isTransitionsActive) {
                // beginDelayedTransition must run before the children change, so it can capture
                // the starting scene.
                prepareTransition(renderListener);
            }
            int itemCount = adapter.getCount();
            if (itemCount == 0) {
                // Zero items removes every child with ids 1 to 4.
                removeViewsFromId(1);
            } else if (itemCount == 1) {
                renderSingleView(adapter);
            } else if (itemCount == 2) {
                renderTwoViews(adapter);
            } else if (itemCount == 3) {
                renderThreeViews(adapter);
            } else {
                // Five or more items still render only positions 0 to 3.
                renderFourViews(adapter);
            }
            // With transitions on, the listener is called from the transition's end callback
            // instead of here.
            if (!isTransitionsActive && renderListener != null) {
                renderListener.onRenderingDone(HomeCardGalleryGrid.this);
            }
        });
    }

    private void prepareTransition(@Nullable RenderListener renderListener) {
        AutoTransition transition = new AutoTransition();
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // The listener removes itself so that each transition reports only once.
                transition.removeListener(this);
                if (renderListener != null) {
                    renderListener.onRenderingDone(HomeCardGalleryGrid.this);
                }
            }
        });
        TransitionManager.beginDelayedTransition(this, transition);
    }

    private void renderFourViews(@NonNull BaseAdapter adapter) {
        // findViewById returns the child already placed at that slot, or null on the first render,
        // and that result serves as the adapter's convert view.
        View view1 = adapter.getView(0, findViewById(1), this);
        View view2 = adapter.getView(1, findViewById(2), this);
        View view3 = adapter.getView(2, findViewById(3), this);
        View view4 = adapter.getView(3, findViewById(4), this);

        // A size of 0 is MATCH_CONSTRAINT. Views 1 and 3 chain across the top, 2 and 4 across the
        // bottom, and 1/2 and 3/4 chain vertically, so each view takes one quarter.
        LayoutParams layoutParams1 = new LayoutParams(0, 0);
        layoutParams1.topToTop = LayoutParams.PARENT_ID;
        layoutParams1.startToStart = LayoutParams.PARENT_ID;
        layoutParams1.bottomToTop = 2;
        layoutParams1.endToStart = 3;
        view1.setId(1);
        view1.setLayoutParams(layoutParams1);

        LayoutParams layoutParams2 = new LayoutParams(0, 0);
        layoutParams2.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams2.startToStart = LayoutParams.PARENT_ID;
        layoutParams2.topToBottom = 1;
        layoutParams2.endToStart = 4;
        view2.setId(2);
        view2.setLayoutParams(layoutParams2);

        LayoutParams layoutParams3 = new LayoutParams(0, 0);
        layoutParams3.topToTop = LayoutParams.PARENT_ID;
        layoutParams3.endToEnd = LayoutParams.PARENT_ID;
        layoutParams3.startToEnd = 1;
        layoutParams3.bottomToTop = 4;
        view3.setId(3);
        view3.setLayoutParams(layoutParams3);

        LayoutParams layoutParams4 = new LayoutParams(0, 0);
        layoutParams4.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams4.endToEnd = LayoutParams.PARENT_ID;
        layoutParams4.startToEnd = 2;
        layoutParams4.topToBottom = 3;
        view4.setId(4);
        view4.setLayoutParams(layoutParams4);

        innerAddView(view1);
        innerAddView(view2);
        innerAddView(view3);
        innerAddView(view4);
    }

    private void renderThreeViews(@NonNull BaseAdapter adapter) {
        View view1 = adapter.getView(0, findViewById(1), this);
        View view2 = adapter.getView(1, findViewById(2), this);
        View view3 = adapter.getView(2, findViewById(3), this);

        // Fixes the left item at half the grid's last measured width, e.g. 600 px gives 300 px.
        LayoutParams layoutParams1 = new LayoutParams(getMeasuredWidth() / 2, 0);
        layoutParams1.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams1.topToTop = LayoutParams.PARENT_ID;
        layoutParams1.startToStart = LayoutParams.PARENT_ID;
        view1.setId(1);
        view1.setLayoutParams(layoutParams1);

        // Views 2 and 3 fill the space to the right of view 1 and split its height between them.
        LayoutParams layoutParams2 = new LayoutParams(0, 0);
        layoutParams2.topToTop = LayoutParams.PARENT_ID;
        layoutParams2.endToEnd = LayoutParams.PARENT_ID;
        layoutParams2.startToEnd = 1;
        layoutParams2.bottomToTop = 3;
        view2.setId(2);
        view2.setLayoutParams(layoutParams2);

        LayoutParams layoutParams3 = new LayoutParams(0, 0);
        layoutParams3.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams3.endToEnd = LayoutParams.PARENT_ID;
        layoutParams3.startToEnd = 1;
        layoutParams3.topToBottom = 2;
        view3.setId(3);
        view3.setLayoutParams(layoutParams3);

        innerAddView(view1);
        innerAddView(view2);
        innerAddView(view3);
        // Removes a fourth child left over from an earlier four-item render.
        removeViewsFromId(4);
    }

    private void renderTwoViews(@NonNull BaseAdapter adapter) {
        View view1 = adapter.getView(0, findViewById(1), this);
        View view2 = adapter.getView(1, findViewById(2), this);

        // Views 1 and 2 form a horizontal chain at full height and share the width.
        LayoutParams layoutParams1 = new LayoutParams(0, 0);
        layoutParams1.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams1.topToTop = LayoutParams.PARENT_ID;
        layoutParams1.startToStart = LayoutParams.PARENT_ID;
        layoutParams1.endToStart = 2;
        view1.setId(1);
        view1.setLayoutParams(layoutParams1);

        LayoutParams layoutParams2 = new LayoutParams(0, 0);
        layoutParams2.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams2.topToTop = LayoutParams.PARENT_ID;
        layoutParams2.endToEnd = LayoutParams.PARENT_ID;
        layoutParams2.startToEnd = 1;
        view2.setId(2);
        view2.setLayoutParams(layoutParams2);

        innerAddView(view1);
        innerAddView(view2);
        removeViewsFromId(3);
    }

    private void innerAddView(View view) {
        ViewParent parent = view.getParent();
        // Views already in this grid are left as they are. A view held by another parent is
        // detached first, because addView throws when the child already has a parent.
        if(parent != this) {
            if(parent != null) {
                ((ViewGroup)parent).removeView(view);
            }
            addView(view);
        }
    }

    private void renderSingleView(@NonNull BaseAdapter adapter) {
        View view1 = adapter.getView(0, findViewById(1), this);

        LayoutParams layoutParams1 = new LayoutParams(0, 0);
        layoutParams1.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams1.topToTop = LayoutParams.PARENT_ID;
        layoutParams1.endToEnd = LayoutParams.PARENT_ID;
        layoutParams1.startToStart = LayoutParams.PARENT_ID;
        view1.setId(1);
        view1.setLayoutParams(layoutParams1);

        innerAddView(view1);
        removeViewsFromId(2);
    }

    private void removeViewsFromId(int id) {
        // Ids below 1 are clamped to 1, and the loop removes every existing child with an id from
        // there up to 4.
        for (int index = Math.max(id, 1); index < 5; ++index) {
            View viewToRemove = findViewById(index);
            if (viewToRemove != null) {
                removeView(viewToRemove);
            }
        }
    }

    @FunctionalInterface
    public interface RenderListener {
        void onRenderingDone(HomeCardGalleryGrid gallery);
    }
}
