/*
 * Holds the application context and the "locale" preferences in static fields that onCreate fills,
 * and applies the stored language code, or "fa" when none is saved, to the app's resources. Static
 * callers such as applyLocale depend on onCreate having run first.
 */
package ir.nordero.environment;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class ApplicationLoader extends Application
{
    public static  volatile Context appContext;
    public static SharedPreferences preferences;

    /**
     * Needs both appContext and preferences to be set; it reads lang_code and writes the resulting
     * locale into the shared resource configuration.
     */
    public static void applyLocale() {

        Resources resources = appContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(preferences.getString("lang_code", "fa"));

        if (configuration.locale != locale)
        {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
    /**
     * Reopens the same "locale" file as onCreate and reassigns
     * preferences, so it can run before the static is set as long as appContext is set.
     */
    public static String loadLanguageCode()
    {
        preferences = appContext.getSharedPreferences("locale", Context.MODE_PRIVATE);
        return preferences.getString("lang_code", "fa");
    }
    @Override
    public void onCreate()
    {
        super.onCreate();

        preferences = getSharedPreferences("locale", Context.MODE_PRIVATE);

        appContext = getApplicationContext();

    }
}
