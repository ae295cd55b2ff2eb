package com.lanrotro.plantix.ui.util;

import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds a text that is costly to make (parsed HTML, for instance) off the main thread and sets it
 * on the view afterwards, then runs the follow-up on the main thread.
 */
public final class ExpensiveTextHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ExpensiveTextHelper() {
    }

    public static void setText(TextView textView, TextProvider textProvider, @Nullable Runnable onTextSet) {
        EXECUTOR.execute(() -> {
            CharSequence text = textProvider.getText();
            textView.post(() -> {
                textView.setText(text);
                if (onTextSet != null) {
                    onTextSet.run();
                }
            });
        });
    }

    public interface TextProvider {
        CharSequence getText();
    }
}
