/*
 * Shows one Presentable at a time, a view with a main button, at the bottom end of a FrameLayout
 * root, and swaps presentables with hide and show animations. replaceAnimated hides the current
 * main button. Its render callback then calls onReplaceRendered, which leads to addAndShow.
 * addAndShow detaches the old view, attaches the new one and posts the shared ShowRunnable to
 * start the show animation. The root and presentables are held only through weak references.
 * isInRendering is raised when an animated replacement starts and lowered when a show or clear
 * finishes. Completion reaches callers through the caller's RenderCallback.
 */
package com.lanrotro.plantix.ui.fab_menu;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;


import java.lang.ref.WeakReference;

public class FloatingActionButtonPresenter {

    /**
     * Held weakly so the presenter never keeps the root alive; every use goes through get() and
     * checks for null.
     */
    public final WeakReference<FrameLayout> weakRoot;
    public WeakReference<Presentable> weakCurrentPresentable;
    public WeakReference<Presentable> weakCurrentHidingPresentable;
    /**
     * Set true only by replaceAnimated; cleared by the show-done callback in addAndShow and by
     * clear.
     */
    public boolean isInRendering = false;
    /**
     * One shared instance, so addAndShow can drop a pending show with removeCallbacks before
     * posting a new one.
     */
    public ShowRunnable showRunnable = new ShowRunnable();

    public FloatingActionButtonPresenter(FrameLayout root) {
        weakRoot = new WeakReference<>(root);
    }

    /**
     * The root the presentables are shown in, or null once it is gone.
     */
    public ViewGroup getContainer() {
        return weakRoot.get();
    }

    /**
     * Hides the current presentable with its animation and shows toShowJob once the hiding is
     * done. Without another current presentable, toShowJob is shown at once.
     */
    public void replaceAnimated(@NonNull final Presentable toShowJob, final RenderCallback renderCallback) {
        Presentable current = getCurrentPresentable();
        // For the same presentable there is nothing to hide; addAndShow then detaches and re-adds
        // its view and skips the hide(false).
        if (current == null || current == toShowJob) {
            addAndShow(toShowJob, renderCallback);
        } else {
            isInRendering = true;
            weakCurrentHidingPresentable = new WeakReference<>(current);
            Presentable.MainButton currentButton = current.getMainButton();
            // The callback is installed before hide(true) so the end of the hide animation
            // continues into onReplaceRendered.
            currentButton.setRenderCallback(button -> onReplaceRendered(toShowJob, renderCallback, button));
            currentButton.hide(true);
        }
    }

    public void onReplaceRendered(Presentable toShowJob, RenderCallback renderCallback, Presentable.MainButton button) {
        weakCurrentHidingPresentable = null;
        // Detached so a later render of the old button does not start this replacement again.
        button.setRenderCallback(null);
        addAndShow(toShowJob, renderCallback);
    }

