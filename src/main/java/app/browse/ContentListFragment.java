/*
 * Shows search results for a term in a two-column grid with infinite scroll. createView reads the
 * name map, color and term arguments, requests page 1 with ContentListCallback, which installs a
 * fresh adapter, and attaches InfiniteScrollListener. That listener advances page and calls
 * loadContent, which appends later pages through AppendContentCallback. Paging counters are public
 * fields shared with the listener. Tapping an item opens ContentDetailFragment through
 * openContent.
 */
package app.browse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.ContentAdapter;
import app.api.SearchApi;

import androidx.recyclerview.widget.DefaultItemAnimator;
import common.util.LayoutUtils;

import ir.nordero.environment.ApplicationLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment for browsing content list
 */
public class ContentListFragment extends BaseFragment implements ContentAdapter.ContentClickListener {

    public HashMap<String, String> names;
    public String term, color;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ContentAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Written by InfiniteScrollListener on each scroll event and read back by it in its next-page
     * test.
     */
    public int visibleItems, totalItems, firstVisibleItem;
    /**
     * It starts true, so the listener waits until the item count first exceeds previousTotal,
     * which is 0 at first, that is, until page 1 has arrived.
     */
    public boolean isLoading = true;
    public int previousTotal = 0;
    public int visibleThreshold = 10;
    /**
     * Page 1 is requested in createView, and the listener increments page before each loadContent,
     * so the first extra request is for page 2.
     */
    public int page = 1;

    @Override
    public View createView(Context context) {
        Bundle args = getArguments();
        if (args != null) {
            names = (HashMap<String, String>) args.getSerializable("name");
            color = args.getString("color", null);
            term = args.getString("term", null);
        }

        progressBar = new ProgressBar(context);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);

        // This empty adapter is shown until ContentListCallback replaces it. Later pages are
        // appended to whichever adapter the field holds then.
        adapter = new ContentAdapter(context, new ArrayList<>(), this, color);

        layoutManager = new GridLayoutManager(context, 2);

        recyclerView = new RecyclerView(context, null, 0);
        recyclerView.setId(View.generateViewId());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Page 1 takes its language from ApplicationLoader.loadLanguageCode, while later pages
        // take it from getLang.
        LayoutUtils.retrofit().create(SearchApi.class).search(ApplicationLoader.loadLanguageCode(), term, 1).enqueue(new ContentListCallback(this, context));

        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));

        String name = null;

        // A title is picked only for "fa" or "en"; any other language, or a missing map, leaves
        // the header title null.
        if (names != null) {
            if (getLang().equals("fa")) {
                name = names.get("fa");
            } else if (getLang().equals("en")) {
                name = names.get("en");
            }
        }

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(recyclerView, LayoutUtils.relativeParams(-1, -1, 0, 61, 0, 0));
        relativeLayout.addView(progressBar, LayoutUtils.ruledParams(-2, -2, RelativeLayout.CENTER_IN_PARENT));
        // The header is 61 high, which equals the recycler's top offset, so the list starts just
        // below it.
        relativeLayout.addView(buildHeader(context, name, color, false, false), LayoutUtils.relativeParams(-1, 61));

        return relativeLayout;
    }

    /**
     * Shows the spinner and requests the fragment's current page; AppendContentCallback hides the
     * spinner again when the reply arrives.
     */
    public static void loadContent(ContentListFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        LayoutUtils.search(fragment.getLang(), fragment.term, fragment.page).enqueue(new AppendContentCallback(fragment));
    }

    public void openContent(int id, String contentType, String name) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("title", name);
        args.putString("content_type", contentType);
        args.putString("term", term);
        // Type and color are copied from this fragment's arguments, so a null color becomes
        // ContentDetailFragment's default.
        args.putString("type", getArguments().getString("type", null));
        args.putString("color", getArguments().getString("color", null));
        LayoutUtils.openFragment(new ContentDetailFragment(), args);
    }
}
