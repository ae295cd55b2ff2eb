/*
 * Shows a non-cancelable error dialog with a message, an action button and a back arrow, whose
 * texts arrive as string resource ids in the argument bundle built by the static show helper. The
 * hosting context must implement OnErrorFragmentCallback, which onAttach checks. The button, the
 * back arrow and the system back key each dismiss the dialog first and then report to that
 * callback. The button also passes along the resolution mode it was given. Nothing is shown while
 * a fragment with the same tag is already in the manager, so repeated errors don't stack dialogs.
 */
package com.lanrotro.plantix.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.databinding.FragmentPathogenDetailsErrorBinding;

public class PathogenDetailsErrorFragment extends DialogFragment {

    /**
     * One fixed tag is used to detect an instance that is already showing.
     */
    private final static String TAG = "PATHOGEN_DETAILS_ERROR_FRAGMENT";
    /**
     * Keys are prefixed with the class name so they can't clash with other bundle entries.
     */
    public static final String ARGUMENT_BUTTON_TEXT = PathogenDetailsErrorFragment.class.getName() + ".ARGUMENT_BUTTON_TEXT";
    public static final String ARGUMENT_ERROR_MESSAGE = PathogenDetailsErrorFragment.class.getName() + ".ARGUMENT_ERROR_MESSAGE";
    public static final String ARGUMENT_ERROR_RESOLUTION_MODE = PathogenDetailsErrorFragment.class.getName() + ".ARGUMENT_ERROR_RESOLUTION_MODE";

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window.
     */
    public FragmentPathogenDetailsErrorBinding binding;
    public OnErrorFragmentCallback onErrorFragmentCallback;

    public interface OnErrorFragmentCallback {
        void onErrorFragmentButtonClicked(int errorResolutionMode);
        void onErrorFragmentBackClicked();
    }

    /**
     * Arguments are attached before showing so they survive fragment recreation; the instance show
     * override repeats the same tag check.
     */
    public static void show(@NonNull FragmentManager fragmentManager, @StringRes int errorMessage, @StringRes int buttonText, int errorResolutionMode) {
        PathogenDetailsErrorFragment errorFragment = new PathogenDetailsErrorFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_BUTTON_TEXT, buttonText);
        args.putInt(ARGUMENT_ERROR_MESSAGE, errorMessage);
        args.putInt(ARGUMENT_ERROR_RESOLUTION_MODE, errorResolutionMode);
        errorFragment.setArguments(args);
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            errorFragment.show(fragmentManager, TAG);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throwing here fails at attach time rather than later on a click with a null callback.
        if (context instanceof  OnErrorFragmentCallback) {
            this.onErrorFragmentCallback = (OnErrorFragmentCallback) context;
        } else {
            throw new ClassCastException("Context needs to implement '" + OnErrorFragmentCallback.class.getName() + "'.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_DefaultDialogFragment);
        // Outside touches and back can't cancel the dialog silently; the Dialog's onBackPressed
        // override below still dismisses it and reports back.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An anonymous Dialog routes the system back key to the same callback as the back arrow.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                PathogenDetailsErrorFragment.this.dismiss();
                onErrorFragmentCallback.onErrorFragmentBackClicked();
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All three keys are required, and a missing one throws before anything is inflated.
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("No arguments defined.");
        }
        if (!arguments.containsKey(ARGUMENT_ERROR_MESSAGE)) {
            throw new IllegalArgumentException("No error message defined.");
        }
        if (!arguments.containsKey(ARGUMENT_BUTTON_TEXT)) {
            throw new IllegalArgumentException("No button text defined.");
        }
        if (!arguments.containsKey(ARGUMENT_ERROR_RESOLUTION_MODE)) {
            throw new IllegalArgumentException("No error resolution mode defined.");
        }
        binding = FragmentPathogenDetailsErrorBinding.inflate(inflater, container, false);
        binding.fragmentPathogenDetailsErrorMessage.setText(arguments.getInt(ARGUMENT_ERROR_MESSAGE));
        binding.fragmentPathogenDetailsErrorButton.setText(arguments.getInt(ARGUMENT_BUTTON_TEXT));
        binding.fragmentPathogenDetailsErrorButton.setOnClickListener(v -> {
            // Disabling the view before dismissing keeps a quick double tap from firing the
            // callback twice.
            v.setClickable(false);
            PathogenDetailsErrorFragment.this.dismiss();
            // The -1 default is not reached, since the key's presence was checked above.
            onErrorFragmentCallback.onErrorFragmentButtonClicked(arguments.getInt(ARGUMENT_ERROR_RESOLUTION_MODE, -1));
        });
        binding.fragmentPathogenDetailsErrorBackArrow.setOnClickListener(v -> {
            v.setClickable(false);
            PathogenDetailsErrorFragment.this.dismiss();
            onErrorFragmentCallback.onErrorFragmentBackClicked();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops it from holding the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A null tag skips duplicate detection, so the dialog is always shown.
        if (tag == null || manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }
}
