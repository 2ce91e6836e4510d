/*
 * Receives the taxonomy list request started by TaxonomyScreen and fills that screen's list. On a
 * successful response with a body it builds a new adapter from the items and the screen's color,
 * stores it on the screen and attaches it to the recycler. Every outcome hides the spinner.
 */
package app.browse;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ui.adapters.TaxonomyAdapter;

import ir.nordero.environment.Models.Taxonomy;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaxonomyCallback implements Callback<List<Taxonomy>> {

    public final TaxonomyScreen screen;
    public final Context context;

    public TaxonomyCallback(TaxonomyScreen screen, Context context) {

        this.screen = screen;
        this.context = context;
    }

    /**
     * Retrofit on Android delivers this on the main thread, so views can be changed here directly.
     */
    @Override
    public void onResponse(Call<List<Taxonomy>> call, Response<List<Taxonomy>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // The screen is passed as the item click listener and its color as the item color.
                TaxonomyScreen.setAdapter(screen, new TaxonomyAdapter(context,
                        response.body(),
                        screen,
                        TaxonomyScreen.getColor(screen)));

                TaxonomyScreen.getRecycler(screen).setAdapter(TaxonomyScreen.getAdapter(screen));
            }
        }
        // An unsuccessful response or an empty body leaves the list empty; the spinner is hidden
        // either way.
        TaxonomyScreen.getProgressBar(screen).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<List<Taxonomy>> call, Throwable t) {
        TaxonomyScreen.getProgressBar(screen).setVisibility(View.GONE);
        // Only the throwable's message is logged; the list keeps the empty adapter set up in
        // createView.
        Log.e("TaxonomyActivity", "onFailure: " + t.getMessage());
    }
}
