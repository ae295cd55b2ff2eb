/*
 * Shows a full-screen bottom sheet that cannot be cancelled and that reports to the context it is
 * attached to through SadeEntranceBottomSheetCallback. onAttach stores that context as the
 * callback, and onCreateView inflates the layout and binds it with ButterKnife. The generated
 * binding wires both buttons to dismiss the sheet and then call the callback, and onDestroyView
 * releases the binding. The sheet also dismisses itself whenever it pauses.
 */
package com.lanrotro.plantix.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.ui.SadeEntranceBottomSheetCallback;

public class SadeEntranceBottomSheet extends BottomSheetDialogFragment {

    @Nullable
    public SadeEntranceBottomSheetCallback callback;
    @Nullable
    public Unbinder unbinder;

    public SadeEntranceBottomSheet() {
        // Because setCancelable(false) blocks the back press and taps outside the sheet, it closes
        // only through its buttons or onPause.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_BottomSheetTheme_FullScreen);
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here ensures callback is set before the button handlers run, since they
        // call it without a null check.
        if (context instanceof SadeEntranceBottomSheetCallback) {
            callback = ((SadeEntranceBottomSheetCallback) context);
        } else {
            throw new java.lang.IllegalStateException("Context does not implement '" + SadeEntranceBottomSheetCallback.class.getSimpleName() + "'.");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottomsheet_sade_entrance, container, false);
        // The returned Unbinder clears the button listeners in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null when onCreateView never ran, which is why this check is needed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, for example by switching apps, closes the sheet instead of keeping
        // it for when the user comes back.
        dismiss();
    }
}
