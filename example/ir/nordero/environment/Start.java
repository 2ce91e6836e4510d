/*
 * Launches the app under Robolectric from an ordinary main method, replays a scripted list of
 * steps against whichever window is on top, and dumps each resulting screen as text and as a PNG.
 * main runs the one test through JUnitCore. That test calls launch once, then runs step, settle,
 * runStartedService and print for every non-empty step. JobsTest and RulesTest reuse launch,
 * settle, step, find, texts and top as helpers. All of them read Robolectric's latest dialog and
 * popup menu and the JVM-wide proxy properties, so they assume one activity at a time on the main
 * looper.
 */
package ir.nordero.environment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.util.LayoutUtils;
import ir.nordero.environment.Includes.Update.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import server.MediaServer;

/**
 * Starts the app on this machine, with Robolectric as its host and the server stand-in
 * (stubs/server) behind the proxy settings, then plays the steps of -Dsteps (separated by ';'):
 * a visible text to tap, or back, scroll, menu or image. After the launch and after each step it
 * prints the screen and writes it as a PNG under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Old PNGs are deleted first, so target/start holds only this run's screens; the exit status
     * is 1 when any failure was reported, else 0.
     */
    public static void main(String[] args) {
        File[] old = new File("target/start").listFiles();
        // listFiles returns null when the directory does not exist yet, which the loop condition
        // covers.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        List<Failure> failures = JUnitCore.runClasses(Start.class).getFailures();
        failures.forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        settle();
        print(activity, 0, "launch");
        // The default empty property splits into one empty string, which the isEmpty check skips;
        // with -Dsteps=a;;back the empty middle entry is skipped but still counted, so the screens
        // are numbered 1 and 3.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].isEmpty()) {
                step(activity, steps[i]);
                settle();
                // A step can start DownloadService, so it is run here, before printing, letting
                // its notification appear in this step's output.
                runStartedService();
                print(activity, i + 1, steps[i]);
                if (activity.isFinishing()) {
                    System.out.println("finished");
                }
            }
        }
    }

    /** Starts the server stand-in once per JVM, points the proxy at it and launches the app. */
    public static ActivityController<LaunchActivity> launch() {
        // A set proxy port means MediaServer already runs in this JVM, so later launches, such as
        // each test's @Before, reuse it instead of starting another.
        if (System.getProperty("http.proxyPort") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(MediaServer.start(0)));
        }
        return Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    /** Runs the main looper while the network and the image loads answer. */
    static void settle() {
        settle(() -> false, 1500);
    }

    /**
     * Idles the main looper every 20 ms until done holds or millis pass, returning true as soon as
     * it holds. One last idle and check after the deadline lets work queued in the final round
     * still count. An interrupt ends the wait with false. With millis 50 it runs about three
     * rounds.
     */
    public static boolean settle(BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    public static void step(Activity activity, String step) {
        // When a dialog is showing, root is that dialog's decor view, so every lookup below
        // searches only the top window.
        View root = top(activity);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup == null ? null : menuItem(popup, step);
        View view;
        // The keywords are checked before any popup item, so a popup entry titled back, scroll,
        // menu or image can never be chosen by name.
        if (step.equals("back") && root != activity.getWindow().getDecorView()) {
            ShadowDialog.getLatestDialog().onBackPressed();
            return;
        } else if (step.equals("back")) {
            activity.onBackPressed();
            return;
        } else if (step.equals("scroll")) {
            // Scrolls the first visible RecyclerView by one window height; with none, view stays
            // null and the step is reported as not on screen.
            view = find(root, v -> v instanceof RecyclerView);
            if (view != null) {
                view.scrollBy(0, root.getHeight());
                return;
            }
        } else if (step.equals("menu")) {
            // The menu button is recognised by having exactly the shared LayoutUtils.popupListener
            // as its click listener.
            view = find(root, v -> shadowOf(v).getOnClickListener() == LayoutUtils.popupListener);
        } else if (step.equals("image")) {
            // Matches a clickable ImageView that is a direct child of a RecyclerView or ViewPager,
            // or sits one level deeper inside a RecyclerView row.
            view = find(root, v -> v instanceof ImageView && v.hasOnClickListeners()
                    && (v.getParent() instanceof RecyclerView || v.getParent() instanceof ViewPager
                    || v.getParent().getParent() instanceof RecyclerView));
        } else if (item != null) {
            // The item is dispatched through the popup's own listener, and the popup is then
            // dismissed.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            popup.dismiss();
            return;
        } else {
            view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(step));
            // A matched text often sits inside a row whose parent holds the click listener, so the
            // search climbs to the nearest clickable ancestor.
            while (view != null && !view.isClickable()) {
                view = (View) view.getParent();
            }
        }
        if (view == null) {
            System.out.println("not on screen: " + step);
        } else {
            view.performClick();
        }
    }

    /** The host's part for a service that the app starts: runs it with its intent. */
    public static void runStartedService() {
        // getNextStartedService removes the intent from the queue, so a started service other than
        // DownloadService is dropped here without being run.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null && DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
            // onHandleIntent runs synchronously on this thread, and the settle after it lets its
            // posted work reach the UI.
            Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
            settle();
        }
    }

    /** The window on top: a showing dialog, else the activity. */
    public static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Depth-first, parent before children; a view that is not VISIBLE is skipped along with its
     * whole subtree, and the first match ends the search.
     */
    public static View find(View view, java.util.function.Predicate<View> match) {
        if (view.getVisibility() == View.VISIBLE && match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static MenuItem menuItem(PopupMenu popup, String title) {
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                return popup.getMenu().getItem(i);
            }
        }
        return null;
    }

    /** The texts in view, in order, and each WebView's URL and HTML; a dialog's texts come last. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The predicate always returns false, so find never stops early and the collector sees
        // every visible view in tree order.
        find(view, v -> {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            } else if (v instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) v);
                if (web.getLastLoadedUrl() != null) {
                    texts.add("[web] " + web.getLastLoadedUrl());
                }
                if (web.getLastLoadDataWithBaseURL() != null) {
                    texts.add("[web] " + web.getLastLoadDataWithBaseURL().data);
                }
            }
            return false;
        });
        return texts;
    }

    static void print(Activity activity, int index, String step) throws Exception {
        System.out.println("== " + index + ": " + step);
        System.out.println("screen: " + texts(activity.getWindow().getDecorView()));
        View top = top(activity);
        if (top != activity.getWindow().getDecorView()) {
            System.out.println("dialog: " + texts(top));
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < popup.getMenu().size(); i++) {
                items.add(popup.getMenu().getItem(i).getTitle().toString());
            }
            System.out.println("popup menu: " + items);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.get(Notification.EXTRA_TITLE) + " / " + notification.extras.get(Notification.EXTRA_TEXT));
        }
        // peek leaves the intent queued, so the same started activity is printed again after each
        // later step.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started);
        }
        View screen = top;
        // createBitmap rejects a zero width or height, so a window that is not yet measured is
        // drawn into a 1 by 1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The file name is only the step index, so each run overwrites the earlier PNG with the
        // same number.
        File png = new File("target/start/" + index + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }
}
