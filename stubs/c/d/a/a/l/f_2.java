// Stand-in for ExoPlayer 2's BandwidthMeter: takes event listeners.
package c.d.a.a.l;

import android.os.Handler;

public interface f_2 {
    void a(Handler handler, Object listener);
}
