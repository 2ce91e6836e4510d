/*
 * Keeps process-wide display measurements in static fields and derives sizes from them. The static
 * block fills density, metrics and screen size from the application context, and dp,
 * computeDialogWidth and the dialog width read those values. updateDisplaySize can be called again
 * with a new configuration, but dialogWidth is set only once. The class also caches typefaces
 * loaded from assets, darkens colors, looks up strings and replaces static Typeface fields by
 * reflection.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import ir.nordero.environment.ApplicationLoader;

import java.lang.reflect.Field;
import java.util.Hashtable;

public class DisplayUtils {

    public static float density = 1;
    public static Point screenSize = new Point();
    /**
     * The static block sets this to false and nothing here sets it to true, so dialogWidth is
     * taken from the short screen side.
     */
    public static Boolean tabletFlag = null;
    /**
     * Zero until the first successful updateDisplaySize; once it is non-zero it is never
     * recomputed.
     */
    public static int dialogWidth;
    public static DisplayMetrics metrics = new DisplayMetrics();

    static {
        if (tabletFlag == null) {
            tabletFlag = false;
        }

        updateDisplaySize(ApplicationLoader.appContext, null);
    }

    public static void updateDisplaySize(Context context, Configuration configuration) {
        try {
            density = context.getResources().getDisplayMetrics().density;
            if (configuration == null) {
                configuration = context.getResources().getConfiguration();
            }
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(metrics);
                    display.getSize(screenSize);
                }
            }
            // Prefer the configuration's size when it differs noticeably from the display size
            if (configuration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                // For example, density 2.75 and 392dp give ceil(1078.0) = 1078. Against a display
                // width of 1080 the gap is 2, which is within the 3-pixel tolerance, so 1080 is
                // kept.
                int length = (int) Math.ceil(configuration.screenWidthDp * density);
                if (Math.abs(screenSize.x - length) > 3) {
                    screenSize.x = length;
                }
            }
            if (configuration.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                int lenght = (int) Math.ceil(configuration.screenHeightDp * density);
                if (Math.abs(screenSize.y - lenght) > 3) {
                    screenSize.y = lenght;
                }
            }
            // Only the first call that reaches this point sets dialogWidth; later calls refresh
            // the size fields and return here.
            if (DisplayUtils.dialogWidth != 0) {
                return;
            }
            if (tabletFlag == null) {
                tabletFlag = false;
            }

            // For example, a 1080 by 1920 screen with tabletFlag false gives 60% of 1080, which is
            // 648 pixels.
            DisplayUtils.dialogWidth = (int) ((DisplayUtils.tabletFlag ? computeDialogWidth() : Math.min(screenSize.x, screenSize.y)) * 0.6f);
        } catch (Exception ex) {
            // Any exception is only logged, and the fields keep whatever values were set before
            // the failure.
            Log.e("Utils", "checkDisplaySize: " + ex.getMessage());
        }
    }


    /**
     * Subtracts a padding from a screen side. For example, with density 2 and 1600 by 2560 pixels
     * the short side is 800dp, above 700, so the padding is max(560, dp(320) = 640) = 640 and the
     * result is 960.
     */
    public static int computeDialogWidth() {
        // Small screens (at most 700dp on the short side) are measured against the long side
        boolean smallScreen = Math.min(screenSize.x, screenSize.y) / density <= 700;
        int minSide = Math.min(screenSize.x, screenSize.y);
        final int sidePadding = 35 * minSide / 100;
        if (!smallScreen) {
            return minSide - (sidePadding < dp(320) ? dp(320) : sidePadding);
        } else {
            // On small screens the padding comes from the long side and the result is capped at
            // the short side. For example, density 2 and 1080 by 1920 give padding max(672, 640) =
            // 672, so the result is min(1080, 1248) = 1080.
            int maxSide = Math.max(screenSize.x, screenSize.y);
            final int sidePadding2 = 35 * maxSide / 100;
            return Math.min(minSide, maxSide - (sidePadding2 < dp(320) ? dp(320) : sidePadding2));
        }
    }

    public static int dp(float value) {
        // Zero is returned directly; other values are rounded up to whole pixels, so density 2.75
        // makes dp(1) = 3 and dp(320) = 880.
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static int darkenColor(int color, float factor) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // The compound assignment truncates each scaled channel to an int; for example, red 201
        // with factor 0.5 becomes 100.
        r *= factor;
        g *= factor;
        b *= factor;

        return Color.rgb(r, g, b);
    }

    /**
     * Keyed by asset path, and only successful loads are stored.
     */
    public static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            // The check and the load both run under the cache lock, so two threads never load the
            // same path twice.
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface t;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Typeface.Builder builder = new Typeface.Builder(ApplicationLoader.appContext.getAssets(), assetPath);
                        // Substring checks on the path pick weight 700 for names containing medium
                        // and italic style for names containing italic. Older platforms load the
                        // file without these hints.
                        if (assetPath.contains("medium")) {
                            builder.setWeight(700);
                        }
                        if (assetPath.contains("italic")) {
                            builder.setItalic(true);
                        }
                        t = builder.build();
                    } else {
                        t = Typeface.createFromAsset(
                                ApplicationLoader.appContext.getAssets(), assetPath);
                    }
                    typefaceCache.put(assetPath, t);
                } catch (Exception e) {
                    // A failed load returns null and caches nothing, so the next call tries again.
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    public static String getString2(int sr) {
        return ApplicationLoader.appContext.getResources().getString(sr);
    }


    public static void overrideTypeface(String key, Typeface typeface) {

        try {
            // key must name a static field of Typeface, because set is called with a null
            // instance. A missing or inaccessible field is only printed.
            final Field field = Typeface.class.getDeclaredField(key);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
