/*
 * A WebChromeClient that mirrors a WebView's loading progress onto a ProgressBar.
 */
package com.lanvazo.alatkalkulas.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress on a bar, which hides when the page is done (100).
 */
public class ProgressChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any value of 100 or more counts as done; a later lower value, as when a new page starts,
        // shows the bar again.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
