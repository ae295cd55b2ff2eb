/*
 * Non-cancelable error dialog that shows a message and button text, both taken from string
 * resource ids in its arguments, and reports the user's choice to its host. The host context must
 * implement OnErrorFragmentCallback. The action button reports a button click, while the back
 * arrow and the system back key both report a back click. Each of these dismisses the dialog
 * first. A tag check keeps a second copy from being shown while one is already in the fragment
 * manager.
 */
package com.lanrotro.plantix.diagnosis;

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

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

public class DiagnosisErrorFragment extends DialogFragment {

    /**
     * Bundle keys for the two string resource ids passed from show to onCreateView.
     */
    public static final String ARGUMENT_ERROR_MESSAGE = FcmExecutors.appendSimpleNameAndSuffix(DiagnosisErrorFragment.class,
            new StringBuilder(), "ARGUMENT_ERROR_MESSAGE");
    public static final String ARGUMENT_BUTTON_TEXT = FcmExecutors.appendSimpleNameAndSuffix(DiagnosisErrorFragment.class,
            new StringBuilder(), "ARGUMENT_BUTTON_TEXT");
    @BindView(R.id.fragment_diagnosis_error_message)
    public TextView errorMessageTv;
    @BindView(R.id.fragment_diagnosis_error_button)
    public MaterialButton button;
    @BindView(R.id.fragment_diagnosis_error_backArrow)
    public View dismissButton;
    public Unbinder unbinder;
    public OnErrorFragmentCallback onErrorFragmentCallback;

    public DiagnosisErrorFragment() {
    }

    /**
     * Creates the fragment with both resource ids as arguments and shows it under a fixed tag,
     * skipping the show if a fragment with that tag already exists.
     */
    public static void show(@NonNull FragmentManager fragmentManager, @StringRes int errorMessageRes, @StringRes int buttonTextRes) {
        DiagnosisErrorFragment fragment = new DiagnosisErrorFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_ERROR_MESSAGE, errorMessageRes);
        args.putInt(ARGUMENT_BUTTON_TEXT, buttonTextRes);
        fragment.setArguments(args);
        boolean alreadyAdded = fragmentManager.findFragmentByTag("DIAGNOSIS_ERROR_FRAGMENT") != null;
        if (!alreadyAdded) {
            fragment.show(fragmentManager, "DIAGNOSIS_ERROR_FRAGMENT");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is checked at attach time, so a context that does not implement the callback
        // fails here with a ClassCastException rather than later, on a click.
        if (context instanceof OnErrorFragmentCallback) {
            onErrorFragmentCallback = ((OnErrorFragmentCallback) context);
        } else {
            throw new ClassCastException(FcmExecutors.appendSimpleNameAndSuffix(OnErrorFragmentCallback.class,
                    new StringBuilder("Context needs to implement '"), "'."));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131951634);
        // Non-cancelable, so the default back handling does not close the dialog; back is handled
        // by the dialog built in onCreateDialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This dialog overrides back so that it dismisses and reports a back click to the host,
        // just like the back arrow.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                onErrorFragmentCallback.onErrorFragmentBackClicked();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnosis_error, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Arguments are required; show always sets them, and a fragment built any other way fails
        // here.
        if (args != null) {
            errorMessageTv.setText(args.getInt(ARGUMENT_ERROR_MESSAGE));
            button.setText(args.getInt(ARGUMENT_BUTTON_TEXT));
        } else {
            throw new IllegalArgumentException("No arguments defined for fragment.");
        }

        button.setOnClickListener(v -> {
            dismiss();
            onErrorFragmentCallback.onErrorFragmentButtonClicked();
        });

        dismissButton.setOnClickListener(v -> {
            dismiss();
            onErrorFragmentCallback.onErrorFragmentBackClicked();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran, so there is no binding to
        // undo.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists once the dialog has been created, so the fullscreen flag
        // is cleared here and the status bar stays visible.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // With a null tag the dialog is always shown; otherwise it is shown only if no fragment
        // already holds that tag.
        if (tag == null || fragmentManager.findFragmentByTag(tag) == null) {
            super.show(fragmentManager, tag);
        }
    }

    public interface OnErrorFragmentCallback {
        void onErrorFragmentBackClicked();

        void onErrorFragmentButtonClicked();
    }
}
