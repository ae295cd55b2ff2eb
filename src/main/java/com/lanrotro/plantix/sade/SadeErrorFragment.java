/*
 * Shows a non-cancelable error dialog and reports the user's choice to the hosting context through
 * OnErrorCallback. The static show stores the message and button label as string resource ids in
 * the arguments and shows the dialog under a fixed tag. onAttach requires the context to implement
 * the callback. onCreateView binds the views and fills them from the arguments. The action button,
 * the back arrow and the system back key each dismiss the dialog before calling the callback.
 */
package com.lanrotro.plantix.sade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;

public class SadeErrorFragment extends DialogFragment {

    /**
     * Prefixing the keys with the class name keeps them apart from other keys in the same Bundle.
     */
    public static final String ARGUMENT_ERROR_MESSAGE = SadeErrorFragment.class.getName() + "ARGUMENT_ERROR_MESSAGE";
    public static final String ARGUMENT_BUTTON_TEXT = SadeErrorFragment.class.getName() + "ARGUMENT_BUTTON_TEXT";

    @BindView(R.id.fragment_sade_error_message)
    public TextView errorMessageTv;

    @BindView(R.id.fragment_sade_error_button)
    public MaterialButton button;

    @BindView(R.id.fragment_sade_error_backArrow)
    public View dismissButton;

    public Unbinder unbinder;
    public OnErrorCallback callback;

    public static void show(FragmentManager fragmentManager, @StringRes int errorMessage, @StringRes int buttonText) {
        SadeErrorFragment fragment = new SadeErrorFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_ERROR_MESSAGE, errorMessage);
        args.putInt(ARGUMENT_BUTTON_TEXT, buttonText);
        fragment.setArguments(args);
        // Checking the fixed tag stops repeated error calls from stacking dialogs; the overridden
        // show repeats the same check for direct callers.
        boolean dialogAlreadyShown = fragmentManager.findFragmentByTag("DIAGNOSIS_ERROR_FRAGMENT") != null;
        if (!dialogAlreadyShown) {
            fragment.show(fragmentManager, "DIAGNOSIS_ERROR_FRAGMENT");
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A null tag skips the lookup, so an untagged show always proceeds.
        boolean dialogAlreadyShown = tag != null && manager.findFragmentByTag(tag) != null;
        if (!dialogAlreadyShown) {
            super.show(manager, tag);
        }
    }

    void onErrorButtonClick(View v) {
        dismiss();
        // callback is assigned in onAttach, so it is set whenever the dialog is attached and
        // clickable.
        callback.onErrorButtonClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnErrorCallback) {
            callback = (OnErrorCallback) context;
        } else {
            // Failing here surfaces a wrong host when the fragment is attached rather than at the
            // first click.
            throw new ClassCastException("Context needs to implement '" + OnErrorCallback.class.getName() + "'.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131951634);
        // With the dialog not cancelable, the default back handling would do nothing, which is why
        // onCreateDialog overrides onBackPressed.
        setCancelable(false);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Routes the system back key to the same dismiss-then-callback path as the back arrow.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                callback.onErrorBackClicked();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sade_error, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Arguments are always set by the static show; a fragment created any other way throws
        // here.
        if (args != null) {
            errorMessageTv.setText(args.getInt(ARGUMENT_ERROR_MESSAGE));
            button.setText(args.getInt(ARGUMENT_BUTTON_TEXT));
            button.setOnClickListener(this::onErrorButtonClick);
            dismissButton.setOnClickListener(this::onErrorBackClick);
        } else {
            throw new IllegalArgumentException("No arguments defined for fragment.");
        }
        return view;
    }

    void onErrorBackClick(View v) {
        dismiss();
        callback.onErrorBackClicked();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only once onCreateView has run, so a view that was never created is
        // skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Done in onStart because the dialog and its window exist by then; the null checks cover a
        // fragment with no dialog.
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Each method is invoked only after the dialog has been dismissed.
     */
    public interface OnErrorCallback {
        void onErrorButtonClicked();

        void onErrorBackClicked();
    }
}
