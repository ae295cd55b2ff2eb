/*
 * A settings row made of a title label and an editable text field, inflated from the
 * settings_input layout. inflateView inflates that layout into this view and binds the two fields,
 * and every other method reads through those fields. None of them work before that binding. Titles
 * go to the label, while text, hints, input type, IME options and errors go straight to the field.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

/**
 * A simple EditText Setting
 */
public class SettingsInputView extends SettingsBaseView {

    @BindView(R.id.settings_input_title)
    public TextView title;
    @BindView(R.id.settings_input_text)
    public AppCompatEditText text;

    public SettingsInputView(Context context) {
        super(context);
    }

    public SettingsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.settings_input, this);
        // Fills title and text from the inflated children; until this runs, both are null.
        ButterKnife.bind(this, this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both children are switched along with the row, so the field stops accepting input and
        // the label can show its disabled state together with it.
        super.setEnabled(enabled);
        text.setEnabled(enabled);
        title.setEnabled(enabled);
    }

    @Override
    public void setSettingsTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setSettingsTitle(@StringRes int titleId) {
        this.title.setText(titleId);
    }

    @Override
    public void setSettingsText(CharSequence text) {
        this.text.setText(text);
    }

    @Override
    public void setSettingsText(@StringRes int textId) {
        this.text.setText(textId);
    }

    @Override
    public void setSettingsHint(CharSequence hint) {
        this.text.setHint(hint);
    }

    @Override
    public void setSettingsHint(@StringRes int hintId) {
        this.text.setHint(hintId);
    }

    public void setInputType(int inputType) {
        text.setInputType(inputType);
    }

    public int getInputType() {
        return text.getInputType();
    }

    public void setImeOptions(int imeOptions) {
        text.setImeOptions(imeOptions);
    }

    public int getImeOptions() {
        return text.getImeOptions();
    }

    /**
     * Gives empty beforeTextChanged and onTextChanged bodies, so a subclass only has to implement
     * afterTextChanged.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    public void setError(String message) {
        // Shows the message as the field's error; passing null clears it.
        text.setError(message);
    }
}
