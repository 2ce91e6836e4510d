/*
 * Drives the whole app through LaunchActivity to check each user-facing job, with MediaServer
 * answering over the proxy that Start.launch sets. The @Before launches the app and dismisses the
 * update dialog, so every test starts on the category screen. tap, await and screen wrap Start's
 * helpers with short and long waits. Tests identify the visible screen through the fragment tagged
 * "fragment" and read its fields, such as adapter and progressBar, directly. RulesTest reuses this
 * setup and these helpers.
 */
package ir.nordero.environment;

import static ir.nordero.environment.Start.find;
import static ir.nordero.environment.Start.launch;
import static ir.nordero.environment.Start.settle;
import static ir.nordero.environment.Start.texts;
import static ir.nordero.environment.Start.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.browse.AboutFragment;
import app.browse.CategoryScreen;
import app.browse.ContentDetailFragment;
import app.browse.ContentListFragment;
import app.browse.PanoramaScreen;
import app.browse.TaxonomyScreen;
import common.util.LayoutUtils;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** One test a job, through LaunchActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Kept to drive lifecycle changes such as pause, recreate and destroy; activity is reassigned
     * after a recreate.
     */
    ActivityController<LaunchActivity> controller;
    LaunchActivity activity;

    /** Launches as a new process would, and answers the update dialog with Later. */
    @Before
    public void launchAndDismissUpdate() {
        // These statics outlive a test, so they are cleared before launch, which ties later
        // comparisons against popupListener to this launch.
        LayoutUtils.backListener = null;
        LayoutUtils.popupListener = null;
        controller = launch();
        activity = controller.get();
        // Waits up to 10 seconds for a dialog to cover the activity, then answers it with the
        // negative button.
        assertTrue(await(() -> top(activity) != activity.getWindow().getDecorView()));
        tap(string(R.string.dialogNegativeButton));
    }

    static String string(int id) {
        return ApplicationLoader.appContext.getString(id);
    }

    void tap(String step) {
        Start.step(activity, step);
        // Settles for only 50 ms, for UI work; results from the server are waited for separately
        // with await.
        settle(() -> false, 50);
    }

    static boolean await(BooleanSupplier done) {
        // Returns false instead of failing when the 10 seconds pass, so callers wrap it in
        // assertTrue.
        return settle(done, 10000);
    }

    List<String> screen() {
        return texts(activity.getWindow().getDecorView());
    }

    /** Binds a position into the first of two holders made in a row, as a rebind after scrolling does. */
    static <H extends RecyclerView.ViewHolder> H rebound(RecyclerView.Adapter<H> adapter, ViewGroup parent, int position) {
        H first = adapter.createViewHolder(parent, position);
        adapter.createViewHolder(parent, position + 1);
        adapter.bindViewHolder(first, position);
        return first;
    }

    static Fragment current() {
        // openFragment always tags the replaced screen "fragment", so this returns the screen on
        // top.
        return LayoutUtils.fragmentManager.findFragmentByTag("fragment");
    }

    /** Opens the list of a taxonomy under the areas category. */
    ContentListFragment openNationalParks() {
        tap(string(R.string.areas));
        // The taxonomy rows arrive from the server, so the tap waits for their text to appear.
        assertTrue(await(() -> screen().contains("پارک‌های ملی")));
        tap("پارک‌های ملی");
        ContentListFragment list = (ContentListFragment) current();
        assertTrue(await(() -> list.adapter.getItemCount() > 0));
        return list;
    }

    @Test
    public void startShowsTheCategoriesHeaderAndFooter() {
        assertTrue(current() instanceof CategoryScreen);
        assertTrue(screen().containsAll(Arrays.asList(string(R.string.app_name), "EN", "design by studio.example",
                string(R.string.areas), string(R.string.attractions), string(R.string.animals),
                string(R.string.plants), string(R.string.multimedia), string(R.string.publishers))));
        // Pins the default areas string to its Persian text.
        assertEquals("مناطق حفاظت‌شده", string(R.string.areas));
        assertTrue(find(activity.getWindow().getDecorView(),
                view -> shadowOf(view).getOnClickListener() == LayoutUtils.popupListener) != null);
    }

    @Test
    public void categoryShowsItsTaxonomiesInTheLanguage() {
        tap(string(R.string.areas));
        TaxonomyScreen screen = (TaxonomyScreen) current();
        // The progress bar turning GONE marks that the load has answered.
        assertTrue(await(() -> screen.progressBar.getVisibility() == View.GONE));
        assertTrue(screen().containsAll(Arrays.asList("پارک‌های ملی", "تالاب‌ها", string(R.string.areas))));
        assertEquals(2, screen.adapter.getItemCount());
        assertTrue(texts(rebound(screen.adapter, screen.recycler, 1).itemView).contains("تالاب‌ها"));
        ImageView icon = (ImageView) find(screen.recycler, view -> view instanceof ImageView);
        // The icon must be laid out wider than its own horizontal padding, leaving room for the
        // image.
        assertTrue(icon.getWidth() > icon.getPaddingLeft() + icon.getPaddingRight());
    }

    @Test
    public void taxonomyShowsTheFirstPageUnderItsName() {
        ContentListFragment list = openNationalParks();
        // The first page holds 20 items, and the spinner is gone once they are shown.
        assertEquals(20, list.adapter.getItemCount());
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertTrue(screen().containsAll(Arrays.asList("پارک‌های ملی", "پارک ملی گلستان", "تالاب انزلی")));
        assertTrue(texts(rebound(list.adapter, list.recyclerView, 1).itemView).contains(list.adapter.contents.get(1).getTitle()));
    }

    @Test
    public void scrollingDownAppendsTheNextPage() {
        ContentListFragment list = openNationalParks();
        list.recyclerView.scrollBy(0, 2000);
        // 26 items are the first page's 20 plus 6 from page 2, so index 25 is the last entry of
        // page 2.
        assertTrue(await(() -> list.adapter.getItemCount() == 26));
        assertEquals(2, list.page);
        assertEquals("منطقه 24", list.adapter.contents.get(25).getTitle());
    }

    @Test
    public void itemOpensTheDetailOfItsType() {
        openNationalParks();
        tap("پارک ملی گلستان");
        ContentDetailFragment detail = (ContentDetailFragment) current();
        assertTrue(await(() -> detail.progressBar.getVisibility() == View.GONE));
        // The slider, a ViewPager, carries three slides, and the spec list has three rows.
        assertEquals(3, ((ViewPager) detail.slider).getAdapter().getCount());
        assertTrue(screen().containsAll(Arrays.asList("پارک ملی گلستان", string(R.string.specs), string(R.string.tour))));
        assertEquals(3, detail.adapter.getItemCount());
        assertTrue(texts(rebound(detail.adapter, detail.container, 0).itemView).contains(detail.adapter.specs.get(0).getTitle()));
    }

    @Test
    public void tourButtonOpensThePanorama() {
        openNationalParks();
        tap("پارک ملی گلستان");
        assertTrue(await(() -> screen().contains(string(R.string.tour))));
        tap(string(R.string.tour));
        assertTrue(current() instanceof PanoramaScreen);
        WebView web = (WebView) find(current().getView(), view -> view instanceof WebView);
        // The panorama screen loads its page into the WebView by URL.
        assertEquals("http://media.example/fa/view/panorama/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tappingASlideOpensTheViewerAtThatImage() {
        openNationalParks();
        tap("پارک ملی گلستان");
        ContentDetailFragment detail = (ContentDetailFragment) current();
        assertTrue(await(() -> detail.slider != null));
        ((ViewPager) detail.slider).setCurrentItem(1, false);
        settle(() -> false, 50);
        find(detail.slider, view -> view.hasOnClickListeners() && view.isShown() && view.getLeft() >= detail.slider.getScrollX())
                .performClick();
        ViewPager viewer = (ViewPager) find(top(activity), view -> view instanceof ViewPager);
        assertEquals(3, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());

        // Dismissing the viewer leaves the detail screen on top before the publisher detail is
        // opened.
        ShadowDialog.getLatestDialog().dismiss();
        ContentDetailFragment publisher = RulesTest.openDetail(8, "publishers");
        assertTrue(await(() -> publisher.progressBar.getVisibility() == View.GONE));
        RecyclerView images = (RecyclerView) find(publisher.container, view -> view instanceof RecyclerView);
        // Publisher 8 shows its images in a RecyclerView; binding row 1 and clicking its image
        // must open a viewer of 2 at index 1.
        find(rebound(images.getAdapter(), images, 1).itemView, view -> view instanceof ImageView).performClick();
        viewer = (ViewPager) find(top(activity), view -> view instanceof ViewPager);
        assertEquals(2, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
    }

    @Test
    public void videoIsPausedResumedAndReleasedWithTheScreen() {
        tap(string(R.string.multimedia));
        assertTrue(await(() -> screen().contains("رسانه‌ها")));
        tap("رسانه‌ها");
        assertTrue(await(() -> screen().contains("پروانه‌های ایران")));
        tap("پروانه‌های ایران");
        ContentDetailFragment detail = (ContentDetailFragment) current();
        assertTrue(await(() -> detail.player != null));
        c.d.a.a.X player = detail.player;
        assertTrue(player.d());
        assertTrue(((c.d.a.a.h.k) player.w).prepared);
        // The test passes 4200, expects mStartPosition to hold 4200 after pause, passes 0, and
        // expects the position to read 4200 again after resume.
        player.a(0, 4200);
        controller.pause();
        assertFalse(player.d());
        assertEquals(4200, detail.mStartPosition);
        player.a(0, 0);
        controller.resume();
        assertTrue(player.d());
        assertEquals(4200, player.c_4.getCurrentPosition());
        // After full teardown, player.w must be null.
        controller.pause().stop().destroy();
        assertNull(player.w);
    }

    @Test
    public void menuOpensAboutWithContent11() {
        tap("menu");
        tap(string(R.string.about_us));
        assertTrue(current() instanceof AboutFragment);
        // The about text comes from the server, so it is awaited rather than read at once.
        assertTrue(await(() -> screen().contains("این برنامه راهنمای طبیعت ایران است.\n")));
    }

    @Test
    public void languageLabelSwitchesSavesAndRebuilds() {
        tap("EN");
        // The label saves its language in the lang_code preference and rebuilds the screens in it;
        // tapping FA switches back.
        assertEquals("en", ApplicationLoader.preferences.getString("lang_code", null));
        assertTrue(screen().containsAll(Arrays.asList("Environment", "FA", "Protected areas")));
        tap("Protected areas");
        assertTrue(await(() -> screen().contains("National parks")));
        tap("FA");
        assertEquals("fa", ApplicationLoader.preferences.getString("lang_code", null));
        assertTrue(await(() -> screen().containsAll(Arrays.asList("پارک‌های ملی", string(R.string.areas), "EN"))));
    }

    @Test
    public void aRecreatedActivityKeepsItsScreensAndOwnsTheMenu() {
        tap(string(R.string.areas));
        // recreate destroys and rebuilds the activity, which shows the update dialog again; the
        // restored stack must still have the taxonomy screen on top.
        controller.recreate();
        activity = controller.get();
        assertTrue(await(() -> top(activity) != activity.getWindow().getDecorView()));
        tap(string(R.string.dialogNegativeButton));
        assertTrue(current() instanceof TaxonomyScreen);
        assertTrue(screen().contains("پارک‌های ملی"));
        LayoutUtils.popupListener.onClick(current().getView());
        // After recreation, the shared popupListener must attach the new activity as the popup's
        // item listener.
        assertEquals(activity, shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener());
    }

    @Test
    public void backPopsAScreenAndFinishesOnHome() {
        tap(string(R.string.areas));
        assertTrue(current() instanceof TaxonomyScreen);
        // The clickable ImageView on the taxonomy screen returns to the categories.
        find(current().getView(), view -> view instanceof ImageView && view.hasOnClickListeners()).performClick();
        settle(() -> false, 50);
        assertTrue(current() instanceof CategoryScreen);
        // The update dialog's entry stays on the stack after Later, so one more back pops it.
        assertEquals(2, LayoutUtils.fragmentManager.getBackStackEntryCount());
        // The first back pops the remaining entry; the second, with the stack empty, finishes the
        // activity.
        tap("back");
        assertFalse(activity.isFinishing());
        assertEquals(1, LayoutUtils.fragmentManager.getBackStackEntryCount());
        tap("back");
        assertTrue(activity.isFinishing());
    }
}
