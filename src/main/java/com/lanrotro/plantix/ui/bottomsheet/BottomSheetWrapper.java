/*
 * Wraps a BottomSheetBehavior for a view that implements the nested BottomSheet contract, moves it
 * between hidden, collapsed and expanded, and passes its events on to registered StateListeners
 * and to one optional raw callback. Callers get an instance from wrap() or the constructor and
 * must call init() before show() or dismiss(). init() installs the wrapper as the behavior's
 * callback and starts the sheet hidden. show() tells listeners at once that showing or expanding
 * has started, but a dismissal reaches them only when the behavior reports STATE_HIDDEN through
 * onStateChanged. Slide offsets go to the listeners and then to the raw callback.
 */
package com.lanrotro.plantix.ui.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BottomSheetWrapper extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Contract for a sheet view: getView supplies the view whose behavior is wrapped, and the rest
     * lets the hosting screen query and collapse the sheet.
     */
    public interface BottomSheet {
        interface StateListener {
            void onBottomSheetStartShowing(@NonNull BottomSheet sheet);
            void onBottomSheetStartFullyExpanding(@NonNull BottomSheet sheet);
            void onBottomSheetSlide(@NonNull BottomSheet sheet, float slideOffset);
            void onBottomSheetDismissed(@NonNull BottomSheet sheet);
        }

        /**
         * Both callback methods are empty, so a subclass overrides only the one it needs.
         */
        class BottomSheetCallbackAdapter extends BottomSheetBehavior.BottomSheetCallback {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) { }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        }

        void collapse();
        boolean isExpanded();
        View getView();

        /**
         * Lets an open sheet handle Back itself (e.g. collapse); true when it did. By default a
         * sheet leaves Back to its screen.
         */
        default boolean consumesBackPress() {
            return false;
        }
    }

    public final BottomSheetBehavior<View> bottomSheetBehavior;
    public final BottomSheet sheet;


    /**
     * Notified of show, expand, slide and dismiss events; addStateListener keeps nulls and
     * duplicates out of it.
     */
    public List<BottomSheet.StateListener> stateListeners = new ArrayList<>();
    /**
     * Receives every state change and slide after the StateListeners. It is the only way to get
     * the raw events, because init() makes this wrapper the behavior's callback.
     */
    public BottomSheetBehavior.BottomSheetCallback callbackListener;
    /**
     * Set only by init(); until then show() and dismiss() throw IllegalStateException.
     */
    public boolean isInitialized;
    /**
     * Passed to the behavior by show() only while the behavior still reports a peek height of 0.
     */
    public int peekHeight;


    /**
     * BottomSheetBehavior.from throws IllegalArgumentException when the view has no
     * BottomSheetBehavior in a CoordinatorLayout. The returned wrapper still needs init().
     */
    public static BottomSheetWrapper wrap(@NonNull BottomSheet sheet) {
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet.getView());
        return new BottomSheetWrapper(behavior, sheet);
    }

    public BottomSheetWrapper(@NonNull BottomSheetBehavior<View> bottomSheetBehavior, @NonNull BottomSheet sheet) {
        this.bottomSheetBehavior = bottomSheetBehavior;
        this.sheet = sheet;
    }

    /**
     * A null listener is passed to Budgie.e as a NullPointerException and is not thrown, so the
     * caller carries on. A listener that is already registered is skipped, so it is never notified
     * twice.
     */
    public void addStateListener(BottomSheet.StateListener stateListener) {
        if (stateListener != null) {
            if (!stateListeners.contains(stateListener)) {
                stateListeners.add(stateListener);
            }
        } else {
            Budgie.e(new NullPointerException(FcmExecutors.appendSimpleNameAndSuffix(BottomSheet.StateListener.class,
                    new StringBuilder("Added '"), "' is null.")));
        }
    }

    public void dismiss() {
        throwIfNotInitialized();
        // Hiding comes back through onStateChanged as STATE_HIDDEN, and that is where listeners
        // learn of the dismissal.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void init() {
        // setBottomSheetCallback replaces any earlier callback. It runs before the state change so
        // that the hidden transition already passes through this wrapper.
        bottomSheetBehavior.setBottomSheetCallback(this);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        isInitialized = true;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the hidden state is fanned out to listeners; every other state reaches only
        // callbackListener.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            for (BottomSheet.StateListener stateListener : stateListeners) {
                if (stateListener != null) {
                    stateListener.onBottomSheetDismissed(sheet);
                }
            }
        }

        if (callbackListener != null) {
            callbackListener.onStateChanged(bottomSheet, newState);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        for (BottomSheet.StateListener stateListener : stateListeners) {
            if (stateListener != null) {
                stateListener.onBottomSheetSlide(sheet, slideOffset);
            }
        }

        if (callbackListener != null) {
            callbackListener.onSlide(bottomSheet, slideOffset);
        }
    }

    public void setCallbackListener(BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        this.callbackListener = bottomSheetCallback;
    }

    /**
     * A drag that starts on the view moves the sheet only where the listener agrees; needs a
     * PeatBottomSheetBehavior, other behaviors ignore it.
     */
    public void registerBehaviorFor(View view, PeatBottomSheetBehavior.BehaviorForViewListener listener) {
        if (bottomSheetBehavior instanceof PeatBottomSheetBehavior) {
            ((PeatBottomSheetBehavior) bottomSheetBehavior).registerStartBehaviorForView(Collections.singletonList(view), listener);
        }
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public boolean isShown() {
        return bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN;
    }

    public void show(boolean fullyExpanded) {
        throwIfNotInitialized();
        // A behavior peek height of 0 means none was set, so the stored value is applied and the
        // collapsed state gets a visible height. For example, after setPeekHeight(300) the
        // collapsed sheet shows 300 px.
        if (bottomSheetBehavior.getPeekHeight() == 0) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
        // Selects the target state: expanded when fullyExpanded, otherwise collapsed, which shows
        // only the peek height.
        int peekHeight = fullyExpanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
        bottomSheetBehavior.setState(peekHeight);

        // Listeners hear about it right after the state is requested, before the sheet has
        // settled.
        for (BottomSheet.StateListener stateListener : stateListeners) {
            if (fullyExpanded) {
                stateListener.onBottomSheetStartFullyExpanding(sheet);
            } else {
                stateListener.onBottomSheetStartShowing(sheet);
            }
        }
    }

    public final void throwIfNotInitialized() {
        if (!isInitialized) {
            throw new IllegalStateException(FcmExecutors.appendNameAndSuffix(BottomSheetWrapper.class,
                    new StringBuilder(), " was not initialized. Did you called 'init()' ?"));
        }
    }
}
