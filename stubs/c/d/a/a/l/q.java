// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: nothing is read.
package c.d.a.a.l;

import android.content.Context;

public class q {
    public q(Context context, String userAgent) {}
}
