package com.lanrotro.plantix.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * Delivers arguments once to onConsumeArguments, whether they were set before the view exists or
 * while it is shown.
 */
public abstract class ArgumentsAwareFragment extends Fragment {
    /**
     * Starts true so arguments set before the first view creation are stored rather than consumed.
     */
    private boolean viewDestroyed = true;

    /**
     * Method that is called by the android framework.
     * !!! Do not override/use. Method is final !!!
     *
     * @param view               the underlying view that is created for the fragment
     * @param savedInstanceState the saved instance state of the fragment or null
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        onDelegateViewCreated(view, savedInstanceState);
        // Runs after the subclass hook, so its views exist when stored arguments are consumed.
        consumeFragmentArguments(super.getArguments());
        viewDestroyed = false;
    }

    /**
     * Called from {@link #onViewCreated(View, Bundle)}; override this instead.
     *
     * @param view               the underlying view that is created for the fragment
     * @param savedInstanceState the saved instance state of the fragment or null
     */
    protected void onDelegateViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void setArguments(Bundle args) {
        if (args == null) {
            super.setArguments(null);
        } else if (getView() != null && !viewDestroyed) {
            // The view is alive, so the new arguments are consumed right away instead of stored.
            consumeFragmentArguments(args);
        } else {
            // If there is no view or its destroyed we want to only save the arguments
            super.setArguments(args);
        }
    }

    // Hands the arguments to onConsumeArguments, then clears them so they are consumed only once
    private void consumeFragmentArguments(Bundle newArguments) {
        if (newArguments != null) {
            onConsumeArguments(newArguments);
            // Clearing also empties the caller's Bundle, so it holds nothing after it is consumed.
            newArguments.clear();
            super.setArguments(null);
        }
    }

    /**
     * False once arguments have been consumed, because they are then set to null.
     */
    protected final boolean hasAnyArguments() {
        return super.getArguments() != null && !super.getArguments().isEmpty();
    }

    protected void onConsumeArguments(Bundle arguments) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, later setArguments calls store the arguments instead of consuming
        // them.
        viewDestroyed = true;
    }
}
