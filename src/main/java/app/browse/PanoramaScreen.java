/*
 * Shows a panorama page in a full-screen WebView on a black background, with a centered spinner
 * over it. The page address ends in the "id" argument. PanoramaWebClient reads the spinner through
 * getProgressBar and hides it when the page finishes loading.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import common.util.LayoutUtils;

public class PanoramaScreen extends BaseFragment {

    public ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView(Context context) {
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setBackgroundColor(Color.BLACK);

        // A missing "id" falls back to 0, and the address is still built with that 0 on the end.
        int id = getArguments().getInt("id", 0);


        progressBar = new ProgressBar(context);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("green"), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebChromeClient(new WebChromeClient());
        // Scripts are enabled for the loaded page; the SuppressLint annotation on this method
        // silences the lint warning this call raises.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl("http://media.example/fa/view/panorama/" + id);
        webView.setWebViewClient(new PanoramaWebClient(this));

        mainLayout.addView(webView, LayoutUtils.relativeParams(-1, -1));
        // Added after the WebView, so the spinner draws on top of the page.
        mainLayout.addView(progressBar, LayoutUtils.ruledParams(-2, -2, RelativeLayout.CENTER_IN_PARENT));

        return mainLayout;
    }

    /**
     * Static accessor through which PanoramaWebClient reaches the spinner.
     */
    public static ProgressBar getProgressBar(PanoramaScreen screen) {
        return screen.progressBar;
    }
}
