/*
 * Shows a plain, untitled dialog whose single OK button dismisses it. After show() it widens its
 * window to the full screen width and keeps its height wrapped to the content.
 */
package com.lanrotro.plantix.library.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class PathogenNotTranslatedDialog extends AppCompatDialog {
    @BindView( R.id.buttonOk ) public Button buttonOk;

    public PathogenNotTranslatedDialog( @NonNull Context context ) {
        super( context, 0 );
        // The title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.dialog_pathogen_not_translated );
        // Binding has to follow setContentView, because buttonOk is looked up in the content view
        // that was just set.
        ButterKnife.bind( this );
        buttonOk.setOnClickListener( v -> dismiss() );
    }

    @Override
    public void show() {
        super.show();

        // This runs after super.show(), once the window exists and is shown, and copies the
        // current attributes so that only the width and height change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom( window.getAttributes() );
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes( layoutParams );
    }

}
