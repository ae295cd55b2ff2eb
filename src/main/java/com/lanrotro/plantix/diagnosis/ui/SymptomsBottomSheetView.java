/*
 * Bottom sheet content that inflates the symptoms template, binds its chevron handle and scroll
 * content, and hands the remaining views to a SymptomsViewHolder. The peek height is measured once
 * after the first layout. The BottomSheetBehavior from the CoordinatorLayout params is configured
 * only after both that measurement and window attachment have happened, by whichever comes second.
 * The shared bottomSheetCallback then keeps the chevron's direction, active state and click action
 * in step with the sheet's state.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class SymptomsBottomSheetView extends LinearLayout {
    public SymptomsViewHolder pathogenInfoViewHolder;
    @BindView(R.id.diagnosis_symptoms_compare_info_handleChevron)
    public AnimatedChevronHandle arrowHandle;
    @BindView(R.id.diagnosis_symptoms_compare_info_scrollView)
    public NestedScrollView scrollContent;
    public BottomSheetBehavior<? extends View> behavior;
    /**
     * -1 marks the peek height as not yet measured, and setupBehavior does nothing while it is
     * negative.
     */
    public int peekHeight = -1;
    public OnPreparationDoneListener onPreparationDoneListener;
    /**
     * Guards setupBehavior so the peek height, the callback and the initial collapse are applied
     * once per attachment.
     */
    public boolean isSetupDone = false;

    /**
     * When collapsed, the chevron points up and a click expands the sheet; when expanded, it
     * points down and a click collapses it. Dragging and settling keep the last click action and
     * show the downward direction.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            boolean isCollapsed = newState == BottomSheetBehavior.STATE_COLLAPSED;
            arrowHandle.setIdleDirection(isCollapsed ? AnimatedChevronHandle.IdleDirection.UP : AnimatedChevronHandle.IdleDirection.DOWN);
            arrowHandle.setHandleActive(newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_DRAGGING);
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                arrowHandle.setOnClickListener(v -> collapse());
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                arrowHandle.setOnClickListener(v -> expandFully());
            }
        }


        @Override
        public void onSlide(@NonNull View view, float v) {
        }

    };

    public SymptomsBottomSheetView(@NonNull Context context) {
        this(context, null);
    }

    public SymptomsBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomsBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        setBackground(ContextCompat.getDrawable(context, R.drawable.layout_bg_secondary_top_corner_rad));

        inflate(context, R.layout.template_pathogen_symptoms, this);
        // Binds arrowHandle and scrollContent. The handle is made non-clickable right after;
        // setting a click listener in the callback makes it clickable again.
        ButterKnife.bind(this);
        arrowHandle.setClickable(false);

        SymptomsViewHolder coordinator = new SymptomsViewHolder();
        // This second bind fills the holder's two text fields and its button from the same
        // inflated layout.
        ButterKnife.bind(coordinator, this);
        pathogenInfoViewHolder = coordinator;
        // Example: on a screen 2000 px tall the cap is 500 px.
        int maxPeek = (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
        pathogenInfoViewHolder.confirmText.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once, so measuring and setup happen only on the first layout
                        // pass.
                        pathogenInfoViewHolder.confirmText.getViewTreeObserver().
                                removeOnGlobalLayoutListener(this);
                        // Peek down to the confirm text, capped at a quarter of the screen height
                        int peekHeightFromTop = scrollContent.getTop() + pathogenInfoViewHolder.confirmText.getBottom();
                        // Example: a scrollContent top of 120 and a confirmText bottom of 300 give
                        // 420, under a 500 cap. A confirmText bottom of 450 would give 570, capped
                        // to 500.
                        peekHeight = Math.min(maxPeek, peekHeightFromTop);
                        setupBehavior();
                    }
                });
    }

    public void collapse() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void expandFully() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset so that re-attaching the view configures the behavior again.
        isSetupDone = false;
        setupBehavior();
    }

    public void setOnPreparationDoneListener(OnPreparationDoneListener onPreparationDoneListener) {
        this.onPreparationDoneListener = onPreparationDoneListener;
    }

    /**
     * Called from both the first layout and onAttachedToWindow. Only the call that finds the view
     * attached, the peek height measured and layout params present does the work. The cast throws
     * ClassCastException if the params are not CoordinatorLayout params.
     */
    public final void setupBehavior() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
        if (!isSetupDone && isAttachedToWindow() && peekHeight >= 0 && layoutParams != null) {
            behavior = (BottomSheetBehavior<? extends View>) layoutParams.getBehavior();

            // Setup is not marked done if the params carry no behavior, so a later call can try
            // again.
            if (behavior != null) {
                behavior.setPeekHeight(peekHeight, false);

                behavior.addBottomSheetCallback(bottomSheetCallback);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A listener registered after this point is not told about the current setup.
                if (onPreparationDoneListener != null) {
                    onPreparationDoneListener.onPreparationDone(peekHeight);
                }
                isSetupDone = true;
            }
        }
    }

    /**
     * Receives the measured peek height in pixels once the behavior has been set up and collapsed.
     */
    public interface OnPreparationDoneListener {
        void onPreparationDone(int peekHeight);
    }
}
