// Stand-in for ExoPlayer 2's DefaultRenderersFactory: makes a video (2) and an audio (1) renderer.
package c.d.a.a;

import android.content.Context;

public class u {
    public u(Context context) {}
    /**
     * ExoPlayer's factory also builds text, metadata and camera-motion renderers; only these two
     * are made here.
     */
    T[] a() { return new T[] {new o(2), new o(1)}; }
}
