package com.lanrotro.plantix.diagnosis_camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanrotro.plantix.camera_ml.QualityHint;

/**
 * The hint under the target frame; it names the current quality hint.
 */
public class QualityFeedbackHint extends AppCompatTextView {

    private QualityHint hint = QualityHint.TUTORIAL;
    private boolean showPoints;

    public QualityFeedbackHint(Context context) {
        super(context);
    }

    public QualityFeedbackHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindHint(@NonNull QualityHint qualityHint) {
        hint = qualityHint;
        updateText();
    }

    /**
     * Points stand for a check still running, as while the tutorial shows.
     */
    public void showPoints(boolean show) {
        showPoints = show;
        updateText();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    private void updateText() {
        setText(showPoints ? hint.name() + " ..." : hint.name());
    }
}
