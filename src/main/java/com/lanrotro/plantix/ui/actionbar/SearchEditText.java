package com.lanrotro.plantix.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search field of the action bar search boxes. Closing it with the back key (while the
 * keyboard is shown) is reported to the {@link OnClosedByKeyListener} with the current text.
 */
public class SearchEditText extends AppCompatEditText {

    @Nullable
    private OnClosedByKeyListener onClosedByKeyListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClosedByKeyListener(@Nullable OnClosedByKeyListener onClosedByKeyListener) {
        this.onClosedByKeyListener = onClosedByKeyListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onClosedByKeyListener != null) {
            onClosedByKeyListener.onClosedByKey(getText());
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnClosedByKeyListener {
        void onClosedByKey(CharSequence text);
    }
}
