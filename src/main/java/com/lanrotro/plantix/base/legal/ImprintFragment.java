/*
 * Shows the bundled imprint page: the fragment inflates the shared web layout and, once its view
 * exists, loads the HTML asset into the WebView.
 */
package com.lanrotro.plantix.base.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.fragment.PeatFragment;

public class ImprintFragment extends PeatFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    protected void onViewCreatedInternal(View view, Bundle savedInstanceState) {
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // Padding is zeroed so the page fills the view edge to edge.
        webView.setPadding(0, 0, 0, 0);
        webView.loadUrl("file:///android_asset/imprint.html");
    }
}
