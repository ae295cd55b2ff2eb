/*
 * Full-screen dialog listing acknowledgements loaded with Moshi from "acknowledgement.json". The
 * constructor loads the list, uses an empty list if the load returns null, and passes it to
 * AcknowledgementAdapter. The close button dismisses the dialog. show() then stretches the window
 * to fill the screen.
 */
package com.lanrotro.plantix.social;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.dialog.acknowledgement.Acknowledgement;
import com.lanrotro.plantix.dialog.acknowledgement.AcknowledgementAdapter;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.List;

public class AcknowledgementDialog extends AppCompatDialog {

    public AcknowledgementDialog(Context context) {
        super(context, 0);
        // Window features must be requested before setContentView, because Android throws if they
        // are requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_acknowledgement);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        Button closeDialogButton = findViewById(R.id.dialog_close);
        // Builds the runtime type List<Acknowledgement> so Moshi can read a JSON array into that
        // generic list.
        ParameterizedType pType = Types.newParameterizedType(List.class, Acknowledgement.class);
        List<Acknowledgement> loaded = (List<Acknowledgement>) FcmExecutors.loadJsonMoshi(App.get(), "acknowledgement.json", pType);
        // A null result becomes an empty list, which keeps the adapter's list non-null, and the
        // dialog then shows no rows.
        List<Acknowledgement> acknowledgements = loaded == null ? Collections.emptyList() : loaded;

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new AcknowledgementAdapter(acknowledgements));

        closeDialogButton.setOnClickListener(v -> dismiss());
    }

    public static void show(Context context) {
        new AcknowledgementDialog(context).show();
    }

    @Override
    public void show() {
        // Copies the window's current attributes and overrides only width and height with
        // MATCH_PARENT, so every other window setting is kept.
        super.show();
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final  Window window   = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width     = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height    = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
