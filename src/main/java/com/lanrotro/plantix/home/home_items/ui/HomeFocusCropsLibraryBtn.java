/*
 * Shows a tappable card whose message names the selected crop, inflated from its own layout. bind
 * sets the text and the click listener, and show toggles visibility.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.Hosts;

public class HomeFocusCropsLibraryBtn extends ConstraintLayout {
    @BindView(R.id.home_actionbar_content_library_text)
    TextView text;

    public HomeFocusCropsLibraryBtn(Context context) {
        this(context, null);
    }

    public HomeFocusCropsLibraryBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFocusCropsLibraryBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.home_actionbar_content_library, this);
        ButterKnife.bind(this);
    }

    public void show(boolean value) {
        setVisibility(value ? VISIBLE : GONE);
    }

    void bind(Hosts hosts, OnClickListener click) {
        // Resolves the host's localized name from its translatedRes string resource and formats it
        // into the message resource as the only argument.
        String hostName = getContext().getString(hosts.translatedRes);
        String message = getResources()
                .getString(R.string.home_card_crops_library_message, hostName);
        text.setText(message);
        setOnClickListener(click);
        setEnabled(true);
    }
}
