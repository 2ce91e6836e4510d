// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays nothing, but holds every member the detail screen
// touches: its media source (w), play-when-ready, a position kept across seeks, release.
package c.d.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import c.d.a.a.a.a_2;
import c.d.a.a.h.p;
import c.d.a.a.l.f_2;
import java.util.Collections;
import java.util.List;

public class X {
    public p w;
    public final a_2 m;
    public final Handler d;
    public final Focus n_3 = new Focus();
    public final z c_4;
    public final T[] b_4;
    public Surface o;
    public boolean p_2, C;
    public Tasks B;
    public final f_2 l_3;
    public List<Object> x = Collections.emptyList();
    private boolean playWhenReady;

    /**
     * The track selector, load control and DRM argument are ignored here; ExoPlayer passes them to
     * its internal player.
     */
    public X(Context context, u renderers, c.d.a.a.j.f_2 trackSelector, s loadControl, Object drm,
             f_2 bandwidthMeter, a_2.a_3 analytics, Looper looper) {
        d = new Handler(looper);
        m = analytics.a();
        b_4 = renderers.a();
        c_4 = new z(looper);
        l_3 = bandwidthMeter;
        bandwidthMeter.a(d, m);
    }

    public void w() {} // checks the calling thread in ExoPlayer; any thread will do here
    public void v() {} // removes surface callbacks in ExoPlayer; none are set here
    public boolean d() { return playWhenReady; }
    public void b(boolean play) { a(play, n_3.b(play)); }
    public void a(boolean play, int command) { playWhenReady = play && command != -1; }
    public int f() { return 0; }
    public void a(int window, long positionMs) { c_4.position = positionMs; }

    /** Audio focus: always granted (1 = play when ready), nothing to give back. */
    public static final class Focus {
        public int b(boolean play) { return 1; }
        public void a(boolean release) {}
    }

    /** Priority task manager: no tasks to remove. */
    public static final class Tasks {
        public void b(int priority) {}
    }
}
