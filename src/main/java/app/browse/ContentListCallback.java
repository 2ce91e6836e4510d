package app.browse;

import android.content.Context;
import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.nordero.environment.Models.ContentList;

import ui.adapters.ContentAdapter;

/**
 * Callback class for loading content list
 */
public class ContentListCallback implements Callback<ContentList> {

    /**
     * Holds a reference to the fragment; the views are touched only when the callback fires.
     */
    private final ContentListFragment fragment;
    private final Context context;

    /**
     * Constructor for ContentListCallback
     *
     * @param fragment ContentListFragment
     * @param context  Context
     */
    public ContentListCallback(ContentListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ContentList> call, Response<ContentList> response) {
        ContentList contentList;

        // The adapter is replaced only on a successful response with a body; the spinner is
        // hidden either way.
        if (response.isSuccessful() && (contentList = response.body()) != null) {

            fragment.adapter = new ContentAdapter(context, contentList.getContent(), fragment, fragment.color);
            fragment.recyclerView.setAdapter(fragment.adapter);

        }
        fragment.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onFailure(Call<ContentList> call, Throwable t) {
        // Network failures only hide the spinner and log the message; no retry follows.
        fragment.progressBar.setVisibility(View.GONE);
        Log.e("ContentListActivity", "onFailure: " + t.getMessage());
    }
}
