package com.lanrotro.plantix.debug.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

/**
 * Alpha-build dialog that shows a list item's readable dump as selectable text.
 */
public class DebugDialog extends AppCompatDialog {

    @BindView(R.id.debug_dialog_text)
    TextView textView;

    public DebugDialog(Context context, String text) {
        super(context);
        setContentView(R.layout.debug_dialog);
        ButterKnife.bind(this);
        textView.setText(text);
    }
}
