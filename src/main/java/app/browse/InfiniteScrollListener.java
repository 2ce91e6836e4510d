/*
 * Requests the next result page when the grid is scrolled down near its end, using counters kept
 * on the host fragment.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Infinite scroll listener for recycler view
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    private final ContentListFragment host;

    public InfiniteScrollListener(ContentListFragment host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        host.visibleItems = (host.layoutManager.getChildCount());
        host.firstVisibleItem = (host.layoutManager.findFirstVisibleItemPosition());
        host.totalItems = (host.layoutManager.getItemCount());

        // isLoading clears once the item count passes previousTotal. For example, with 20 items, 6
        // visible and first visible 4, 20−6=14 ≤ 4+10=14, so page increments and loading restarts.
        if (dy > 0) //check for scroll down
        {
            if (host.isLoading) {
                if (host.totalItems > host.previousTotal) {
                    host.isLoading = false;
                    host.previousTotal = host.totalItems;
                }
            }
            if (!host.isLoading && (host.totalItems - host.visibleItems) <= (host.firstVisibleItem + host.visibleThreshold)) {
                host.page++;

                //Load next page
                ContentListFragment.loadContent(host);

                host.isLoading = true;
            }
        }
    }
}