    public final void addAndShow(@NonNull final Presentable toShowJob, final RenderCallback renderCallback) {
        Presentable currentPresentable = getCurrentPresentable();
        // When current == toShowJob, its view is removed here and found parentless below, so it is
        // added back to root.
        if (currentPresentable != null) {
            View view = currentPresentable.getView();
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        }
        // Recorded even when root is gone, so getCurrentPresentable returns the new presentable
        // either way.
        weakCurrentPresentable = new WeakReference<>(toShowJob);
        final FrameLayout root = weakRoot.get();
        if (root != null) {
            if (currentPresentable != toShowJob) {
                // Starts the new button hidden without animation, so the posted show(true)
                // animates from the hidden state.
                toShowJob.getMainButton().hide(false);
            }
            final View toShowView = toShowJob.getView();
            ViewParent viewParent = toShowView.getParent();
            if (viewParent == null || viewParent != root) {
                FrameLayout.LayoutParams layoutParams = toShowJob.createLayoutParams();
                if (layoutParams != null) {
                    // The copy keeps width and height. Bottom and end margins are set again
                    // explicitly, and before API 17 the end margin goes through rightMargin, since
                    // getMarginEnd and setMarginEnd are missing there.
                    FrameLayout.LayoutParams copyLayoutParams = new FrameLayout.LayoutParams(layoutParams);
                    copyLayoutParams.bottomMargin = layoutParams.bottomMargin;
                    int endMargin;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        endMargin = layoutParams.rightMargin;
                    } else {
                        endMargin = layoutParams.getMarginEnd();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        copyLayoutParams.rightMargin = endMargin;
                    } else {
                        copyLayoutParams.setMarginEnd(endMargin);
                    }
                    layoutParams = copyLayoutParams;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                }
                // The gravity is overwritten, so each presentable sits at the bottom end whatever
                // gravity its own params carry.
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                root.addView(toShowView, layoutParams);
            }
            Presentable.MainButton mainButton = toShowJob.getMainButton();
            // Fires once the show finishes: it detaches itself, clears isInRendering and hands the
            // main button's view to the caller.
            mainButton.setRenderCallback(new Presentable.RenderCallback() {
                @Override
                public void onRenderingDone(Presentable.MainButton button) {
                    button.setRenderCallback(null);
                    isInRendering = false;
                    if (renderCallback != null) {
                        renderCallback.onRendered(toShowJob.getMainButton().getView());
                    }
                }
            });
            // Two quick calls for A then B leave only one posted runnable, now targeting B, so
            // only B's show animation runs.
            root.removeCallbacks(showRunnable);
            showRunnable.setToShow(toShowJob);
            root.post(showRunnable);
        }
    }

    public final Presentable getCurrentPresentable() {
        if (weakCurrentPresentable != null) {
            return weakCurrentPresentable.get();
        }
        return null;
    }

    /**
     * Without a root or a current presentable, only the state is reset. Otherwise the view is
     * removed and the current reference cleared after the animated hide ends. The lambda holds
     * root strongly until then.
     */
    public void clear() {
        final FrameLayout root = weakRoot.get();
        if (root == null) {
            isInRendering = false;
            weakCurrentPresentable = null;
        } else {
            Presentable current = getCurrentPresentable();
            if (current == null) {
                isInRendering = false;
                weakCurrentPresentable = null;
            } else {
                final View view = current.getView();
                Presentable.MainButton mainButton = current.getMainButton();
                Presentable.RenderCallback hideCallback = button -> {
                    button.setRenderCallback(null);
                    isInRendering = false;
                    root.removeView(view);
                    weakCurrentPresentable = null;
                };
                mainButton.setRenderCallback(hideCallback);
                current.getMainButton().hide(true);
            }
        }
    }

    /**
     * Holds its target weakly, so a presentable collected before the post runs is not shown.
     */
    public class ShowRunnable implements Runnable {
        public WeakReference<Presentable> weakToShow;

        @Override
        public void run() {
            if (weakToShow != null) {
                Presentable presentable = weakToShow.get();
                if (presentable != null) {
                    // The main button listens for the end of the show animation only when a render
                    // callback waits for it.
                    presentable.getMainButton().show(true);
                }
            }
        }

        public void setToShow(Presentable presentable) {
            weakToShow = new WeakReference<>(presentable);
        }
    }


    /**
     * Receives the main button's view once its show rendering is done.
     */
    public interface RenderCallback {
        void onRendered(View view);
    }

    /**
     * A presentable supplies its view, optional layout params (null means wrap_content) and the
     * button the presenter animates.
     */
    public interface Presentable {
        FrameLayout.LayoutParams createLayoutParams();

        View getView();

        MainButton getMainButton();


        interface RenderCallback {
            void onRenderingDone(MainButton mainButton);
        }

        interface MainButton {
            void show(boolean animate);

            void hide(boolean animate);

            void setRenderCallback(RenderCallback renderCallback);

            void setOnClickListener(View.OnClickListener onClickListener);

            View getView();
        }
    }
}
