/*
 * Page-load listener for PanoramaScreen's WebView: each override defers to the default
 * WebViewClient behavior, and onPageFinished also hides the owner's spinner.
 */
package app.browse;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PanoramaWebClient extends WebViewClient {

    /**
     * The screen whose spinner is hidden; it is set once, at construction.
     */
    public final PanoramaScreen owner;

    public PanoramaWebClient(PanoramaScreen owner) {

        this.owner = owner;
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hide the loading spinner once the page has loaded.
        PanoramaScreen.getProgressBar(owner).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
