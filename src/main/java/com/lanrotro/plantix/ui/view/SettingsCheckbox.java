/*
 * Settings row with a title, a text line and a switch. It inflates settings_checkbox and binds the
 * three views the same way SettingsButton does. The checked state and the change listener go
 * straight to the switch. Enabling or disabling the row also updates the three children and the
 * view with id settings_checkbox_click.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class SettingsCheckbox extends SettingsBaseView {
    @BindView(R.id.settings_checkbox_title) public TextView title;
    @BindView(R.id.settings_checkbox_text) public TextView text;
    @BindView(R.id.settings_checkbox_checkbox) public SwitchCompat checkBox;

    public SettingsCheckbox(Context context) {
        super(context);
    }

    public SettingsCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.settings_checkbox, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void setSettingsTitle(@StringRes int titleRes) {
        title.setText(titleRes);
    }

    @Override
    public void setSettingsText(@StringRes int textRes) {
        text.setText(textRes);
    }

    @Override
    public void setSettingsHint(int text) {
        this.text.setHint(text);
    }

    @Override
    public void setSettingsTitle(@Nullable CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setSettingsText(@Nullable CharSequence text) {
        this.text.setText(text);
    }

    @Override
    public void setSettingsHint(@Nullable CharSequence text) {
        this.text.setHint(text);
    }

    /**
     * As with any CompoundButton, this fires the listener set through setOnCheckedChangeListener
     * when the state actually changes.
     */
    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
        title.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        // This view is looked up on each call rather than bound, so it must exist in the inflated
        // layout.
        findViewById(R.id.settings_checkbox_click).setEnabled(enabled);
    }

    /**
     * Replaces any earlier listener, and null detaches it.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
