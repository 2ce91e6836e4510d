/*
 * Turns a content-detail response into views for ContentDetailFragment. On a successful response
 * with a body, onResponse first adds a header titled from the body to the container passed in. It
 * then picks views by the fragment's content type and adds them to the fragment's own container
 * through ContentDetailFragment's static helpers. Every outcome, including failure, ends with the
 * fragment's progress bar hidden.
 */
package app.browse;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import common.util.LayoutUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.nordero.environment.Models.ContentDetail;

public class ContentDetailCallback implements Callback<ContentDetail> {
    /**
     * All fields are fixed at construction. The contentType field is what createCategoryCard
     * receives, while the switch reads the type from the fragment.
     */
    public final ContentDetailFragment fragment;
    public final RelativeLayout container;
    public final Context context;
    public final String color;
    public final String contentType;

    public ContentDetailCallback(ContentDetailFragment contentDetailFragment, RelativeLayout relativeLayout, Context context, String color, String contentType) {
        this.fragment = contentDetailFragment;
        this.container = relativeLayout;
        this.context = context;
        this.color = color;
        this.contentType = contentType;
    }

    @Override
    public void onResponse(Call<ContentDetail> call, Response<ContentDetail> response) {
        // The header and all content views are added only when a body arrives. Without one, and
        // on failure, only the progress bar is hidden.
        if (response.isSuccessful() && response.body() != null) {
            // add header
            container.addView(
                    fragment.buildHeader(context,
                            response.body().getTitle(),
                            color,
                            false,
                            false),
                    LayoutUtils.relativeParams(MATCH_PARENT, 61));
            // add category views
            String contentType = ContentDetailFragment.getContentType(fragment);
            // A type not listed here adds nothing after the header.
            switch (contentType) {
                case "wildlife":
                case "attractions":
                case "areas":
                    // slider
                    if (response.body().getGallery().size() > 0 && response.body().getSpecs().size() > 0) {
                        ContentDetailFragment.getContainer(fragment).addView(ContentDetailFragment.createSliderView(fragment, context, response.body().getGallery()),
                                LayoutUtils.relativeParams(MATCH_PARENT, 200));
                        RelativeLayout.LayoutParams category_layout_params = LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT);
                        // The card is placed below the slider, so the slider must be added first.
                        category_layout_params.addRule(RelativeLayout.BELOW, ContentDetailFragment.getSlider(fragment).getId());
                        // category_view
                        ContentDetailFragment.getContainer(fragment).addView(ContentDetailFragment.createCategoryCard(
                                fragment,
                                context,
                                response.body().getSpecs(),
                                this.contentType,
                                response.body().getPanorama()),
                                category_layout_params);
                    } else {
                        // category_view
                        ContentDetailFragment.getContainer(fragment).addView(ContentDetailFragment.createCategoryCard(
                                fragment,
                                context,
                                response.body().getSpecs(),
                                this.contentType,
                                response.body().getPanorama()),
                                LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));
                    }
                    break;
                case "multimedia":
                    // The multimedia parts are independent: a video view when a video is present,
                    // then a list when the gallery has items.
                    if (response.body().getVideo() != null)
                        // video_view
                        ContentDetailFragment.getContainer(fragment).addView(ContentDetailFragment.createVideoView(
                                fragment,
                                context,
                                response.body().getVideo(),
                                response.body().getTitle()),
                                LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));

                    if (response.body().getGallery().size() > 0)
                        // list_view
                        ContentDetailFragment.getContainer(fragment).addView(ContentDetailFragment.createListView(
                                fragment,
                                context,
                                response.body().getGallery()),
                                LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));
                    if (response.body().getBody() != null) {
                        // The HTML body is shown only when the gallery is empty; with 2 gallery
                        // items and a body, only the list appears.
                        if (0 == response.body().getGallery().size()) {
                            // web_view
                            WebView webView = new WebView(context);
                            webView.setBackgroundColor(Color.parseColor("#31312f"));
                            // The layout direction is right-to-left whatever language is active.
                            webView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            // The body is loaded as inline HTML in UTF-8 with no base URL.
                            webView.loadDataWithBaseURL(null, response.body().getBody(), "text/html", "utf-8", null);

                            ScrollView scrollView = new ScrollView(context);
                            scrollView.addView(webView, LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));
                            // The scroll view fills the container so that a long body scrolls
                            // inside it.
                            ContentDetailFragment.getContainer(fragment).addView(scrollView, LayoutUtils.relativeParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0));
                        }
                    }
                    break;
                case "publishers":
                    // list_view
                    ContentDetailFragment.getContainer(fragment).addView(ContentDetailFragment.createListView(
                            fragment,
                            context,
                            response.body().getGallery()),
                            LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));
                    break;
            }
        }
        // The progress bar is hidden either way, after any views for the matched type.
        ContentDetailFragment.getProgressBar(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ContentDetail> call, Throwable t) {
        // On a network or conversion failure, the progress bar is hidden and the message is
        // logged; no header or content is added.
        ContentDetailFragment.getProgressBar(fragment).setVisibility(View.GONE);
        Log.i("ContentActivity", "onFailure: " + t.getMessage());
    }
}
