// Stand-in for ExoPlayer 2's ExoPlayerImpl: no playback thread; the internal player's handler runs on the
// application looper and only marks the source prepared. Keeps the position.
package c.d.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import c.d.a.a.h.k;

public final class z {
    public Exception s;
    public int o;
    public boolean p_2;
    public final Internal f;
    long position;
    boolean released;

    z(Looper looper) { f = new Internal(new Handler(looper, this::handle)); }

    private boolean handle(Message msg) {
        if (msg.what == 0 && !released) { // prepare
            ((k) msg.obj).prepared = true;
            p_2 = false;
            o--;
        }
        return true;
    }

    public L a(boolean resetPosition, boolean resetState, int state) { return new L(resetPosition ? 0 : position); }

    public void a(L info, boolean discontinuity, int discontinuityReason, int timelineReason, boolean seeked) {
        position = info.position;
    }

    public Q a(T target) { return new Q(target); }

    public void v() {
        released = true;
        f.g.a.removeCallbacksAndMessages(null);
    }

    public long getCurrentPosition() { return position; }

    public static final class Internal {
        public final Wrapper g;
        Internal(Handler h) { g = new Wrapper(h); }
    }

    public static final class Wrapper {
        public final Handler a;
        Wrapper(Handler a) { this.a = a; }
    }
}
