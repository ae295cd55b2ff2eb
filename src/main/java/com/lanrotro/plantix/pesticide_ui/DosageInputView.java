package com.lanrotro.plantix.pesticide_ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The number field of the dosage calculator dialogs (an area, a volume or a seed weight). An empty
 * or unreadable field reads as 0, which the dialogs take as "nothing entered".
 */
public class DosageInputView extends FrameLayout {

    private final EditText input;
    @Nullable
    private Function1<Double, Unit> onAreaSizeChanged;

    public DosageInputView(Context context) {
        this(context, null);
    }

    public DosageInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setSingleLine(true);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onAreaSizeChanged != null) {
                    onAreaSizeChanged.invoke(getAreaSize());
                }
            }
        });
    }

    /** The entered value; 0 when the field is empty or holds no number. */
    public Double getAreaSize() {
        String text = input.getText().toString().trim().replace(',', '.');
        try {
            return text.isEmpty() ? 0.0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Shows the value, or an empty field for null. */
    public void setAreaSize(Double areaSize) {
        if (areaSize == null) {
            input.setText("");
        } else {
            input.setText(new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(areaSize));
        }
        input.setSelection(input.getText().length());
    }

    /** The unit name shown as the field's hint. */
    public void setLabel(String label) {
        input.setHint(label);
    }

    /** Called with the value on every change of the text. */
    public void setOnAreaSizeChanged(@Nullable Function1<Double, Unit> listener) {
        onAreaSizeChanged = listener;
    }
}
