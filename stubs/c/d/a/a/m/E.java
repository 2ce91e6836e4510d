// Stand-in for ExoPlayer 2's Util (looper, user agent, checkNotNull) and EventDispatcher (Listeners).
package c.d.a.a.m;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class E {
    public static Looper a() {
        return Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    /**
     * ExoPlayer's Util.getUserAgent also puts "/" and the app's version name after the name; this
     * leaves it out.
     */
    public static String a(Context context, String name) {
        return name + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.4";
    }

    public static <V> V a(V value) { return Objects.requireNonNull(value); }

    /** Event listeners; no events are sent. */
    public static final class Listeners {
        public final List<Object> list = new ArrayList<>();
        public void a(Handler handler, Object listener) { list.add(listener); }
        public void a(Object listener) { list.remove(listener); }
    }
}
