/*
 * Builds the about screen: a green-accented header above a scrolling dark card whose text comes
 * from the content API. createView queues an asynchronous request for content item 11 in the
 * language getLang returns, and HtmlBodyCallback later renders the returned HTML body into the
 * card's TextView. Because of this, the view tree can be assembled and returned before the text
 * arrives.
 */
package app.browse;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.api.ContentApi;
import app.util.DisplayUtils;
import common.util.LayoutUtils;
import retrofit2.Call;

import ir.nordero.environment.Models.ContentDetail;
import ir.nordero.environment.R;

public class AboutFragment extends BaseFragment {
    @Override
    public View createView(Context context) {
        //scrollView
        ScrollView scrollView = new ScrollView(context);
        // card
        CardView card = new CardView(context);
        card.setCardBackgroundColor(Color.parseColor("#31312f"));
        card.setContentPadding(DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F));

        //aboutText
        TextView aboutText = new TextView(context);
        aboutText.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile.ttf"));
        aboutText.setTextColor(Color.WHITE);
        aboutText.setPadding(DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F));
        String lang = getLang();
        ContentApi apiService = LayoutUtils.retrofit().create(ContentApi.class);
        // The request is keyed by a fixed content id and the current language code, so rebuilding
        // the fragment after a language switch fetches the other translation.
        Call<ContentDetail> call = apiService.getContent(11, lang);
        call.enqueue(new HtmlBodyCallback(this, aboutText));

        // addViews
        card.addView(aboutText, LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));
        scrollView.addView(card, LayoutUtils.relativeParams(MATCH_PARENT, WRAP_CONTENT));

        RelativeLayout layout = new RelativeLayout(context);
        View header = buildHeader(context, DisplayUtils.getString2(R.string.about_us), "#68922F", true, false);
        layout.addView(header, LayoutUtils.relativeParams(MATCH_PARENT, 82));
        // The scroll view's top margin of 82 matches the header height above, so the card starts
        // just below the header rather than under it.
        layout.addView(scrollView, LayoutUtils.relativeParams(MATCH_PARENT, MATCH_PARENT, 0, 82, 0, 0));
        return layout;
    }
}
