/*
 * Shows the debug details of one gallery image in a dialog. The constructor fills in the image id,
 * the session id and a colored query text from createMongoDbQuery, and sets each copy button to
 * call copy with its own value. The copy method puts the text on the clipboard and confirms with a
 * snackbar. The show method is overridden so that the window is stretched to full screen after it
 * appears.
 */
package com.lanrotro.plantix.diagnosis_gallery.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.snackbar.Snackbar;
import com.lanrotro.plantix.diagnosis_gallery.databinding.DialogDebugDiagnosisGalleryBinding;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery;

public class DebugGalleryImageDialog extends AppCompatDialog {

    /**
     * The copy listeners capture the local values read here, so each button copies exactly the
     * text that was put on screen when the dialog was built.
     */
    public DebugGalleryImageDialog(@NonNull Context context, @NonNull DiagnosisImageGallery diagnosisImage) {
        super(context);
        DialogDebugDiagnosisGalleryBinding dialogBinding = DialogDebugDiagnosisGalleryBinding.inflate(getLayoutInflater());
        setContentView(dialogBinding.getRoot());

        String picId = diagnosisImage.getImageId();
        String sessionId = diagnosisImage.getSessionId();
        CharSequence mongoDbQuery = createMongoDbQuery(picId);

        dialogBinding.dialogDebugGalleryImageId.setText(picId);
        dialogBinding.dialogDebugGalleryImageSessionId.setText(sessionId);
        dialogBinding.dialogDebugGalleryImageMongoQuery.setText(mongoDbQuery);

        dialogBinding.dialogDebugGalleryImageIdCopy.setOnClickListener(v -> copy(picId, v));
        dialogBinding.dialogDebugGalleryImageSessionIdCopy.setOnClickListener(v -> copy(sessionId, v));
        dialogBinding.dialogDebugGalleryImageMongoQueryCopy.setOnClickListener(v -> copy(mongoDbQuery, v));
        dialogBinding.dialogDebugGalleryImageCloseBtn.setOnClickListener(v -> dismiss());
    }

    /**
     * ClipData.newPlainText gets the text as both its label and its content; the snackbar is
     * anchored on the view that was clicked.
     */
    public final void copy(@NonNull CharSequence text, @NonNull View snackbarView) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
        }

        Snackbar.make(snackbarView, "Copied", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Builds the text {"pic_id": '<id>'} from four spans, one color for the punctuation, one for
     * the key and one for the id. For example, imageId abc gives {"pic_id": 'abc'}, with only abc
     * in the id color.
     */
    @NonNull
    public final CharSequence createMongoDbQuery(String imageId) {
        SpannableStringBuilder mongoQuerySpannable = new SpannableStringBuilder();
        mongoQuerySpannable.append("{", getColorSpan(0xFF78909C), 0);
        mongoQuerySpannable.append("\"pic_id\"", getColorSpan(0xFF1976D2), 0);
        mongoQuerySpannable.append(": '", getColorSpan(0xFF78909C), 0);
        mongoQuerySpannable.append(imageId, getColorSpan(0xFF000000), 0);
        mongoQuerySpannable.append("'}", getColorSpan(0xFF78909C), 0);
        return mongoQuerySpannable;
    }

    @NonNull
    public final ForegroundColorSpan getColorSpan(int color) {
        return new ForegroundColorSpan(color);
    }

    @Override
    public void show() {
        super.show();
        maximizeSize();
    }

    public final void maximizeSize() {
        Window window = getWindow();
        if (window != null) {
            // copyFrom starts from the window's current attributes, so only width and height
            // change and the other dialog settings are kept.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
    }
}
