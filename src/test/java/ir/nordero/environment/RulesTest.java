/*
 * Checks the edge cases beneath the jobs in JobsTest: paging limits, the detail layout for each
 * content type and for unknown or missing content, network failure, language codes other than fa
 * and en, dialog sizing and row colors. Each test launches through a JobsTest instance and reuses
 * its helpers. openDetail opens a detail screen directly, with the arguments a list item would
 * pass. Tests that change static state, such as the proxy port or DisplayUtils density and screen
 * size, restore it in finally blocks.
 */
package ir.nordero.environment;

import static ir.nordero.environment.JobsTest.await;
import static ir.nordero.environment.JobsTest.current;
import static ir.nordero.environment.JobsTest.string;
import static ir.nordero.environment.Start.find;
import static ir.nordero.environment.Start.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.AboutFragment;
import app.browse.ContentDetailFragment;
import app.browse.ContentListFragment;
import app.browse.TaxonomyScreen;
import app.util.DisplayUtils;
import common.util.LayoutUtils;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    JobsTest app = new JobsTest();

    @Before
    public void launch() {
        app.launchAndDismissUpdate();
    }

    /** Opens a detail screen as a list item does. */
    static ContentDetailFragment openDetail(int id, String contentType) {
        // Only id and content_type vary between calls; type and color stay fixed.
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("content_type", contentType);
        args.putString("type", "areas");
        args.putString("color", "#50ED87");
        ContentDetailFragment detail = new ContentDetailFragment();
        LayoutUtils.openFragment(detail, args);
        settle(() -> false, 50);
        return detail;
    }

    static boolean shows(View root, Class<?> type) {
        return find(root, view -> type.isInstance(view)) != null;
    }

    @Test
    public void pagingWaitsForTheThresholdAndForEachPageAndEndsOnAnEmptyPage() {
        ContentListFragment list = app.openNationalParks();
        // A 10 px scroll stays below the paging threshold, so page stays 1; 2000 px crosses it,
        // and page becomes 2 at once, before the response.
        list.recyclerView.scrollBy(0, 10);
        assertEquals(1, list.page);
        list.recyclerView.scrollBy(0, 2000);
        assertEquals(2, list.page);
        // A scroll while page 2 is still loading does not request page 3.
        list.recyclerView.scrollBy(0, 10);
        assertEquals(2, list.page);
        assertTrue(await(() -> list.adapter.getItemCount() == 26));
        // Page 3 comes back empty: the spinner hides, the count stays 26 and isLoading stays true,
        // so the scrolls after it request nothing.
        list.recyclerView.scrollBy(0, 4000);
        assertEquals(3, list.page);
        assertTrue(await(() -> list.progressBar.getVisibility() == View.GONE));
        list.recyclerView.scrollBy(0, -100);
        list.recyclerView.scrollBy(0, 100);
        assertEquals(3, list.page);
        assertEquals(26, list.adapter.getItemCount());
        assertTrue(list.isLoading);
    }

    @Test
    public void detailLayoutFollowsTheContentType() {
        ContentDetailFragment areas = openDetail(2, "areas");
        assertTrue(await(() -> areas.progressBar.getVisibility() == View.GONE));
        // An areas detail has no slider and two spec rows.
        assertNull(areas.slider);
        assertEquals(2, areas.adapter.getItemCount());

        ContentDetailFragment video = openDetail(6, "multimedia");
        assertTrue(await(() -> video.progressBar.getVisibility() == View.GONE));
        // Multimedia item 6 shows a c.d.a.a.k.i view and a RecyclerView, and no WebView.
        assertTrue(shows(video.container, c.d.a.a.k.i.class));
        assertTrue(shows(video.container, RecyclerView.class));
        assertFalse(shows(video.container, WebView.class));

        // Item 7 is rendered as HTML in a WebView, and no player is created.
        ContentDetailFragment text = openDetail(7, "multimedia");
        assertTrue(await(() -> text.progressBar.getVisibility() == View.GONE));
        WebView web = (WebView) find(text.container, view -> view instanceof WebView);
        assertEquals("<p>راهنمای عکاسی از طبیعت.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertNull(text.player);

        // An unknown content type adds nothing to the container, yet the title still shows.
        ContentDetailFragment unknown = openDetail(1, "other");
        assertTrue(await(() -> unknown.progressBar.getVisibility() == View.GONE));
        assertEquals(0, unknown.container.getChildCount());
        assertTrue(app.screen().contains("پارک ملی گلستان"));

        // For id 999 the root view keeps only two children.
        ContentDetailFragment missing = openDetail(999, "areas");
        assertTrue(await(() -> missing.progressBar.getVisibility() == View.GONE));
        assertEquals(2, ((ViewGroup) missing.getView()).getChildCount());
    }

    @Test
    public void networkFailuresHideTheSpinnersAndKeepTheAboutText() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and closing it leaves nothing listening there, so
        // every request through the proxy fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ((okhttp3.OkHttpClient) LayoutUtils.retrofit().callFactory()).connectionPool().evictAll();
        try {
            app.tap(string(R.string.areas));
            TaxonomyScreen taxonomies = (TaxonomyScreen) current();
            assertTrue(await(() -> taxonomies.progressBar.getVisibility() == View.GONE));
            // Each failed load still hides its spinner and leaves its adapter empty.
            assertEquals(0, taxonomies.adapter.getItemCount());

            Bundle args = new Bundle();
            args.putString("color", "#50ED87");
            args.putString("term", "national-parks");
            ContentListFragment list = new ContentListFragment();
            LayoutUtils.openFragment(list, args);
            assertTrue(await(() -> list.progressBar != null && list.progressBar.getVisibility() == View.GONE));
            assertEquals(0, list.adapter.getItemCount());

            ContentDetailFragment detail = openDetail(1, "areas");
            assertTrue(await(() -> detail.progressBar.getVisibility() == View.GONE));

            LayoutUtils.openFragment(new AboutFragment());
            settle(() -> false, 1000);
            TextView about = (TextView) find(current().getView(), view -> view instanceof TextView
                    && view.getParent() instanceof androidx.cardview.widget.CardView);
            // The about text stays empty when its request fails.
            assertEquals("", about.getText().toString());
        } finally {
            // Restoring the port lets later tests in this JVM reach MediaServer again.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void languageLabelSwitchesOnlyBetweenFaAndEn() {
        // The label leaves a stored code other than fa and en unchanged and then reads FA, while
        // the resources stay Persian.
        ApplicationLoader.preferences.edit().putString("lang_code", "de").commit();
        app.tap("EN");
        assertEquals("de", ApplicationLoader.preferences.getString("lang_code", null));
        assertTrue(app.screen().contains("FA"));
        assertTrue(app.screen().contains(string(R.string.app_name)));
        assertEquals("محیط زیست", string(R.string.app_name));
    }

    @Test
    public void dialogWidthAndDarkerColors() {
        float density = DisplayUtils.density;
        int x = DisplayUtils.screenSize.x;
        int y = DisplayUtils.screenSize.y;
        try {
            // Density 1 makes dp equal pixels, so the expected widths are plain pixel counts.
            DisplayUtils.density = 1;
            DisplayUtils.screenSize.set(800, 1200);
            assertEquals(480, DisplayUtils.computeDialogWidth());
            DisplayUtils.screenSize.set(2000, 3000);
            assertEquals(1300, DisplayUtils.computeDialogWidth());
            DisplayUtils.screenSize.set(600, 1000);
            assertEquals(600, DisplayUtils.computeDialogWidth());
            DisplayUtils.screenSize.set(600, 800);
            assertEquals(480, DisplayUtils.computeDialogWidth());
        } finally {
            // density and screenSize are static, so they are put back for the tests that follow.
            DisplayUtils.density = density;
            DisplayUtils.screenSize.set(x, y);
        }
        // Darkening by 0.5 halves each channel in this case: 100, 200, 50 become 50, 100, 25.
        assertEquals(Color.rgb(50, 100, 25), DisplayUtils.darkenColor(Color.rgb(100, 200, 50), 0.5f));
    }

    @Test
    public void evenTaxonomyRowsAreDarker() {
        app.tap(string(R.string.areas));
        TaxonomyScreen screen = (TaxonomyScreen) current();
        // Waits until the second row has a holder, so both rows can be read.
        assertTrue(await(() -> screen.recycler.findViewHolderForAdapterPosition(1) != null));
        int color = Color.parseColor("#50ED87");
        // Row 0 is tinted with the color darkened by 0.93 and row 1 with the plain color, so even
        // positions are the darker ones.
        assertEquals(new PorterDuffColorFilter(DisplayUtils.darkenColor(color, 0.93f), PorterDuff.Mode.SRC_IN), card(screen, 0));
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), card(screen, 1));
    }

    static Object card(TaxonomyScreen screen, int position) {
        // The tint is a SRC_IN color filter on the background of the row's first child;
        // PorterDuffColorFilter equality compares color and mode.
        View row = screen.recycler.findViewHolderForAdapterPosition(position).itemView;
        return ((ViewGroup) row).getChildAt(0).getBackground().getColorFilter();
    }
}
