/*
 * A Material transient bottom bar whose content is an inflated quick-start layout with a message
 * view. make walks up from the given view to a host container, inflates the content into it, sets
 * the message and duration, and returns the bar without showing it. The accept and decline
 * handlers run the caller's listener and then dismiss the bar as a manual dismissal.
 */
package com.lanrotro.plantix.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.peat.GartenBank.R;

public class QuickStartSnackbar extends BaseTransientBottomBar<QuickStartSnackbar> {

    public QuickStartSnackbar(ViewGroup parent, QuickStartSnackbarView content) {
        // The content view serves both as the bar's content and as its content view callback.
        super(parent, content, content);

        // Clears the padding of the bar's own wrapper so the inflated content fills it.
        getView().setPadding(0, 0, 0, 0);
    }

    public static QuickStartSnackbar make(View view, @StringRes int resId, int duration) {
        View parent = view;
        ViewGroup parentViewGroup = null;
        // Stops at the first CoordinatorLayout, or at a FrameLayout with android.R.id.content. Any
        // other FrameLayout is remembered and the walk goes on, so if neither is found the
        // outermost FrameLayout is used.
        do {
            if (parent instanceof CoordinatorLayout) {
                parentViewGroup = (ViewGroup) parent;
                break;
            } else if (parent instanceof FrameLayout) {
                if (parent.getId() == android.R.id.content) {
                    parentViewGroup = (ViewGroup) parent;
                    break;
                } else {
                    parentViewGroup = (ViewGroup) parent;
                }
            }
            if (parent != null) {
                ViewParent parentObject = parent.getParent();
                parent = parentObject instanceof View ? (View) parentObject : null;
            }
        } while (parent != null);
        // Thrown only when neither the view nor any ancestor is a CoordinatorLayout or a
        // FrameLayout.
        if (parentViewGroup == null) throw new IllegalArgumentException("No suitable parent view given.");

        // Inflated without attaching, using the host only for layout params; the bar adds the view
        // itself when shown.
        QuickStartSnackbarView contentView = (QuickStartSnackbarView) LayoutInflater.from(view.getContext())
                .inflate(R.layout.snackbar_quickstart, parentViewGroup, false);
        contentView.getMessage().setText(resId);

        QuickStartSnackbar snackbar = new QuickStartSnackbar(parentViewGroup, contentView);
        snackbar.setDuration(duration);
        return snackbar;
    }

    /**
     * The listener runs before the dismiss, so a listener that throws leaves the bar showing.
     */
    public final void onAcceptClicked(View.OnClickListener onClick, View view) {
        onClick.onClick(view);
        this.dispatchDismiss(BaseCallback.DISMISS_EVENT_MANUAL);
    }

    /**
     * Same order as accept: caller's listener first, then a manual dismiss.
     */
    public final void onDeclineClicked(View.OnClickListener onClick, View view) {
        onClick.onClick(view);
        this.dispatchDismiss(BaseCallback.DISMISS_EVENT_MANUAL);
    }
}
