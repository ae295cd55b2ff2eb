/*
 * Settings row with a title and a text line. inflateView, called from the base constructor,
 * inflates settings_button into this layout and binds both text views with ButterKnife. After
 * that, the setters write straight to those views. The hint setters set the hint of the text view,
 * not the title.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class SettingsButton extends SettingsBaseView {
    @BindView(R.id.settings_button_title) public TextView title;
    @BindView(R.id.settings_button_text) public TextView text;

    public SettingsButton(Context context) {
        super(context);
    }

    public SettingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateView(Context context, AttributeSet attrs) {
        // This row is the root, so the layout's views become its children, which ButterKnife.bind
        // then searches by id.
        View.inflate(context, R.layout.settings_button, this);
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
    public void setSettingsTitle(@Nullable CharSequence title) {
        this.title.setText(title);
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
     * A parent's setEnabled does not reach its children, so both text views are updated here to
     * show the disabled look.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
        title.setEnabled(enabled);
    }
}
