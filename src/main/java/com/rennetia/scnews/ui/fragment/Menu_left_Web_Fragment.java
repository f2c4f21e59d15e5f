/*
 * Shows the static link of a web-type left-menu channel in a WebView, with an empty view covering
 * it until the page loads. onCreateView inflates the layout, and initializeViews later searches it
 * for its views. The WebViewClient callbacks and the reload button share the failed flag. That
 * flag decides whether the empty view hides or the reload button stays up.
 */
package com.rennetia.scnews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetia.scnews.base.BaseFragment;
import com.rennetia.zhcy.R;

/**
 * A left-menu channel of style 3: shows its link in a WebView (the layout's action bar stays hidden).
 */
public class Menu_left_Web_Fragment extends BaseFragment {

    /**
     * Set by the drawer before this fragment is shown.
     */
    public static String link;
    private View rootView;
    private WebView webView;
    private View empty;
    private View reloadBtn;
    private View emptyPb;
    /**
     * A failed load still ends in onPageFinished; this keeps the reload button shown then.
     */
    private boolean failed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initializeViews runs later, from onActivityCreated, and looks up
        // its views in this layout.
        rootView = inflater.inflate(R.layout.menu_left_web_layout, null);
        return rootView;
    }

    @Override
    protected void initializeViews() {
        webView = (WebView) rootView.findViewById(R.id.menu_leftweb_la);
        empty = rootView.findViewById(R.id.empty_view_layout);
        reloadBtn = rootView.findViewById(R.id.reload);
        reloadBtn.setOnClickListener(this);
        emptyPb = rootView.findViewById(R.id.pb);
        // Scripts, DOM storage, wide viewport, overview mode and zoom are all set before the first
        // loadUrl, so that load already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After an error the flag is true, so the empty view stays over the page along
                // with its reload button.
                if (!failed) {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Set here because the same failed load still ends in onPageFinished.
                failed = true;
                emptyPb.setVisibility(View.GONE);
                reloadBtn.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Reads the static link at view setup, so link must be assigned before this fragment's
        // activity is created.
        webView.loadUrl(link);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload) {
            // Clears the flag first so that a successful retry hides the empty view in
            // onPageFinished. The progress bar shows again while the page loads.
            failed = false;
            reloadBtn.setVisibility(View.GONE);
            emptyPb.setVisibility(View.VISIBLE);
            webView.loadUrl(link);
        }
    }
}
