/*
 * Handles the reply to a next-page request started by ContentListFragment.loadContent. A
 * successful response with a body has its content appended to the fragment's current adapter list.
 * The fragment's progress bar is hidden in every case: success, an error status, an empty body or
 * a failed call.
 */
package app.browse;

import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.nordero.environment.Models.Content;
import ir.nordero.environment.Models.ContentList;

import java.util.List;

import ui.adapters.ContentAdapter;

/**
 * Callback class for loading more content on scroll
 */
public class AppendContentCallback implements Callback<ContentList> {


    private final ContentListFragment fragment;

    /**
     * Constructor for AppendContentCallback
     *
     * @param fragment ContentListFragment
     */
    public AppendContentCallback(ContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ContentList> call, Response<ContentList> response) {
        ContentList contentList;
        if (response.isSuccessful() && (contentList = response.body()) != null) {
            List<Content> content = contentList.getContent();
            ContentAdapter adapter = fragment.adapter;
            // The items are appended, not replaced, so earlier pages stay in place.
            // notifyDataSetChanged then redraws the whole list.
            adapter.contents.addAll(content);
            adapter.notifyDataSetChanged();
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ContentList> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
        Log.i("ContentListActivity", "onFailure: " + t.getMessage());
    }
}
