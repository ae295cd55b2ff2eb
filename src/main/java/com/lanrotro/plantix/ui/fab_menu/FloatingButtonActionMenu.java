/*
 * Shows an extended main action button at the bottom end of a ConstraintLayout and, on expand,
 * stacks its SubMenuFloatingActionButton children in a column above it, each with an optional text
 * label to its start. Construction reads styled attributes, tints the icons and adds the main
 * button. After inflation, renderContent collects the sub-buttons into btns, creates missing
 * labels, builds a collapsed and an expanded ConstraintSet, and applies the one that matches
 * mExpanded. expand, collapse and toggle flip mExpanded, run an AutoTransition between the two
 * sets, fade the sub-buttons and labels, and notify the listener. getMainButton wraps the main
 * button for the presenter.
 */
package com.lanrotro.plantix.ui.fab_menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FloatingButtonActionMenu extends ConstraintLayout implements FloatingActionButtonPresenter.Presentable {

    /**
     * Style resource id from styleable index 0; generated labels use it both as the theme of their
     * context and as their text appearance.
     */
    private int mLabelsStyle;
    /**
     * Top margin between neighbouring buttons in the expanded set only.
     */
    private int mButtonSpacing;
    private int mLabelsMargin;
    /**
     * Selects which constraint set applyConstraint applies; changed only by expand, collapse and
     * collapseImmediately.
     */
    private boolean mExpanded;

    private AutoTransition autoTransition;
    private ConstraintSet collapsed;
    private ConstraintSet expanded;

    /**
     * Key 0 is the main button and keys 1..n are sub-buttons, with key 1 nearest the main button;
     * keys stay contiguous, so loops can use the key as an index. Rebuilt on each
     * collectAndInitViews.
     */
    private SparseArray<View> btns = new SparseArray<>();
    private ExtendedFloatingActionButton mMainButton;
    private String mMainText;
    private Drawable mMainIcon;
    private Drawable mExpandDrawable;

    private OnFloatingActionsMenuUpdateListener mListener;

    /**
     * Kept so a fade still running can be cancelled before the opposite fade starts.
     */
    private AnimatorSet alphaAnimator;
    private MainButton mainMenuButtonImpl;

    public FloatingButtonActionMenu(Context context) {
        this(context, null);
        // No inflation follows, so onFinishInflate never builds the constraint sets.
        renderContent(/* animate */ false);
    }

    /**
     * Used by layout inflation; onFinishInflate then renders the menu once the XML children exist.
     */
    public FloatingButtonActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must exist before init, which sets its duration and excluded target.
        autoTransition = new AutoTransition();
        init(context, attrs);
    }

    public FloatingButtonActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        autoTransition = new AutoTransition();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        mButtonSpacing = getResources().getDimensionPixelSize(R.dimen.d_16dp);
        mLabelsMargin = getResources().getDimensionPixelSize(R.dimen.d_8dp);

        TypedArray attr = context.obtainStyledAttributes(attributeSet,
                com.lanrotro.plantix.R.styleable.FloatingButtonActionMenu, 0, 0);

        // Defaults to white and tints both the main icon and the expand icon.
        int labelColor = attr.getColor(2, getColor(R.color.white));
        mLabelsStyle = attr.getResourceId(0, 0);
        if (attr.hasValue(4)) {
            mMainText = attr.getString(4);
        }

        // Without the icon attribute, e.g. for a menu made in code, the main button shows a plus.
        int iconResId = attr.getResourceId(5, R.drawable.ic_add_black_24dp);

        // mutate gives these drawables their own state, so the color filter below does not tint
        // other users of the same resources.
        mMainIcon = AppCompatResources.getDrawable(getContext(), iconResId).mutate();
        mExpandDrawable = AppCompatResources.getDrawable(getContext(), com.lanrotro.plantix.R.drawable.ic_clear).mutate();
        mMainIcon.setColorFilter(labelColor, PorterDuff.Mode.SRC_ATOP);
        mExpandDrawable.setColorFilter(labelColor, PorterDuff.Mode.SRC_ATOP);

        int width = getResources().getDimensionPixelSize(R.dimen.d_24dp);
        int height = getResources().getDimensionPixelSize(R.dimen.d_24dp);

        // Both icons get the same square bounds, so swapping them keeps the icon size.
        mExpandDrawable.setBounds(0, 0, width, height);
        mMainIcon.setBounds(0, 0, width, height);

        attr.recycle();

        // Runs after the icons are ready because the button is built with mMainIcon, and before
        // the transition setup, which needs the button's id.
        createMainButton(context);

        autoTransition.setDuration(400);
        // The main button keeps its place in both sets, so the transition leaves it out.
        autoTransition.excludeTarget(mMainButton.getId(), true);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        mListener = listener;
    }

    private void createMainButton(Context context) {
        mMainButton = new ExtendedFloatingActionButton(context);
        mMainButton.setIcon(mMainIcon);
        mMainButton.setText(mMainText);
        mMainButton.setSize(ExtendedFloatingActionButton.Size.Normal);
        mMainButton.setId(R.id.fab_main_menu_button);
        // Default click behaviour; setMainButtonOnClickListener replaces it.
        mMainButton.setOnClickListener(view -> toggle());
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the parent's bottom-end corner; the collapsed set stacks every sub-button on
        // this spot.
        constraintParams.endToEnd = ConstraintSet.PARENT_ID;
        constraintParams.bottomToBottom = ConstraintSet.PARENT_ID;
        addView(mMainButton, constraintParams);
    }

    private int getColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only from this point, so collecting and constraining them
        // cannot happen earlier.
        renderContent(/* animate */ false);
    }

    /**
     * Order matters: views and labels must be children before the sets are cloned, and the sets
     * must exist before one is applied.
     */
    private void renderContent(boolean animate) {
        collectAndInitViews();
        updateConstraintSets();
        // In the collapsed set the sub-buttons lie under the main button, so it is drawn last to
        // stay on top.
        bringChildToFront(mMainButton);
        applyConstraint(animate);
    }

    /**
     * Sub-buttons are disabled while collapsed, so invisible buttons stacked under the main button
     * take no clicks.
     */
    private void applyConstraint(boolean animate) {
        if (mExpanded) {
            expanded.applyTo(this);
            changeAlpha(0f, 1f, animate);
            enableAll(true);
        } else {
            collapsed.applyTo(this);
            changeAlpha(1f, 0f, animate);
            enableAll(false);
        }
    }

    private void enableAll(boolean enabled) {
        for (int i = 0; i < btns.size(); i++) {
            View btn = btns.get(i);
            // The main button at key 0 fails this check, so only sub-buttons and their labels
            // change.
            if (btn instanceof SubMenuFloatingActionButton) {
                TextView labelView = ((SubMenuFloatingActionButton) btn).getLabelView();
                if (labelView != null) {
                    labelView.setEnabled(enabled);
                    labelView.setClickable(enabled);
                }
                btn.setEnabled(enabled);
                btn.setClickable(enabled);
            }
        }
    }

    private void changeAlpha(float from, float to, boolean animate) {
        // Cancelling first stops an unfinished fade-in from running on while the fade-out starts.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        if (!animate) {
            for (int i = 0; i < btns.size(); i++) {
                View btn = btns.get(i);
                if (btn instanceof SubMenuFloatingActionButton) {
                    TextView labelView = ((SubMenuFloatingActionButton) btn).getLabelView();
                    if (labelView != null) {
                        labelView.setAlpha(0f);
                    }
                    btn.setAlpha(0f);
                }
            }
        } else {
            // One AnimatorSet fades every sub-button and label together over 400 ms, matching the
            // transition duration.
            alphaAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            for (int j = 0; j < btns.size(); j++) {
                View btn = btns.get(j);
                if (btn instanceof SubMenuFloatingActionButton) {
                    TextView labelView = ((SubMenuFloatingActionButton) btn).getLabelView();
                    if (labelView != null) {
                        animators.add(ObjectAnimator.ofFloat(labelView, "alpha", from, to));
                    }
                    animators.add(ObjectAnimator.ofFloat(btn, "alpha", from, to));
                }
            }
            alphaAnimator.playTogether(animators);
            alphaAnimator.setDuration(400);
            alphaAnimator.start();
        }
    }

    private void collectAndInitViews() {
        btns.clear();
        btns.put(0, mMainButton);
        int labelsStyle = mLabelsStyle;
        // Generated labels inherit mLabelsStyle through this themed context.
        Context context = new ContextThemeWrapper(getContext(), labelsStyle);
        int index = 1;
        // Children are walked from last to first, so the last sub-button in the layout gets key 1
        // and sits nearest the main button. Labels added in this loop are appended after index i,
        // so the walk never reaches them.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof SubMenuFloatingActionButton) {
                btns.put(index, child);
                SubMenuFloatingActionButton button = (SubMenuFloatingActionButton) child;
                TextView labelView = button.getLabelView();
                String title = button.getTitle();
                // A label is created only when the button has a title and no label yet, so a
                // repeated render does not duplicate labels.
                if (labelView == null && title != null) {
                    TextView newLabel = new TextView(context);
                    // The button's hash code serves as the label id so that constraints and
                    // getLabelView can refer to the label.
                    newLabel.setId(button.hashCode());
                    newLabel.setTextAppearance(getContext(), mLabelsStyle);

                    newLabel.setText(title);
                    // A click on the label acts like a click on its button.
                    newLabel.setOnClickListener(view -> button.performClick());

                    // Stored as a tag on the button; SubMenuFloatingActionButton.getLabelView
                    // reads it back.
                    button.setTag(R.id.fab_label, newLabel);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    int buttonId = button.getId();
                    // The label is centred vertically on its button, ends at the button's start
                    // with mLabelsMargin, and horizontal bias 1 pushes it against the button.
                    params.topToTop = buttonId;
                    params.bottomToBottom = buttonId;
                    params.endToStart = buttonId;
                    params.startToStart = ConstraintSet.PARENT_ID;
                    MarginLayoutParamsCompat.setMarginEnd(params, mLabelsMargin);
                    params.horizontalBias = 1f;
                    params.horizontalChainStyle = 2;
                    addView(newLabel, params);
                } else if (labelView != null && findViewById(labelView.getId()) == null) {
                    addView(labelView);
                }
                index++;
            }
        }
    }

    private void updateConstraintSets() {
        collapsed = new ConstraintSet();
        expanded = new ConstraintSet();
        // Cloning copies the current layout params of every child, including the new labels, into
        // both sets before each sub-button is constrained.
        collapsed.clone(this);
        expanded.clone(this);

        // With a main button M and sub-buttons A (key 1) and B (key 2), A gets top M and left B,
        // and B gets top A and left null, which gives the chain M ← A ← B.
        for (int i = 1; i < btns.size(); i++) {
            View child = btns.get(i);
            View left = btns.get(i + 1);
            View top = btns.get(i - 1);
            renderAndCreateConstraintSets(child, top, left);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always forced to the full display height, whatever the parent allows, so
        // the expanded column has room to grow upward.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels,
                MeasureSpec.EXACTLY));
    }

    /**
     * Does nothing when already collapsed, so the listener is told only about real changes.
     */
    public void collapse() {
        if (mExpanded) {
            mExpanded = false;
            // Ends any running transition so the new one starts from the current layout.
            TransitionManager.endTransitions(this);
            autoTransition.setInterpolator(new FastOutSlowInInterpolator());
            TransitionManager.beginDelayedTransition(this, autoTransition);
            applyConstraint(/* animate */ true);

            if (mListener != null) {
                mListener.onMenuCollapsed();
            }
        }
    }

    /**
     * Same state change as collapse, but without a transition or fade.
     */
    public void collapseImmediately() {
        if (mExpanded) {
            mExpanded = false;
            applyConstraint(/* animate */ false);

            if (mListener != null) {
                mListener.onMenuCollapsed();
            }
        }
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (!mExpanded) {
            mExpanded = true;
            TransitionManager.endTransitions(this);
            // The overshoot makes the buttons spring past their expanded places and settle back.
            autoTransition.setInterpolator(new OvershootInterpolator());
            TransitionManager.beginDelayedTransition(this, autoTransition);
            applyConstraint(/* animate */ true);
            if (mListener != null) {
                mListener.onMenuExpanded();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMainButton.setEnabled(enabled);
        // Disabling the menu also closes it.
        if (!enabled) {
            collapse();
        }
    }

    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener listener) {
        // Clicks belong to the main button, not the container; callers use
        // setMainButtonOnClickListener.
        throw new IllegalStateException("This method should not be used. Use setMainButtonOnClickListener() instead.");
    }

    public void setMainButtonOnClickListener(OnClickListener onClickListener) {
        mMainButton.setOnClickListener(onClickListener);
    }

    // We should render views container horizontally and vertically
    private void renderAndCreateConstraintSets(View child, View top, View left) {
        // Expanded set: each button joins a packed vertical chain with bias 1, so the column hugs
        // the bottom. Its bottom meets the top of the button below and its top meets the bottom of
        // the button above, and it is aligned to the parent's end.
        expanded.setHorizontalBias(child.getId(), 1f);
        expanded.setHorizontalChainStyle(child.getId(), ConstraintSet.CHAIN_PACKED);
        expanded.connect(child.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        expanded.setVerticalChainStyle(child.getId(), ConstraintSet.CHAIN_PACKED);
        expanded.setVerticalBias(child.getId(), 1f);

        if (top == null) {
            expanded.connect(child.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            expanded.connect(child.getId(), ConstraintSet.BOTTOM, top.getId(), ConstraintSet.TOP);
        }
        // The topmost sub-button has no neighbour above, so the chain ends at the parent's top.
        if (left == null) {
            expanded.connect(child.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        } else {
            expanded.connect(child.getId(), ConstraintSet.TOP, left.getId(), ConstraintSet.BOTTOM);
        }
        expanded.setMargin(child.getId(), ConstraintSet.TOP, mButtonSpacing);

        // In both sets the button's start is tied to its label's end, so the label follows the
        // button as it moves.
        if (child instanceof SubMenuFloatingActionButton) {
            SubMenuFloatingActionButton subButton = (SubMenuFloatingActionButton) child;
            TextView label = subButton.getLabelView();
            if (label != null) {
                expanded.connect(child.getId(), ConstraintSet.START, label.getId(), ConstraintSet.END);
                collapsed.connect(child.getId(), ConstraintSet.START, label.getId(), ConstraintSet.END);
            } else {
                expanded.connect(child.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                collapsed.connect(child.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            }
        } else {
            expanded.connect(child.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            collapsed.connect(child.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        }

        collapsed.setHorizontalBias(child.getId(), 1f);
        collapsed.setHorizontalChainStyle(child.getId(), ConstraintSet.CHAIN_PACKED);
        // Collapsed set: each sub-button's top, end and bottom match the main button, so all of
        // them sit under it.
        collapsed.connect(child.getId(), ConstraintSet.TOP, R.id.fab_main_menu_button, ConstraintSet.TOP);
        collapsed.connect(child.getId(), ConstraintSet.END, R.id.fab_main_menu_button, ConstraintSet.END);
        collapsed.connect(child.getId(), ConstraintSet.BOTTOM, R.id.fab_main_menu_button, ConstraintSet.BOTTOM);
        // Clears any bottom margin so the collapsed button lines up exactly with the main button.
        collapsed.setMargin(child.getId(), ConstraintSet.BOTTOM, 0);
    }

    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public MainButton getMainButton() {
        // Created on first call and reused after that.
        if (mainMenuButtonImpl == null) {
            mainMenuButtonImpl = new MainButton() {

                private RenderCallback renderCallback;

                @Override
                public void show(boolean animate) {
                    if (renderCallback != null) {
                        mMainButton.show(extendedFab -> {
                            // The callback is checked again here because it may have been cleared
                            // before the show animation finished.
                            if (null != renderCallback) {
                                renderCallback.onRenderingDone(this);
                            }
                        }, animate);
                    } else {
                        mMainButton.show(null, animate);
                    }
                }

                @Override
                public void hide(boolean animate) {
                    // The menu closes before the main button hides, with or without animation
                    // depending on the flag.
                    if (animate) {
                        collapse();
                    } else {
                        collapseImmediately();
                    }
                    if (renderCallback != null) {
                        mMainButton.hide(extendedFab -> {
                            if (null != renderCallback) {
                                renderCallback.onRenderingDone(this);
                            }
                        }, animate);
                    } else {
                        mMainButton.hide(null, animate);
                    }
                }

                @Override
                public void setRenderCallback(@Nullable RenderCallback renderCallback) {
                    this.renderCallback = renderCallback;
                }

                @Override
                public void setOnClickListener(@Nullable OnClickListener onClickListener) {
                    // getView here is this anonymous class's own method, so the listener goes on
                    // mMainButton and not on the layout, whose setOnClickListener throws.
                    getView().setOnClickListener(onClickListener);
                }

                @Override
                public View getView() {
                    return mMainButton;
                }
            };
        }
        return mainMenuButtonImpl;
    }

    @Nullable
    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        return null;
    }

    /**
     * Called only when the expanded state actually changes, after the new constraints have been
     * applied.
     */
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }
}
