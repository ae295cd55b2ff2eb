/*
 * Shows the bundled privacy page in a WebView that can scroll only vertically. The layout is
 * inflated, then the asset is loaded, and a touch listener rewrites each gesture before the
 * WebView handles it.
 */
package com.lanrotro.plantix.base.legal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.fragment.PeatFragment;

public class PrivacyFragment extends PeatFragment {
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_web, container, false);
	}

    @SuppressLint("ClickableViewAccessibility")
    @Override
	protected void onViewCreatedInternal(View view, Bundle savedInstanceState) {

		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.setPadding(0, 0, 0, 0);
		webView.loadUrl("file:///android_asset/privacy.html");

		/* Horizontal scrolling is not needed */
		webView.setOnTouchListener(new View.OnTouchListener() {

            // X position of the last ACTION_DOWN, kept across the events of one gesture.
            float downX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consume multi-touch gestures
                if (motionEvent.getPointerCount() > 1) {
                    // Returning true stops the event here, so the WebView never receives pinch
                    // gestures.
                    return true;
                }

                // Later events have their x pinned to downX. For example, a drag from x=100 to
                // x=180 reaches the WebView as x=100, so only the change in y moves the page.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        // Keep the x position fixed to prevent horizontal scrolling
                        motionEvent.setLocation(downX, motionEvent.getY());
                        break;
                    default:
                        return false;
                }

                // Returning false lets the WebView process the event, rewritten or not; other
                // actions pass through unchanged.
                return false;
            }

		});

		// enables vertical scroll bars
		webView.setVerticalScrollBarEnabled(true);
	}
}
