/*
 * A ConstraintLayout that holds a retailer phone-number field, its input layout for errors, and a
 * submit button. The views are bound once inflation finishes. Tapping submit tells the optional
 * OnSubmitListener and then closes the keyboard. Each text change is written into the item held by
 * the input-change listener's ViewHolder, and that holder is asked to validate the new text. Both
 * listeners are set through setters and checked for null wherever they are used.
 */
package com.lanrotro.plantix.sade.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.sade.delegate.RetailerNumberInputItemDelegate;
import com.lanrotro.plantix.sade.model.RetailerNumberInputItem;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.FcmExecutors;

public class RetailerNumberInputView extends ConstraintLayout {

    @BindView(R.id.retailer_list_phone_number_inputLayout)
    public TextInputLayout numberInputLayout;
    @BindView(R.id.retailer_list_phone_number_input)
    public TextInputEditText numberInput;
    @BindView(R.id.retailer_list_phone_number_input_submitBtn)
    public MaterialButton submitButton;

    /**
     * None of the constructors binds views. Binding happens in onFinishInflate, which runs only
     * when the view is inflated from XML.
     */
    public RetailerNumberInputView(Context context) {
        super(context);
    }

    public RetailerNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RetailerNumberInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this is set, tapping submit only closes the keyboard.
     */
    public OnSubmitListener onSubmitListener;

    /**
     * The interface declares nothing. onTextChanged relies on the object being a
     * RetailerNumberInputItemDelegate.ViewHolder and casts it to reach its item and validation.
     */
    public OnNumberInputChangeListener numberInputChangeListener;

    /**
     * submitButton is bound in onFinishInflate, so this must not be called before inflation
     * finishes.
     */
    public void enableSubmit(boolean enable) {
        submitButton.setEnabled(enable);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The view is both the binding target and the root where the bound views are looked up.
        ButterKnife.bind(this, this);
        // The listener is told before the keyboard closes, and the keyboard closes even when no
        // listener is set.
        submitButton.setOnClickListener(v -> {
            if (onSubmitListener != null) {
                onSubmitListener.onSubmitNumber();
            }
            KeyboardUtil.closeKeyboard(numberInput);
        });

        numberInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                FcmExecutors.openKeyboard(numberInput, 1);
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Ignore
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (numberInputChangeListener != null) {
                    // This runs in onTextChanged, where charSequence is the whole current text, so
                    // the item always holds the full number.
                    String input = charSequence.toString();
                    // The listener is always the list item's view holder; keep its item in sync with the input.
                    RetailerNumberInputItemDelegate.ViewHolder holder = (RetailerNumberInputItemDelegate.ViewHolder) numberInputChangeListener;
                    RetailerNumberInputItem item = holder.item;
                    // A holder with no item still validates the input.
                    if (item != null) {
                        item.numberInput = input;
                    }
                    holder.validateNumberForSubmit(input);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignore
            }
        });
    }

    /**
     * TextInputLayout clears its error when passed null.
     */
    public void setError(String error) {
        numberInputLayout.setError(error);
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public void setNumberInputChangeListener(OnNumberInputChangeListener numberInputChangeListener) {
        this.numberInputChangeListener = numberInputChangeListener;
    }

    public interface OnSubmitListener {
        void onSubmitNumber();
    }

    public interface OnNumberInputChangeListener {
    }
}
