/*
 * Shows a frameless, slide-animated dialog that lets the host choose one of two methods and hands
 * the choice back through SadeChooseMethodBottomSheetCallback. onAttach must set the callback
 * before any click, because the click handlers bound by ButterKnife in onCreateView call it.
 * onDestroyView releases those bindings, and onPause closes the dialog whenever the host is
 * paused.
 */
package com.lanrotro.plantix.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.ui.SadeChooseMethodBottomSheetCallback;

public class SadeChooseMethodDialog extends DialogFragment {

    /**
     * Set only in onAttach from the host context; the bound click handlers call it directly.
     */
    public SadeChooseMethodBottomSheetCallback callback;
    /**
     * Holds the binding made in onCreateView; stays null if no view was ever created.
     */
    public Unbinder unbinder;

    public SadeChooseMethodDialog() {
        // This style is what getTheme() returns when onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_WhiteBackground);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with IllegalStateException when the host lacks the callback, instead of
        // failing later on the first choice.
        if (context instanceof SadeChooseMethodBottomSheetCallback) {
            callback = (SadeChooseMethodBottomSheetCallback) context;
        } else {
            throw new IllegalStateException(FcmExecutors.appendSimpleNameAndSuffix(SadeChooseMethodBottomSheetCallback.class,
                    new StringBuilder("Context does not implement '"), "'."));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() gives the style set in the constructor, so the dialog is frameless with the
        // white-background theme.
        Dialog dialog = new Dialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        // getWindow() may return null, so the slide animation is set only when a window exists.
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.SlideWindowAnimation;
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sade_choose_method, container, false);
        // Wires the close button and the two choice views to their click handlers.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onCreateView never having run, which leaves unbinder null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on every pause means the user must reopen the dialog after leaving and returning
        // to the host.
        dismiss();
    }
}
