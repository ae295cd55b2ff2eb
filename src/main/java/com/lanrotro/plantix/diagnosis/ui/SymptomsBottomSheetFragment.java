/*
 * Shows the symptoms bottom sheet and keeps its chevron handle in step with the sheet's state.
 * onCreateView inflates and binds the layout, including an optional button whose text comes from
 * the arguments. When the dialog shows, a callback on the sheet's behavior updates the handle's
 * direction, activity and click action on each state change. The same callback cancels the dialog
 * once the sheet is hidden. Bindings made to this fragment are released in onDestroyView.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class SymptomsBottomSheetFragment extends BottomSheetDialogFragment {
	/**
	 * Argument key. Its value is read with getInt and passed to setText, so it holds a string
	 * resource id.
	 */
	public static final String EXTRA_BUTTON_TEXT = SymptomsBottomSheetFragment.class.getName() + ".EXTRA_BUTTON_TEXT";
	@BindView(R.id.handle) public AnimatedChevronHandle handle;
	public Unbinder unbinder;
	public SymptomsViewHolder viewHolder;

	public SymptomsBottomSheetFragment() {
		// The second argument is a theme resource id. Setting it here makes it apply when the
		// dialog is created.
		setStyle(DialogFragment.STYLE_NO_TITLE, 2131951629);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);

		// Wiring happens when the dialog shows, after onCreateView has bound handle.
		dialog.setOnShowListener(dialogInterface -> {
			if (dialog instanceof BottomSheetDialog) {
				final View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
				if (bottomSheet != null) {
					final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

					behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
						@Override
						public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
							// Hiding the sheet by drag or by the handle cancels the dialog.
							if (newState == BottomSheetBehavior.STATE_HIDDEN) {
								dialog.cancel();
							} else {
								if (handle != null) {

									// Collapsed points the idle chevron up, and every other
									// non-hidden state points it down. The handle is active only
									// while settling or dragging.
									handle.setIdleDirection(newState == BottomSheetBehavior.STATE_COLLAPSED ?
											AnimatedChevronHandle.IdleDirection.UP : AnimatedChevronHandle.IdleDirection.DOWN);
									handle.setHandleActive(newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_DRAGGING);
									// Tapping the expanded sheet's handle hides it, and tapping
									// the collapsed sheet's handle expands it. Other states keep
									// the previous listener.
									if(newState == BottomSheetBehavior.STATE_EXPANDED) {
										handle.setOnClickListener(v ->
												behavior.setState(BottomSheetBehavior.STATE_HIDDEN));
									} else if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
										handle.setOnClickListener(v ->
												behavior. setState(BottomSheetBehavior.STATE_EXPANDED));
									}
								}
							}
						}

						@Override
						public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {

						}
					});
					// The first tap expands the sheet, matching the UP direction set in
					// onCreateView.
					handle.setOnClickListener(v ->
							behavior.setState(BottomSheetBehavior.STATE_EXPANDED));
				}
			}
		});

		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final ViewGroup wrapper = (ViewGroup) inflater.inflate(R.layout.bottom_sheet_symptoms, container, false);
		// The unbinder is kept so onDestroyView can clear handle.
		unbinder = ButterKnife.bind(this, wrapper);
		handle.setIdleDirection(AnimatedChevronHandle.IdleDirection.UP);

		viewHolder = new SymptomsViewHolder();
		// viewHolder gets its own bindings from the same layout. The optional button below comes
		// from it.
		ButterKnife.bind(viewHolder, wrapper);

		final Bundle args = getArguments();
		// Without the argument, the button keeps the visibility the layout declares.
		if(args != null && args.containsKey(EXTRA_BUTTON_TEXT)) {
			viewHolder.button.setVisibility(View.VISIBLE);
			viewHolder.button.setText(args.getInt(EXTRA_BUTTON_TEXT));
		}

		return wrapper;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is null if onCreateView never ran. After unbinding, handle is null, which the
		// sheet callback's null check covers.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

}
