/*
 * Lists taxonomy items of one content type and lets the user start a search from them. createView
 * reads the title, content_type and color arguments set by CategoryScreen, attaches an empty
 * adapter and enqueues the taxonomy request. TaxonomyCallback later swaps in a filled adapter and
 * hides the spinner through the static accessors. openSearch passes a term and filters, with the
 * current type and color, to ContentListFragment.
 */
package app.browse;

import static app.util.DisplayUtils.getString2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.TaxonomyAdapter;
import app.api.TaxonomyApi;

import common.util.LayoutUtils;

import ir.nordero.environment.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TaxonomyScreen extends BaseFragment implements TaxonomyAdapter.TaxonomyClickListener {

    /**
     * These fields are set in createView and read by TaxonomyCallback through the static accessors
     * when the request returns.
     */
    public RecyclerView recycler;
    public ProgressBar progressBar;
    public String contentType;

    public String color;
    public TaxonomyAdapter adapter;

    @Override
    public View createView(Context context) {

        // The title falls back to the app name string; color and content type default to null when
        // absent.
        color = getArguments().getString("color", null);
        int title = getArguments().getInt("title", R.string.app_name);
        contentType = getArguments().getString("content_type", null);

        // Starts with an empty list so the recycler has an adapter before any data arrives; the
        // callback replaces this adapter rather than adding items to it.
        adapter = new TaxonomyAdapter(context,
                new ArrayList<>(),
                this,
                color);

        recycler = new RecyclerView(context, null, 0);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not alter its own size, which fits here
        // because it fills its parent apart from fixed margins.
        recycler.setHasFixedSize(true);

        progressBar = new ProgressBar(context);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);

        Log.i("TaxonomyActivity", "createView: " + contentType);

        // The request runs asynchronously with the current language and content type. Its callback
        // arrives on the main thread only after createView returns, so the recycler and spinner
        // already exist by then.
        LayoutUtils.retrofit()
                .create(TaxonomyApi.class)
                .getTaxonomy(getLang(), contentType)
                .enqueue(new TaxonomyCallback(this, context));

        RelativeLayout mainLayout = new RelativeLayout(context);
        // The top offset of 82 and bottom offset of 30 match the header height 82 and footer
        // height 30 added below, so the list sits between them.
        mainLayout.addView(recycler, LayoutUtils.relativeParams(-1, -1, 0, 82, 0, 30));
        mainLayout.addView(progressBar, LayoutUtils.ruledParams(-2, -2, RelativeLayout.CENTER_IN_PARENT));

        // Header and footer are added after the list and spinner, so they draw above them wherever
        // they overlap.
        mainLayout.addView(
                buildHeader(context, getString2(title), color, true, false),
                LayoutUtils.relativeParams(-1, 82));
        mainLayout.addView(
                buildFooter(context, color),
                LayoutUtils.relativeParams(-1, 30, 0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_BOTTOM));

        return mainLayout;
    }

    // Accessors used by TaxonomyCallback.
    public static TaxonomyAdapter getAdapter(TaxonomyScreen screen) {
        return screen.adapter;
    }

    /**
     * Returns the adapter it stored but does not attach it to the recycler; TaxonomyCallback does
     * that in a separate step.
     */
    public static TaxonomyAdapter setAdapter(TaxonomyScreen screen, TaxonomyAdapter adapter) {
        screen.adapter = adapter;
        return adapter;
    }

    public static String getColor(TaxonomyScreen screen) {

        return screen.color;
    }

    public static RecyclerView getRecycler(TaxonomyScreen screen) {
        return screen.recycler;
    }

    public static ProgressBar getProgressBar(TaxonomyScreen screen) {
        return screen.progressBar;
    }

    /**
     * Passes the filter map under the key "name", the search term, and this screen's color and
     * content type, then opens ContentListFragment with them.
     */
    public void openSearch(String search, HashMap<String, String> filters) {
        Bundle args = new Bundle();
        args.putSerializable("name", filters);
        args.putString("color", color);
        args.putString("term", search);
        args.putString("type", contentType);
        LayoutUtils.openFragment(new ContentListFragment(), args);
    }
}
