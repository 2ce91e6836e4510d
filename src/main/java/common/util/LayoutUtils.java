/*
 * Gathers the static helpers that screens use to size views in dp, to reach the search API through
 * one shared Retrofit client, and to swap fragments in a single container. openFragment depends on
 * fragmentManager and containerId being assigned beforehand, and it records its transaction in a
 * static field. Navigator.back pops the back stack that openFragment builds.
 */
package common.util;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.SearchApi;
import app.util.AppNavigator;
import app.util.DisplayUtils;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Models.ContentList;

import java.io.File;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static helpers shared by the screens: layout params in dp, the Retrofit client, and the
 * navigation state that LaunchActivity sets up.
 */
public class LayoutUtils {

    /**
     * Static, so they hold whatever the last assignment set; openFragment throws a
     * NullPointerException while fragmentManager is null.
     */
    public static FragmentManager fragmentManager;
    public static int containerId;
    public static FragmentTransaction transaction;
    public static View.OnClickListener backListener;
    /**
     * Start and the tests find the menu button by comparing a view's click listener with this
     * exact instance.
     */
    public static View.OnClickListener popupListener;

    private static Retrofit retrofit;

    /**
     * Negative sizes (MATCH_PARENT, WRAP_CONTENT) pass through; others are dp.
     */
    public static int getSize(float size) {
        // -1 and -2 come back unchanged, as MATCH_PARENT and WRAP_CONTENT; 48 becomes
        // DisplayUtils.dp(48).
        return size < 0 ? (int) size : DisplayUtils.dp(size);
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = relativeParams(width, height);
        // Margins are always converted to dp, with no pass-through for negative values.
        params.setMargins(DisplayUtils.dp(left), DisplayUtils.dp(top), DisplayUtils.dp(right), DisplayUtils.dp(bottom));
        return params;
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height, int left, int top, int right, int bottom, int rule) {
        RelativeLayout.LayoutParams params = relativeParams(width, height, left, top, right, bottom);
        params.addRule(rule);
        return params;
    }

    public static RelativeLayout.LayoutParams relativeParams(float width, float height, int left, int top, int right, int bottom, int rule, int rule2) {
        // The floats are truncated to int before getSize, so 12.7 is treated as 12 dp.
        RelativeLayout.LayoutParams params = relativeParams((int) width, (int) height, left, top, right, bottom, rule);
        params.addRule(rule2);
        return params;
    }

    /**
     * Sizes in pixels, as its callers pass them (already through DisplayUtils.dp).
     */
    public static RelativeLayout.LayoutParams ruledParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    public static Retrofit retrofit() {
        // Built on first use and reused by every later call, search included.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://media.example/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Call<ContentList> search(String locale, String term, int page) {
        // Each call creates a fresh SearchApi proxy from the shared client.
        return retrofit().create(SearchApi.class).search(locale, term, page);
    }

    public static void openFragment(Fragment fragment) {
        openFragment(fragment, null, null);
    }

    public static void openFragment(Fragment fragment, Bundle args) {
        openFragment(fragment, args, null);
    }

    /**
     * Replaces the screen in the container, tagged "fragment", as a new back stack entry; a
     * shared view moves into the new screen as "logo_transition".
     */
    public static void openFragment(Fragment fragment, Bundle args, View sharedView) {
        if (args != null) {
            fragment.setArguments(args);
        }
        // Each call begins a new transaction; the static field keeps only the latest one.
        transaction = fragmentManager.beginTransaction();
        if (sharedView != null) {
            fragment.setSharedElementEnterTransition(new AppNavigator());
            transaction.addSharedElement(sharedView, "logo_transition");
        }
        transaction.replace(containerId, fragment, "fragment");
        // The back stack entry lets one back press, or popBackStack, undo each opened screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The downloaded APK as the installer reads it: through the FileProvider from Android N on.
     */
    public static Uri uriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(ApplicationLoader.appContext, ApplicationLoader.appContext.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
