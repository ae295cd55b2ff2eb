/*
 * Shows one pathogen's name, class, symptoms and bullet points in a bottom sheet with a chevron
 * handle. The constructor inflates the layout, binds the view fields, hides the action button and
 * reads the peek height. On attach, the view wraps itself in a BottomSheetWrapper, installs the
 * state callback, applies the peek height and shows itself collapsed. The callback keeps the
 * chevron and the handle area in step with the sheet state. bottomSheet stays null until
 * attachment, so the peek height accessors, isExpanded, collapse and expand need an attached view.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class CompareInfoBottomSheet extends ConstraintLayout implements BottomSheetWrapper.BottomSheet {

    public MaterialButton actionButton;

    public TextView nameTextView;

    public TextView classTextView;

    public TextView confirmText;

    public TextView symptomsText;

    public AnimatedChevronHandle arrowHandle;

    public View handleClick;

    public BottomSheetWrapper bottomSheet;
    /**
     * Read once in the constructor and copied into each new wrapper on attach; setPeekHeight
     * changes only the current wrapper, so a re-attach goes back to this value.
     */
    public final int peekHeight;
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetWrapper.BottomSheet.BottomSheetCallbackAdapter() {
        @Override
        public void onStateChanged(View bottomSheet, int state) {
            // Only the collapsed state points the chevron up; expanded, dragging, settling and any
            // other state point it down.
            arrowHandle.setIdleDirection(state == BottomSheetBehavior.STATE_COLLAPSED ? AnimatedChevronHandle.IdleDirection.UP : AnimatedChevronHandle.IdleDirection.DOWN);
            arrowHandle.setHandleActive(state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING);
            // Exactly one tap target is live: the handle area expands while collapsed, the chevron
            // collapses while expanded, and neither works mid-drag or mid-settle.
            handleClick.setClickable(state == BottomSheetBehavior.STATE_COLLAPSED);
            arrowHandle.setClickable(state == BottomSheetBehavior.STATE_EXPANDED);
        }
    };

    public CompareInfoBottomSheet(Context context) {
        this(context, null);
    }

    public CompareInfoBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareInfoBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackground(ContextCompat.getDrawable(context, R.drawable.background_top_rounded));
        inflate(context, R.layout.diagnosis_result_compare_info, this);
        // Binding must come before the lines below, which use fields that stay null until bound.
        ButterKnife.bind(this, this);

        actionButton.setVisibility(GONE);
        this.peekHeight = getResources().getDimensionPixelSize(R.dimen.d_86dp);
        // The chevron stays inert until the callback first reports the expanded state.
        arrowHandle.setClickable(false);
    }

    /**
     * Replaces any earlier click listener, so only the last one given is active.
     */
    public void enableMatchButton(OnClickListener onClickListener) {
        actionButton.setText(R.string.action_match);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(onClickListener);
    }

    public void bindPathogen(Pathogen pathogen) {
        final String name = pathogen.getName();
        PathogenClass pathogenClass = PathogenClass.byKey(pathogen.getPathogenClass());
        classTextView.setText(pathogenClass.getClassTranslation(getResources()));
        nameTextView.setText(name);

        symptomsText.setText(pathogen.getSymptoms());
        // The bullet points go through StringUtils.formatBulletPoints before display, while the
        // name and symptoms are set as given.
        confirmText.setText(StringUtils.formatBulletPoints(pathogen.getBulletPoints()));
    }

    @Override
    public View getView() {
        return this;
    }

    public int getPeekHeight() {
        return bottomSheet.peekHeight;
    }

    public void setPeekHeight(int peekHeightLocal) {
        bottomSheet.peekHeight = peekHeightLocal;
    }

    @Override
    public boolean isExpanded() {
        return bottomSheet.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new wrapper is made on each attach, so any peek height set earlier through
        // setPeekHeight is not carried over.
        bottomSheet = BottomSheetWrapper.wrap(this);
        bottomSheet.setCallbackListener(bottomSheetCallback);
        bottomSheet.peekHeight = peekHeight;
        bottomSheet.init();
        // Starts collapsed through the same show(false) call that collapse() makes.
        bottomSheet.show(false);
    }

    public void onCollapseClick() {
        collapse();
    }

    public void onExpandClick() {
        expand();
    }

    @Override
    public void collapse() {
        bottomSheet.show(false);
    }

    public void expand() {
        bottomSheet.show(true);
    }
}
