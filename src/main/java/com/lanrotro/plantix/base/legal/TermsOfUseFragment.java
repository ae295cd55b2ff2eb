/*
 * Shows the bundled terms of use page in a WebView. Its client sends plain http links out to
 * another app through an ACTION_VIEW intent, while every other URL loads inside the WebView.
 */
package com.lanrotro.plantix.base.legal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.fragment.PeatFragment;

public class TermsOfUseFragment extends PeatFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    protected void onViewCreatedInternal(View view, Bundle savedInstanceState) {
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // The client is set before loading, so links on the first page are already intercepted.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("http://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.setPadding(0, 0, 0, 0);
        webView.loadUrl("file:///android_asset/termsofuse.html");
    }
}
