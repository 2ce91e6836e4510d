// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: one shared instance holding its listeners (h);
// measures nothing.
package c.d.a.a.l;

import android.content.Context;
import android.os.Handler;
import c.d.a.a.m.E;

public final class o implements f_2 {
    private static o instance;
    public final E.Listeners h = new E.Listeners();

    public static synchronized o a(Context context) {
        if (instance == null) instance = new o();
        return instance;
    }

    @Override public void a(Handler handler, Object listener) { h.a(handler, listener); }
}
